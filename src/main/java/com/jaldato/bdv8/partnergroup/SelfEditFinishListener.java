/*
 * Closes the profile editing screen when its exit button is clicked, by calling finish on the
 * EditSelfActivity given at construction.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 对个人信息编辑界面的退出按钮监听器。*/
final class SelfEditFinishListener implements View.OnClickListener {
	/** 该监听器所属的个人信息编辑界面。*/
	final EditSelfActivity activity;
	
	/**
	 * 创建一个个人信息编辑界面的退出按钮监听器。
	 * 
	 * @param activity 要为之服务的个人信息编辑界面。
	 */
	SelfEditFinishListener(EditSelfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
