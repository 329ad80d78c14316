/*
 * Handles the server reply to the score record request. A non-empty reply is parsed into
 * activity.scoreList and the adapter is refreshed, or a no-records toast is shown if the list is
 * null or empty. A null or empty reply shows a connection-failure toast.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

final class MyCreditScoreCallback implements ResultCallback {
	final MyCreditActivity activity;
	MyCreditScoreCallback(MyCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		Log.d("mGetScoreRecordListener@@@@@@@@@@@@@@@@@@@@result", String.valueOf(result));
		if (result != null && !result.equals("")) {

			activity.scoreList = new XmlParser().parseScoreInOuts(result);
			if (activity.scoreList != null && activity.scoreList.size() != 0)
				activity.scoreAdapter.notifyDataSetChanged();
			else
				Toast.makeText(activity, "暂无积分明细", Toast.LENGTH_LONG).show();
		} else {
			// 连接服务器失败
			Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_LONG).show();
		}
		// Runs on every path, so the progress dialog closes whether parsing succeeded or not.
		activity.progressDialog.dismiss();
	}
}
