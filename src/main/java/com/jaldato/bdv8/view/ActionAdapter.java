/*
 * Wraps another list adapter and, on every row it hands out, attaches click listeners to the views
 * whose ids the list names as actions, passing the row position to the list's ActionListener.
 */
package com.jaldato.bdv8.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Hands clicks on a row's action views to the list's ActionListener with the row position.
 */
final class ActionAdapter extends WrappedListAdapter {

	final ActionSlideExpandableListView listView;

	ActionAdapter(ActionSlideExpandableListView listView, ListAdapter wrapped) {
		super(wrapped);
		this.listView = listView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = wrapped.getView(position, convertView, parent);
		if (listView.actionViewIds != null && row != null) {
			for (int id : listView.actionViewIds) {
				View action = row.findViewById(id);
				if (action != null) {
					// A fresh listener is set on every call, so a recycled row reports its current
					// position; the list's listener is read at click time, so it can be set later.
					action.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listView.actionListener != null) {
								listView.actionListener.onAction(v, position);
							}
						}
					});
				}
			}
		}
		return row;
	}
}
