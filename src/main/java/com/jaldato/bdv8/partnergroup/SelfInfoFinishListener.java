/*
 * Closes the personal info editing screen when its exit button is clicked, by calling finish on
 * the EditMySelfInfoActivity it holds.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 退出按钮的监听器。*/
final class SelfInfoFinishListener implements View.OnClickListener {
	/** 该监听器所属的编辑个人资料界面。*/
	final EditMySelfInfoActivity activity;
	
	/**
	 * 创建一个退出按钮的监听器。
	 * 
	 * @param activity 要为之服务的编辑个人资料界面。
	 */
	SelfInfoFinishListener(EditMySelfInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
