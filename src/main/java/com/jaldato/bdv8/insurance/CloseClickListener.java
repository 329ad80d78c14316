/*
 * Ends the GuoFuBaoAcitvity it was built with by calling finish on it whenever the view it is
 * attached to is clicked.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;

/**
 * 关闭按钮的监听器
 *
 */
final class CloseClickListener implements View.OnClickListener{
    final GuoFuBaoAcitvity activity;

    CloseClickListener(GuoFuBaoAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
