/*
 * Closes the account editing screen when its exit button is clicked, by calling finish on the
 * EditAccountActivity given at construction.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 用于编辑账户的退出按钮监听器。*/
final class AccountFinishListener implements View.OnClickListener {
	/** 该监听器所属的编辑账户界面。*/
	final EditAccountActivity activity;
	
	/**
	 * 创建一个用于编辑账户界面退出按钮的监听器。
	 * 
	 * @param activity 要为之服务的编辑账户界面。
	 */
	AccountFinishListener(EditAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
