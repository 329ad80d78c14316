/*
 * Click listener for the confirm button. It returns the activity's consumed flag to the caller as
 * the isConsumed extra and then closes the activity.
 */
package com.jaldato.bdv8.safeuard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 观看成功后确定的点击监听器
 * 
 * 
 */
final class ConsumeConfirmListener implements View.OnClickListener {

    /**
     * activity对象
     */
    final CreditConsumedtActivity activity;

    /**
     * 观看成功后确定的点击监听器构造器
     * 
     * @param consume
     *            监听器所在的activity对象
     */
    ConsumeConfirmListener(final CreditConsumedtActivity consume) {
        this.activity = consume;
    }

    @Override
    public final void onClick(final View view) {

            // 向other对象传递数据
            final Intent intent = new Intent();
            intent.putExtra("isConsumed", this.activity.consumed);
            // The result has to be set before finish() on the next step so that it is delivered
            // with RESULT_OK and this intent.
            this.activity.setResult(Activity.RESULT_OK, intent);
            // 结束销毁当前activity
            this.activity.finish();
        
    }
}
