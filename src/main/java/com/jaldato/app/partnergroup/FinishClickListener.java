/*
 * Closes the peer info page when its button is tapped, returning to the screen below it in the
 * back stack.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

/**
 * PeerInfoActivity类内部的按钮事件监听类
 * @description
 *
 */
final class FinishClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	FinishClickListener(PeerInfoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口，结束PeerInfoActivity类
	 */
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
