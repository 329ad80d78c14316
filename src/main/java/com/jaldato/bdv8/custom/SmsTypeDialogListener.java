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
        // i must be a valid index into textSetTitles.
        this.activity.smsType = i;
        this.activity.textSetButton.setText("文集:" + this.activity.textSetTitles[i]);
        // Type 8 loads every row of the sample table unfiltered. Other types merge querySmsSamples
        // with the table rows of that type, and a null table result is skipped.
        if (8 == this.activity.smsType) {
            this.activity.templateList = this.activity.dataContainer.querySmsSampleTable("");
        } else {
            this.activity.templateList = this.activity.dataContainer.querySmsSamples(" WHERE sms_type=" + this.activity.smsType);
            ArrayList<Object> querySmsSampleTable = this.activity.dataContainer.querySmsSampleTable(" WHERE sms_type=" + this.activity.smsType);
            if (querySmsSampleTable != null) {
                this.activity.templateList.addAll(querySmsSampleTable);
            }
        }
        ((SmsListAdapter) this.activity.smsListView.getAdapter()).notifyDataSetChanged();
        dialogInterface.cancel();
    }
}
