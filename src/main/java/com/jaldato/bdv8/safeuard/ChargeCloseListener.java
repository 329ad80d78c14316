/*
 * Click listener that closes the web charge screen by finishing the AppWebChargeActivity it was
 * built with, and it keeps no other state.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

/**
 * 关闭网络充值按钮监听器
 * 
 * 
 */
final class ChargeCloseListener implements View.OnClickListener {

    /**
     * 网络充值activity对象
     */
    final AppWebChargeActivity activity;

    /**
     * 关闭网络充值按钮监听器构造器
     * 
     * @param app
     *            建立该监听器的网络充值activity对象
     */
    ChargeCloseListener(final AppWebChargeActivity app) {
        this.activity = app;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
