/*
 * Sets the partner group screen's title from a SOAP result string and redraws the adapter so the
 * new title shows.
 */
package com.jaldato.app.activity;

import android.util.Log;

import com.jaldato.bdv8.util2.SoapResultCallback;

final class PartnerGroupStringCallback implements SoapResultCallback {
	final PartnerGroupActivity activity;

	PartnerGroupStringCallback(PartnerGroupActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onResult(String result) {
		Log.d("result", result);
		activity.title= new String(result);
		activity.adapter.notifyDataSetChanged();
	}
}
