/*
 * Applies the plan rows queued on SuggestSchemeActivity: each PlanSlot is mapped to a suggestion
 * index, a default product is looked up, and the slot's saved view is refilled; the queue is then
 * emptied and its panel hidden. With nothing queued, or on any exception, the activity is
 * finished.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

import com.jaldato.bdv8.data.DataContainer;

import java.util.Iterator;

final class ConfirmClickListener implements OnClickListener {
	
	final SuggestSchemeActivity owner;
	
	ConfirmClickListener(SuggestSchemeActivity activity) {
        super();
        this.owner = activity;
    }

	@Override
	public void onClick(View v) {
		try
		{
			if (owner.pendingViews.size() <= 0)
			{
				owner.finish();
				return;
			}
			if(owner.pendingViews.size()>0){
			for (Iterator iterator = owner.pendingViews.iterator(); iterator
					.hasNext();)
			{
				SuggestSchemeActivity.PlanSlot slot = (SuggestSchemeActivity.PlanSlot) iterator
						.next();
				int index = slot.planIndex;
				// When suggestResults exists, it maps the slot position to the real result index;
				// for example planIndex 2 with suggestResults [5, 7, 9] looks up index 9.
				if (owner.suggestResults != null)
					index = ((Integer) owner.suggestResults.get(index)).intValue();
				
				int suggestType = owner.suggestType;
				String companyCode = owner.selectedCompany.code;
				DataContainer.SuggestDefault suggestDefault = owner.container
						.getSuggestDefault(suggestType, index);
				
				// Falls back to defaultSafeKind; if that is also null, the slot is skipped but is
				// still cleared below.
				if (suggestDefault == null)
					suggestDefault = owner.defaultSafeKind(index);
				if (suggestDefault == null)
					continue;
				owner.fillPlanView(slot.planView, suggestDefault,
						slot.planIndex);
			}
			owner.pendingViews.clear();
			owner.pendingPanel.setVisibility(View.GONE);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			owner.finish();
		}
	}
}
