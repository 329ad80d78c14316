package com.jaldato.app.partnergroup;

import android.view.View;

final class SendTextListener2 implements View.OnClickListener {
    final ChatActivity activity;

    SendTextListener2(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public final void onClick(View v) {
    	String text = activity.inputEdit.getText().toString();
    	// Empty input sends nothing.
    	if (!"".equals(text)) {
	    	try {
				// The field is cleared only when loadMessages returns. On an exception the text is put
				// back.
				activity.loadMessages(text);
				activity.inputEdit.setText("");
				
			} catch (Exception e) {
				activity.showToast("信息发送失败");
				activity.inputEdit.setText(text);
				e.printStackTrace();
			}
    	}
    }
}
