/*
 * Dismiss callback for the record options popup that does nothing, so closing the popup leaves the
 * activity's state unchanged.
 */
package com.jaldato.bdv8.custom;

import android.widget.PopupWindow;

final class RecordPopupDismissListener implements PopupWindow.OnDismissListener {
    final InsuredRecordActivity activity;

    RecordPopupDismissListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onDismiss() {
    }
}
