/*
 * Sends a handwritten contact's name as an XMPP message to the account found for its mobile
 * number. The worker step asks the server with request 13 using the mobile at index 2, turns the
 * reply into a JID, and has the activity send the name from index 0.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;

import org.jivesoftware.smack.XMPPException;

final class SaveHandwrittenTask extends AsyncTask<Object, Object, Integer> {
	final HandwrittenAddActivity activity;

	protected final void onPostExecute(Integer paramInteger) {
		super.onPostExecute(paramInteger);
	}

	public SaveHandwrittenTask(HandwrittenAddActivity paramHandwrittenAddActivity) {
		this.activity = paramHandwrittenAddActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	// 0: sent, -1: lookup failed, -2: sending failed
	private Integer saveHandwritten(Object[] paramArrayOfObject) {
		String str1 = (String) paramArrayOfObject[0];
		String str2 = (String) paramArrayOfObject[2];
		ApiClient localApiClient = new ApiClient(this.activity);
		String str6 = localApiClient.call(SoapRequest.build(13, str2));
		int i;
		// A null, empty or "_TIMEOUT" reply counts as a failed lookup.
		if ((str6 != null) && (!str6.equals("")) && (!str6.equals("_TIMEOUT"))) {
			// The result is preset to the sending-failure value, so an XMPPException leaves it
			// there.
			i = -2;
			try {
				activity.sendMessage(JidUtils.toJid(str6), str1);
				i = 0;
			} catch (XMPPException e) {}
		} else
			i = -1;
		return Integer.valueOf(i);
	}

	protected final Integer doInBackground(Object[] paramArrayOfObject) {
		return saveHandwritten(paramArrayOfObject);
	}
}
