/*
 * Handles the payment-record reply on the pay-for-others screen. It dismisses the loading dialog
 * and parses the XML into activity.records. With no records it hides emptyLayout and shows a
 * toast. Otherwise it shows emptyLayout with a count and total, clears the name and mobile fields
 * and refreshes the record adapter.
 */
package com.jaldato.bdv8.safeuard;

import android.util.Log;
import android.widget.Toast;

import com.jaldato.bdv8.im.model.UserPayRecord;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.util2.ResultCallback;

final class PayOthersRecordListener implements ResultCallback {
	final PayOthersActivity activity;

    PayOthersRecordListener(PayOthersActivity payOthersActivity) {
	    activity = payOthersActivity;
    }

	@Override
	public final void onResult(String result) {
		Log.d("mGetPayRecordListener@@@@@@@@@@@@@@@@@@@@result", String.valueOf(result));
		activity.loadingDialog.dismiss();
		if(result !=null && !result.equals("")){
			XmlParser parser=new XmlParser();
			activity.records = parser.parsePayRecords(result);
			if(activity.records == null || activity.records.size() == 0){
				activity.emptyLayout.setVisibility(8);
				Toast.makeText(activity, "暂无付款记录", Toast.LENGTH_LONG).show();
			} else {
				// Sums each record's payment string; for example "25" and "25" give 50.0 and the
				// text 2笔50.0元.
				float f = 0;
				for(UserPayRecord p : activity.records){
					f+=Float.parseFloat(p.payment);
				}
				activity.emptyLayout.setVisibility(0);
				activity.emptyText.setText(activity.records.size() + "笔" +f+"元");
				activity.nameEdit.setText("");
				activity.mobileEdit.setText("");
				activity.recordAdapter.notifyDataSetChanged();
			}
			 
		} else {
			// A null or empty reply hides the layout and shows a server-connection failure toast.
			activity.emptyLayout.setVisibility(8);
			Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_LONG).show();
		}
	}
}
