/*
 * Opens the options popup for the record whose caption was tapped. It reads the tag set by the
 * adapter, resolves the policy again by its number through the activity, and anchors the popup to
 * the view.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

final class InsuredRecordClickListener implements View.OnClickListener {
	final InsuredRecordActivity activity;
	
	InsuredRecordClickListener(InsuredRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectedPolicy = (DataContainer.Policy)v.getTag();
    	activity.selectedPolicy = InsuredRecordActivity.findPolicyByPid(activity, activity.selectedPolicy.policyNo);
		activity.optionsPopup.show(v);
	}

}
