/*
 * Result callback for loading payment records: it dismisses the activity's progress dialog, parses
 * the XML reply into payRecords, and either shows the list with the count and total or hides it
 * and shows a toast.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.im.model.UserPayRecord;

import java.util.Iterator;

/**
 * <p>Description: 获取付款记录的结果回调。</p>
 *
 */
final class PayRecordListListener implements ResultCallback {

	final PayOthersActivity activity;

	PayRecordListListener(PayOthersActivity payOthersActivity) {
		this.activity = payOthersActivity;
	}

	@Override
	public void onResult(String result) {
		Log.d("mGetPayRecordListener@@@@@@@@@@@@@@@@@@@@result", String.valueOf(result));

		activity.progressDialog.dismiss();
		// A null or empty reply is treated as a failed server connection.
		if (result == null || result.equals("")) {
			activity.rootLayout.setVisibility(View.GONE);

			Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_LONG)
					.show();
		} else {
			XmlParser parser = new XmlParser();
			// Replaces the list PayRecordAdapter reads; the notifyDataSetChanged call below makes
			// it redraw.
			activity.payRecords = parser.parsePayRecords(result);
			if (activity.payRecords != null
					&& activity.payRecords.size() != 0) {
				float totalPayAmount = 0;
				Iterator<UserPayRecord> payRecordsIt = activity.payRecords.iterator();
				while (payRecordsIt.hasNext()) {
					UserPayRecord record = (UserPayRecord) payRecordsIt.next();
					// Each payment string is parsed as a float, e.g. "10.5" and "2" give 12.5,
					// shown as "2笔12.5元"; a non-numeric payment throws NumberFormatException.
					totalPayAmount = totalPayAmount + Float.parseFloat(record.payment);
				}

				activity.rootLayout.setVisibility(View.VISIBLE);

				// 设置好付款总价
				activity.emptyText.setText(activity.payRecords.size() + "笔"
						+ totalPayAmount + "元");

				// The name and mobile inputs are cleared only when records load.
				activity.nameEdit.setText("");
				activity.mobileEdit.setText("");
				activity.recordAdapter.notifyDataSetChanged();
			} else {
				activity.rootLayout.setVisibility(View.GONE);

				Toast.makeText(activity, "暂无付款记录", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
