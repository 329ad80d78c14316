/*
 * Sends a finished recording as a voice message whose duration text is the length followed by
 * "''". For example, 7 becomes "7''", the suffix ChatMessageAdapter looks for.
 */
package com.jaldato.app.partnergroup;

import android.util.Log;

import com.jaldato.bdv8.view.RecordCallback;

final class RecordFinishedCallback implements RecordCallback {

	final ChatActivity activity;
	RecordFinishedCallback (final ChatActivity listener){
		activity = listener ;
	}
	
	@Override
	public final void onRecordFinished(String filePath, int length) {
		Log.i("RECORD!!!", "finished!!!!!!!!!! save to " +filePath);
		// The input is captured before sending so that a failed send can restore it. A null path
		// skips both sending and the layout update.
		String etxt = activity.inputEdit.getText().toString();
		if(filePath != null){
			try {
				ChatActivity.sendVoice(activity, filePath, length + "''", length);					
			} catch (Exception e) {
				activity.showToast("信息发送失败");
				activity.inputEdit.setText(etxt);
				e.printStackTrace();
			}
			activity.updateInputLayout();
		}
	
	}	
}
