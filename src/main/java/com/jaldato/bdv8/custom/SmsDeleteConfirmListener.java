package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.RecordEntry;

/**
 * After confirmation, deletes one template from storage and from the on-screen list.
 */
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
        // must still match templateList when confirmed.
        RecordEntry recordEntry = (RecordEntry) this.longClickListener.activity.templateList.get(this.position);
        this.longClickListener.activity.dataContainer.deleteSmsSampleById(recordEntry.recordId);
        this.longClickListener.activity.dataContainer.deleteSmsSample(recordEntry.recordId);
        this.longClickListener.activity.templateList.remove(this.position);
        this.longClickListener.activity.listAdapter.notifyDataSetChanged();
    }
}
