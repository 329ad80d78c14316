/*
 * Callback for the score-record query on MyCreditActivity: a non-empty reply replaces
 * activity.scoreRecords and refreshes recordAdapter, an empty list shows a no-records toast, and a
 * null or empty reply shows a connection-failure toast.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;
import android.widget.Toast;

import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;

/**
 * 积分明细查询回调事件
 */
final class CreditScoreListener implements RequestTask.ResultCallback {
	final MyCreditActivity activity;

	CreditScoreListener(MyCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		Log.d("mGetScoreRecordListener@@@@@@@@@@@@@@@@@@@@result", String.valueOf(result));
		if (result != null && !result.equals("")) {
			ResponseParser parser = new ResponseParser();
			activity.scoreRecords = parser.parseScoreRecords(result);
			if (activity.scoreRecords != null && activity.scoreRecords.size() != 0) {
				activity.recordAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, "暂无积分明细", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_LONG).show();
		}
		// Reached on every branch, so the progress dialog closes whatever the reply.
		activity.progressDialog.dismiss();
	}
}
