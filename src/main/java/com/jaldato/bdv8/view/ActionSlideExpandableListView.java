/*
 * A slide-expandable list view that stores an action listener and a set of view ids, and wraps
 * every adapter it is given in an ActionAdapter before passing it on. setActions only records the
 * listener and ids in package-visible fields for other code in this package to read.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class ActionSlideExpandableListView extends
		SlideExpandableListView {
	ActionListener actionListener;
	int[] actionViewIds = null;
	public ActionSlideExpandableListView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public ActionSlideExpandableListView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(final Context context) {
		super(context);
	}

	public final void setActions(final ActionListener actionListener2,
			final int... actionResourceIds) {
		actionListener = actionListener2;
		actionViewIds = actionResourceIds;
	}

	public void setAdapter(final ListAdapter adapter) {
		// The wrapping happens on every call, and the ActionAdapter is handed this view along with
		// the caller's adapter.
		super.setAdapter(new ActionAdapter(this, adapter));
	}
}
