/*
 * Reacts to message 0 by copying the insurance date, policy number and relation into insureInfo,
 * then starting LoadUlflDlg with the product codes, insureInfo and both customers as extras and
 * finishing the current activity. Other message codes are ignored.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaldato.insurance.LoadUlflDlg;

final class InsureResultHandler extends Handler {
	
	//(InsureActivity)
	final InsureActivity activity;
	
	/**
	 * Built without a Looper argument, so messages run on the thread whose Looper was current at
	 * construction.
	 */
	InsureResultHandler(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			this.activity.insureInfo.insureDate = this.activity.insureDateView.getText().toString();
			this.activity.insureInfo.insureNub = this.activity.policyNoField.getText().toString();
			this.activity.insureInfo.relateInsurant = this.activity.relation;
			Intent intent = new Intent();
			// selectedProduct must be non-null when message 0 arrives.
			intent.putExtra("ICC", this.activity.selectedProduct.companyCode);
			intent.putExtra("IPC", this.activity.selectedProduct.productCode);
			intent.putExtra("insure_info", this.activity.insureInfo);
			intent.putExtra("insureCustomer", this.activity.applicant);
			intent.putExtra("insuredCustomer", this.activity.insured);
			intent.setClass(this.activity, LoadUlflDlg.class);
			this.activity.startActivity(intent);
			this.activity.finish();
			break;
		}
	}
}
