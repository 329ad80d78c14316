/*
 * Click listener for the redeem-points button that checks the activity's score. Below 1000 it
 * shows a warning dialog, and at 1000 or more it opens the activity's popupWindow.
 */
package com.jaldato.bdv8.safeuard;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

/**
 * 兑换积分按钮的点击监听器
 * 
 * 
 */
final class ConsumeClickListener implements View.OnClickListener {

    final CreditConsumedtActivity activity;

    /**
     * 兑换积分按钮的点击监听器构造器
     * 
     * @param consume 监听器所在的activity对象
     */
    ConsumeClickListener(final CreditConsumedtActivity consume) {
        this.activity = consume;
    }

    @Override
    public final void onClick(final View view) {
        // 判断积分是否够兑换积分的条件
        if (this.activity.score < 1000) {
            // 如果积分小于条件积分则对话框提示
            new AlertDialog.Builder(this.activity)
                    .setTitle("提示")
                    .setMessage("您的积分不足1000分，不能进行积分消费！")
                    .setNeutralButton("确定", new DismissDialogListener(this))
                    .show();
        } else {
        	// Reached when the score is 1000 or more (999 shows the dialog instead). The popup is
        	// centred in the clicked view's window with zero x and y offsets.
        	this.activity.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
 
        }
    }
}
