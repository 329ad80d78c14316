/*
 * Switches the shown SMS collection to the picked type. It relabels the collection button, reloads
 * the activity's messages for that type, redraws the list and closes the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import java.util.ArrayList;

final class SmsTypeDialogListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    SmsTypeDialogListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i must be a valid index into collectionTitles.
        this.activity.smsType = i;
        this.activity.collectionButton.setText("文集:" + this.activity.collectionTitles[i]);
        // Type 8 loads every querySmsSampleList entry with no filter. Other types start from
        // querySmsSamples and then append querySmsSampleList rows of the same sms_type, but only
        // when that result is non-null.
        if (8 == this.activity.smsType) {
            this.activity.messages = this.activity.dataStore.querySmsSampleList("");
        } else {
            this.activity.messages = this.activity.dataStore.querySmsSamples(" WHERE sms_type=" + this.activity.smsType);
            ArrayList<Object> querySmsSampleTable = this.activity.dataStore.querySmsSampleList(" WHERE sms_type=" + this.activity.smsType);
            if (querySmsSampleTable != null) {
                this.activity.messages.addAll(querySmsSampleTable);
            }
        }
        ((SendSMSActivity.SmsAdapter) this.activity.messageList.getAdapter()).notifyDataSetChanged();
        dialogInterface.cancel();
    }
}
