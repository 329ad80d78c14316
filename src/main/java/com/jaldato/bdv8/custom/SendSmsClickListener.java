/*
 * Hands the message text to the device's SMS app through a VIEW intent on an sms: URI that lists
 * every recipient with a mobile number. Empty text is refused first with a centred short toast.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;

final class SendSmsClickListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SendSmsClickListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.activity.messageEdit.getText().toString().equals("")) {
            Toast makeText = Toast.makeText(this.activity, "短信内容为空！", 0);
            makeText.setGravity(17, 0, 0);
            makeText.show();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Each number gets a trailing semicolon, and null or empty mobiles are skipped, so two
        // numbers give sms:n1;n2; and none gives a bare sms:.
        for (int i = 0; i < this.activity.recipients.size(); i++) {
            DataContainer.CustomerInfo customerInfo = (DataContainer.CustomerInfo) this.activity.recipients.get(i);
            if (customerInfo.mobile != null && !customerInfo.mobile.equals("")) {
                sb.append(customerInfo.mobile).append(";");
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("sms:" + sb.toString()));
        intent.putExtra("sms_body", this.activity.messageEdit.getText().toString());
        this.activity.startActivity(intent);
    }
}
