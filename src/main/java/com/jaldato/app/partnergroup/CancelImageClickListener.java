/*
 * Backs out of the image-sending page and reports a cancelled result to the activity that started
 * it.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.view.View;

/**
 * 控制图片的点击事件
 * @description
 *
 */
final class CancelImageClickListener implements View.OnClickListener
{
	final SendImageActivity activity;
	
	/**
	 * 指定外部类引用
	 * @param activity 外部类
	 */
	CancelImageClickListener(SendImageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 选择取消，返回原来的activity
	 */
	@Override
	public final void onClick(View v) {
		// The result is set before finish so the caller sees RESULT_CANCELED.
		activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
	}
}
