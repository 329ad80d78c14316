/*
 * Closes the dialog it is attached to and changes no customer data, list state or database record.
 */
package com.jaldato.app.activity;

import android.content.DialogInterface;

/**
 * 取消时的监听器
 */
final class DeleteCancelListener implements
        android.content.DialogInterface.OnClickListener {

    final CustomerAdapter adapter;

    DeleteCancelListener(CustomerAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
