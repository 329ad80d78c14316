/*
 * Queues a plan row for replacement: it shows the pending panel, saves the row's current view and
 * index as a PlanSlot in pendingViews, and swaps a fresh view in at that index via addPlanView.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectItemClickListener implements OnClickListener {
	
	final SuggestSchemeActivity owner;
	
	SelectItemClickListener(SuggestSchemeActivity activity) {
        super();
        this.owner = activity;
    }
	@Override
	public void onClick(View v) {
		owner.pendingPanel.setVisibility(View.VISIBLE);
		Integer position = (Integer) v.getTag();
		SuggestSchemeActivity.PlanSlot slot = owner.new PlanSlot();
		slot.planIndex = position.intValue();
		// getChildAt must run before removeViewAt, or the original view would be lost;
		// ConfirmClickListener later refills this saved view.
		slot.planView = owner.planContainer
				.getChildAt(slot.planIndex);
		owner.pendingViews.add(slot);
		owner.planContainer.removeViewAt(slot.planIndex);
		owner.addPlanView(slot.planIndex);
	}

	
}
