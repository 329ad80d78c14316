/*
 * Click listener for the redeem button that picks one of two payment paths by the activity's
 * score. Every click builds a PayDialogHelper wired to the activity's scoreHandler, but only the
 * first path uses it. The other path sends a payment record through PaymentSubmitTask on a
 * background task runner.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

import com.jaldato.bdv8.pay.PayDialogHelper;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

/**
 * 兑换积分页面的兑换积分按钮监听器
 * 
 * 
 */
final class ConsumePayListener implements View.OnClickListener {

    /**
     * 建立该监听器的父类activity对象
     */
    final CreditConsumedtActivity activity;

    /**
     * 兑换积分页面的兑换积分按钮监听器构造器
     * 
     * @param consume
     *            建立该监听器的父类activity对象
     */
    ConsumePayListener(final CreditConsumedtActivity consume) {
        this.activity = consume;
    }

    @Override
    public final void onClick(final View view) {
    	PayDialogHelper payHelper = new PayDialogHelper(
    			activity, activity.scoreHandler);
        // With an integer score, 25999/100 = 259 goes to the pay dialog with payAmount, while
        // 26000/100 = 260 goes to the record-submit path.
        if (activity.score/100 < 260 && activity.score/100 >= 0) {
        	payHelper.pay("保典V8", "1",  activity.payAmount);
        } else {
            UserPayParamInfo payInfo = new UserPayParamInfo();
			payInfo.fromUID = activity.userManager.loadUserInfo().UID;
			payInfo.toName = "";
			payInfo.toMobile = "";
			payInfo.transactCode = "122";
			// This record carries a payment of 0, while the record PayResultHandler submits after
			// a successful payment carries payAmount.
			payInfo.payment = 0;
			payInfo.payByChannel = 10;
			payInfo.comment = "付款成功";
			payInfo.comment1 = "";
			payInfo.payType = 1;
			AsyncTaskRunner.executeTask(new PaymentSubmitTask(
					activity, payInfo),
					new Integer[] { 0 });
        } 
    }
}
