/*
 * Sends a finished voice recording through BroadcastActivity.sendVoice. The input text is restored
 * and a toast is shown if sending throws.
 */
package com.jaldato.app.partnergroup;

import android.util.Log;

import com.jaldato.bdv8.view.RecordCallback;

/**
 * 录音完毕发送语音
 */
final class RecordFinishListener implements RecordCallback {
    final /* synthetic */ BroadcastActivity activity;

    RecordFinishListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRecordFinished(String filePath, int second) {
        Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + filePath);
        String content = this.activity.inputEdit.getText().toString(); // 备份之前的内容
        // A null path ends the callback with nothing sent and the input layout left as it was.
        if (filePath != null) {
            try {
                // The duration label is the seconds followed by two apostrophes, so 5 becomes
                // "5''".
                BroadcastActivity.sendVoice(this.activity, filePath, second + "''", second);
            } catch (Exception e) {
                this.activity.showToast("信息发送失败");
                this.activity.inputEdit.setText(content);
                e.printStackTrace();
            }
            // The layout update runs after both success and failure.
            this.activity.updateInputLayout();
        }
    }
}
