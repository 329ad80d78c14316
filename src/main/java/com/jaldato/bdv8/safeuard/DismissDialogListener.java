/*
 * Dialog button listener that only dismisses its own dialog and ignores which button was pressed.
 * ConsumeClickListener passes itself in as parentListener when it shows the low-points warning.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

/**
 * 提示框点击确定的监听器
 * 
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * 监听器的父类监听器对象
     */
    final ConsumeClickListener parentListener;

    /**
     * 提示框点击确定的监听器的构造器
     * 
     * @param listener
     *            监听器的父类对象
     */
    DismissDialogListener(final ConsumeClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // 弹出框关闭
        dialog.dismiss();
    }
}
