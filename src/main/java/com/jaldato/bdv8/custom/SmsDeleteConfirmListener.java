/*
 * Deletes one SMS sample when its confirm button is pressed. The row position captured at
 * long-press time picks the record from the activity's messages list. Both data store delete calls
 * get the record's id, and the entry then leaves the list.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.DataContainer;

final class SmsDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final SmsItemLongClickListener longClickListener;

    SmsDeleteConfirmListener(SmsItemLongClickListener smsItemLongClickListener, int i) {
        this.longClickListener = smsItemLongClickListener;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The entry is read before remove, because remove shifts later items down. The position
        // must still match messages when confirmed.
        DataContainer.SmsSample recordEntry = (DataContainer.SmsSample) this.longClickListener.activity.messages.get(this.position);
        this.longClickListener.activity.dataStore.deleteSmsSampleById(recordEntry.id);
        this.longClickListener.activity.dataStore.deleteSmsSample(recordEntry.id);
        this.longClickListener.activity.messages.remove(this.position);
        // The redraw comes last so the list shows the shortened messages.
        this.longClickListener.activity.messageAdapter.notifyDataSetChanged();
    }
}
