/*
 * Handles the payment-history reply: it closes the loading dialog and fills the activity's
 * payRecords for the adapter. A failed call or an empty history hides the footer and shows a
 * toast. Otherwise the footer shows the record count and the summed amount, and the adapter is
 * told to redraw.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.im.model.UserPayRecord;

/**
 * 获取付款记录回调
 * 
 */
final class PayRecordsCallback implements ResultCallback {
	final AppChargeActivity activity;

	PayRecordsCallback(AppChargeActivity appChargeActivity) {
		this.activity = appChargeActivity;
	}

	public final void onResult(String records) {
		Log.d("mGetPayRecordListener@@@@@@@@@@@@@@@@@@@@result", String.valueOf(records));
		// 关闭加载对话框
		this.activity.loadingDialog.dismiss();
		// A null or empty reply means the call failed, which is a different case from a reply that
		// parses to no records.
		if (records == null || records.equals("")) {
			this.activity.footerLayout.setVisibility(8);
			Toast.makeText(this.activity, "连接服务器失败", Toast.LENGTH_LONG).show();
		} else {
			XmlParser parser = new XmlParser();
			this.activity.payRecords = parser
					.parsePayRecords(records);
			if (this.activity.payRecords == null
					|| this.activity.payRecords.size() == 0) {
				this.activity.footerLayout.setVisibility(8);
				Toast.makeText(this.activity, "暂无付款记录", Toast.LENGTH_LONG).show();
			} else {
				this.activity.footerLayout.setVisibility(0);
				float total = 0;
				for (UserPayRecord payRecord : this.activity.payRecords) {
					// Each payment must be a numeric string, or parseFloat throws. For example,
					// payments 25 and 260 give a total of 285.0.
					total = Float.parseFloat(payRecord.payment) + total;
				}
				this.activity.footerLayout.setVisibility(0);
				this.activity.noteText
						.setText(this.activity.payRecords.size() + "笔" + total
								+ "元");
				this.activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
