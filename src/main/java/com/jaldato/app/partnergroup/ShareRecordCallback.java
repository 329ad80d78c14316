/*
 * Reacts to the result of uploading a share record: "1" is silent, "0" shows a long toast, and any
 * other value, including null, is ignored.
 */
package com.jaldato.app.partnergroup;

import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;

//上传分享记录后的回调
final class ShareRecordCallback implements ResultCallback {
	final ShareVideoActivity activity;

	ShareRecordCallback(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onResult(String result) {
		if (result != null && result.equals("1")) {
			// 成功时不提示
		} else if (result != null && result.equals("0")) {
			Toast.makeText(activity, "上传分享记录失败", 1).show();
		}
	}
}
