package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.data.PolicyRecord;

final class InsuredRecordClickListener implements View.OnClickListener {
	final InsuredRecordAdapter adapter;
	
	InsuredRecordClickListener(InsuredRecordAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The caption's tag holds a record, which is re-fetched by policy number before the action
		// menu opens.
		adapter.activity.selectedPolicy = (PolicyRecord)v.getTag();
    	adapter.activity.selectedPolicy = adapter.activity.resolvePolicy(adapter.activity.selectedPolicy.policyNo);
		adapter.activity.actionMenu.show(v);
	}

}
