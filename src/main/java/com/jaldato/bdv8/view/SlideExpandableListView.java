/*
 * Wraps whatever adapter it is given in a SlideExpandableListAdapter and carries that adapter's
 * open-row state through instance-state saving. Saving hands the ListView's own state to the
 * adapter to wrap, and restoring unwraps it again.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose rows open a hidden part with a slide when their toggle view is clicked; one row is
 * open at a time.
 */
public class SlideExpandableListView extends ListView {

	private SlideExpandableListAdapter slideAdapter;

	public SlideExpandableListView(Context context) {
		super(context);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// getAdapter therefore returns the wrapper, not the adapter passed in.
		slideAdapter = new SlideExpandableListAdapter(adapter);
		super.setAdapter(slideAdapter);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable state = super.onSaveInstanceState();
		return slideAdapter == null ? state : slideAdapter.saveState(state);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// States not made by the adapter, such as one saved before setAdapter, go straight to
		// ListView.
		if (!(state instanceof AbstractSlideExpandableListAdapter$SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		AbstractSlideExpandableListAdapter$SavedState ss = (AbstractSlideExpandableListAdapter$SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// If setAdapter has not run yet, the saved open rows are dropped, so the adapter has to be
		// set before the state is restored.
		if (slideAdapter != null) {
			slideAdapter.restoreState(ss);
		}
	}
}
