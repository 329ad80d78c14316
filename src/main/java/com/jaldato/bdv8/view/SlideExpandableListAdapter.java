/*
 * Tells the base adapter which views of a row toggle and expand by looking them up by id;
 * findViewById returns null for a row layout that lacks the id.
 */
package com.jaldato.bdv8.view;

import android.view.View;
import android.widget.ListAdapter;

import com.jaldato.bdv8.R;

/**
 * Row layouts hold a toggle view (id expandable_toggle_button) and the part it opens (id
 * expandable).
 */
public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

	public SlideExpandableListAdapter(ListAdapter wrapped) {
		super(wrapped);
	}

	@Override
	public View getToggleView(View parentView) {
		return parentView.findViewById(R.id.expandable_toggle_button);
	}

	@Override
	public View getExpandableView(View parentView) {
		return parentView.findViewById(R.id.expandable);
	}
}
