package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.data.RecordEntry;

/**
 * Makes the clicked template the current SMS.
 */
final class SmsItemClickListener implements AdapterView.OnItemClickListener {
    final SendSMSActivity activity;

    SmsItemClickListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SmsListAdapter adapter = (SmsListAdapter) this.activity.smsListView.getAdapter();
        // Without an adapter the click is ignored. Otherwise currentSms is set before access$3100
        // is called.
        if (adapter != null) {
            this.activity.currentSms = (RecordEntry) adapter.getItem(i);
            SendSMSActivity.access$3100(this.activity);
        }
    }
}
