/*
 * Fills the login fields from an old user record parsed out of an XML result. Null or empty
 * results and unparsable records leave the fields as they are.
 */
package com.jaldato.app.activity;

import android.util.Log;

import com.jaldato.bdv8.im.model.OldUser;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

final class OldUserResultCallback implements ResultCallback {
	final LoginActivity activity;

	OldUserResultCallback(LoginActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onResult(String result) {
		// Only the length is logged, and it is zero for null, rather than the body.
		Log.d("@@@@@@@@@@@@@@@@@@@@result", "length=" + (result == null ? 0 : result.length()));
		if (result == null || result.equals("")) {
			return;
		}

		XmlParser xmlParser = new XmlParser();
		OldUser oldUser = XmlParser.parseOldUser(result);
		if (oldUser != null) {
			// The account and the plain password are written straight into the two login fields.
			activity.usernameField.setText(oldUser.userAccount);
			activity.passwordField.setText(oldUser.plainPassword);
		}
	}
}
