/*
 * Sends the typed text when clicked, and an empty box is ignored. Otherwise sendTextInThread is
 * called and the box is cleared. If that call throws, a failure toast appears and the text is put
 * back so nothing typed is lost.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class SendTextListener implements View.OnClickListener {
	final BroadcastActivity activity;

	SendTextListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onClick(View v) {
		String text = activity.inputEdit.getText().toString();
		if (!"".equals(text)) {
			try {
				BroadcastActivity.sendTextInThread(activity, text);
				activity.inputEdit.setText("");
			} catch (Exception e) {
				activity.showToast("信息发送失败");
				activity.inputEdit.setText(text);
				e.printStackTrace();
			}

		}
	}
}
