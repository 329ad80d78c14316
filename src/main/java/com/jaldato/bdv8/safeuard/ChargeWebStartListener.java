/*
 * Click listener that opens WebPayOthersActivity from the stored AppWebChargeActivity. That
 * activity is both the Intent's context and the caller of startActivity, so the new screen stacks
 * on top of it.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

/**
 * 启动webview的事件监听
 * 
 * 
 */
final class ChargeWebStartListener implements View.OnClickListener {

    final AppWebChargeActivity activity;

    /**
     * 启动webview的事件监听器构造器
     * 
     * @param app webview页面
     */
    ChargeWebStartListener(final AppWebChargeActivity app) {
        this.activity = app;
    }

    @Override
    public final void onClick(final View view) {
        // 启动webview的意图
        activity.startActivity(new Intent(activity,
                WebPayOthersActivity.class));
    }
}
