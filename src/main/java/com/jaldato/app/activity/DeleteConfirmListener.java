/*
 * Deletes a customer once its confirmation dialog is accepted. It dismisses the dialog, notifies
 * the activity, deletes the database record, removes the list entry at the position captured when
 * the dialog was built, and redraws the list.
 */
package com.jaldato.app.activity;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

/**
 * 确认删除客户数据的监听器
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CustomerAdapter adapter;
    /**
     * The index is captured when the listener is created, not looked up again when the dialog is
     * answered.
     */
    private final int position;
    private final CustomerInfo customer;

    DeleteConfirmListener(CustomerAdapter adapter, CustomerInfo customer,
                              int position) {
        this.adapter = adapter;
        this.customer = customer;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.activity.onDeleteConfirmed();
        adapter.activity.db.deleteCustomer(this.customer);
        adapter.activity.customers
                .remove(this.position);
        adapter.activity.adapter.notifyDataSetChanged();
    }

}
