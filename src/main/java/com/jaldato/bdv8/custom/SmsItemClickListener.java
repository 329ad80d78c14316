/*
 * Handles taps on the message list. It stores the tapped SMS sample, resolved through the list's
 * current adapter, as the activity's selectedItem, then calls the static fillMessage helper.
 */
package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.data.DataContainer;

final class SmsItemClickListener implements AdapterView.OnItemClickListener {
    final SendSMSActivity activity;

    SmsItemClickListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SendSMSActivity.SmsAdapter adapter = (SendSMSActivity.SmsAdapter) this.activity.messageList.getAdapter();
        // Without an adapter the click is ignored. Otherwise selectedItem is set before fillMessage
        // is called.
        if (adapter != null) {
            // The cast needs the adapter's item at position i to be an SmsSample.
            this.activity.selectedItem = (DataContainer.SmsSample) adapter.getItem(i);
            SendSMSActivity.fillMessage(this.activity);
        }
    }
}
