/*
 * Saves the current message text as a custom SMS sample in the folder chosen earlier through
 * targetIndex. It rejects a missing folder, empty text or text already stored, each with a centred
 * toast. Otherwise it inserts one new record with title and sign types set to 0.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

final class SaveTemplateListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    SaveTemplateListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A negative targetIndex means no folder was picked, so nothing is saved.
        if (this.activity.targetIndex < 0) {
            // Gravity 17 is Gravity.CENTER, so each toast appears mid-screen; duration 0 is the
            // short length.
            Toast makeText = Toast.makeText(this.activity, "！", 0);
            makeText.setGravity(17, 0, 0);
            makeText.show();
            return;
        }
        String editable = this.activity.messageEdit.getText().toString();
        // double quotes are doubled so the content stays inside the quoted literal
        ArrayList<Object> querySmsSampleTable = this.activity.dataStore.querySmsSampleList(" WHERE sms_content=\"" + editable.replace("\"", "\"\"") + "\"");
        // The empty check follows the lookup; a null or empty lookup result counts as text not yet
        // stored.
        if (editable.equals("")) {
            Toast makeText2 = Toast.makeText(this.activity, "短信内容为空！", 0);
            makeText2.setGravity(17, 0, 0);
            makeText2.show();
        } else if (querySmsSampleTable != null && querySmsSampleTable.size() > 0) {
            Toast makeText3 = Toast.makeText(this.activity, "自定义短信已存在！", 0);
            makeText3.setGravity(17, 0, 0);
            makeText3.show();
        } else {
            DataContainer.SmsSample recordEntry = new DataContainer.SmsSample();
            // Copied into a new String so the record holds its own instance.
            recordEntry.content = new String(editable);
            recordEntry.titleType = 0;
            recordEntry.signType = 0;
            // SmsAdapter uses smsType to index targets, so targetIndex must be a valid
            // folder index.
            recordEntry.smsType = this.activity.targetIndex;
            this.activity.dataStore.insertSmsSample(recordEntry);
            Toast makeText4 = Toast.makeText(this.activity, "已经保存到短信文集", 0);
            makeText4.setGravity(17, 0, 0);
            makeText4.show();
        }
    }
}
