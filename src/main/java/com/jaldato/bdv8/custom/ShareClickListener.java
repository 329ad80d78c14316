/*
 * Shares the message text through the ShareSDK one-key share panel after refusing empty text with
 * a centred short toast. Each click initialises the SDK with the activity as context. The panel is
 * then given the launcher icon and app name for its notification, an empty title, and the message
 * text as both body and URL, and shown.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jaldato.bdv8.R;

final class ShareClickListener implements View.OnClickListener {
    final SendSMSActivity activity;

    ShareClickListener(SendSMSActivity sendSMSActivity) {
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
        String editable = this.activity.messageEdit.getText().toString();
        Context context = this.activity;
        ShareSDK.initSDK(context);
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
        onekeyShare.setTitle("");
        onekeyShare.setText(editable);
        if (!"".equals("") && "".startsWith("http")) {
            onekeyShare.setImageUrl("");
        } else if (!"".equals("")) {
            onekeyShare.setImagePath("");
        }
        onekeyShare.setUrl(editable);
        onekeyShare.show(context);
    }
}
