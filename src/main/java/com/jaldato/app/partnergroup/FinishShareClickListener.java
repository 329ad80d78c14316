/*
 * Closes the customer share page without sharing; this listener does not save anything that was
 * selected on it.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

/**
 * 内部类按钮事件监听
 */
final class FinishShareClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final ShareCustomerMultiSelActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	FinishShareClickListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口，结束ShareCustomerMultiSelActivity类
	 */
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
