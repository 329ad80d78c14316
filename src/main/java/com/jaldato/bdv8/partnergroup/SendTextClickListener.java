/*
 * Send button listener that passes the input field's text to BroadcastActivity.sendMessage and
 * then clears the field.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class SendTextClickListener implements View.OnClickListener {
    final BroadcastActivity activity;

    SendTextClickListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    public final void onClick(View view) {
        String content = activity.inputEdit.getText().toString();
        // Empty input sends nothing and leaves the field as it is.
        if (!"".equals(content)) {
            try {
                activity.sendMessage(content);
                activity.inputEdit.setText("");
            } catch (Exception e) {
                activity.showToast("\u4fe1\u606f\u53d1\u9001\u5931\u8d25");
                activity.inputEdit.setText(content);
                e.printStackTrace();
            } 
        }
    }
}
