/*
 * On a long press, shows a confirmation dialog whose only button deletes the pressed row through
 * SmsDeleteConfirmListener.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class SmsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SendSMSActivity activity;

    SmsItemLongClickListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        AlertDialog create = new AlertDialog.Builder(this.activity).setMessage("确定删除吗？").setNegativeButton("确定", new SmsDeleteConfirmListener(this, i)).create();
        create.show();
        // Returning false leaves the long press unconsumed, so the list may also deliver a normal
        // item click.
        return false;
    }
}
