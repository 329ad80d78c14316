/*
 * Turns a SOAP result string into the insurance screen's mode and panel visibility. Code 0 hides
 * the panel, and each other recognized code shows it.
 */
package com.jaldato.app.activity;

import android.view.View;

import com.jaldato.bdv8.util2.SoapResultCallback;

final class InsuranceModeListener implements SoapResultCallback {
	final InsuranceActivity activity;

	InsuranceModeListener(InsuranceActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onResult(String result) {
		if ("0".equals(result)) {
			activity.mode=0;
			activity.panel.setVisibility(View.GONE);
		}
		else if("1".equals(result)) {
			activity.mode=1;
			activity.panel.setVisibility(View.VISIBLE);
		}
		else if("2".equals(result)) {
			activity.mode=2;
			activity.panel.setVisibility(View.VISIBLE);
		}
		else if("3".equals(result)) {
			activity.mode=2;
			activity.panel.setVisibility(View.VISIBLE);
		}
		
	}
}
