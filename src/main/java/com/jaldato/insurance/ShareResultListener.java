/*
 * Result callback that logs the returned string at debug level. A result of "1" leads to no
 * further action here.
 */
package com.jaldato.insurance;

import android.util.Log;

import com.jaldato.bdv8.util2.ResultCallback;

final class ShareResultListener implements ResultCallback {
	final SelectedInsurProductAcitivity activity;

	ShareResultListener(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final void onResult(String s) {
		Log.d("result***************************", s);
		if (s != null && s.equals("1"))
			;
	}

}
