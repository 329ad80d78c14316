/*
 * Keeps the adapter's single-open-row bookkeeping (expandedPositions, expandedView,
 * expandedPosition) in step with the animations it starts; each listener is tied to one row's
 * expandable view and position.
 */
package com.jaldato.bdv8.view;

import android.view.View;

/**
 * Opens or closes a row's expandable part; opening one row closes the row open before.
 */
final class ToggleClickListener implements View.OnClickListener {

	final AbstractSlideExpandableListAdapter adapter;
	final View target;
	final int position;

	ToggleClickListener(AbstractSlideExpandableListAdapter adapter, View target, int position) {
		this.adapter = adapter;
		this.target = target;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Detaches any animation still set on the view before the next one is started.
		target.setAnimation(null);
		if (target.getVisibility() == View.VISIBLE) {
			// close this row
			adapter.expandedPositions.set(position, false);
			// expandedView is cleared only when it is this view, since it may point at another
			// row.
			if (adapter.expandedView == target) {
				adapter.expandedView = null;
				adapter.expandedPosition = -1;
			}
			AbstractSlideExpandableListAdapter.animateView(adapter, target,
					ExpandCollapseAnimation.COLLAPSE);
		} else {
			// close the open row, then open this one
			if (adapter.expandedView != null && adapter.expandedView != target
					&& adapter.expandedView.getVisibility() == View.VISIBLE) {
				// Example: row 2 is open and row 5 is clicked; row 2's view collapses, flag 2 is
				// cleared, flag 5 is set and expandedPosition becomes 5.
				AbstractSlideExpandableListAdapter.animateView(adapter, adapter.expandedView,
						ExpandCollapseAnimation.COLLAPSE);
			}
			// -1 means no row is recorded as open, so there is no flag to clear.
			if (adapter.expandedPosition != -1) {
				adapter.expandedPositions.set(adapter.expandedPosition, false);
			}
			adapter.expandedPositions.set(position, true);
			adapter.expandedView = target;
			adapter.expandedPosition = position;
			AbstractSlideExpandableListAdapter.animateView(adapter, target,
					ExpandCollapseAnimation.EXPAND);
		}
	}
}
