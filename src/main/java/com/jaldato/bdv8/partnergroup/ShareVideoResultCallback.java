/*
 * Receives the server's answer to a share-record upload for a video. Only "0" shows the long
 * upload-failed toast, and every other answer, null included, is silent.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.Toast;

import com.jaldato.bdv8.net.RequestTask;

final class ShareVideoResultCallback implements RequestTask.ResultCallback {

	final ShareVideoActivity activity;

	ShareVideoResultCallback(ShareVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		if (result == null || !result.equals("1")) {
		}
		if (result != null && result.equals("0")) {
			Toast.makeText(activity, "上传分享记录失败", Toast.LENGTH_LONG).show();
		}
	}

}
