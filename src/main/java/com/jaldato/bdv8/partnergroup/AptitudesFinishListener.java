/*
 * Closes the aptitude editing screen when its exit button is clicked, by calling finish on the
 * EditMyAptitudesActivity given at construction.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 用于编辑资质界面的退出按钮的监听器。*/
final class AptitudesFinishListener implements View.OnClickListener {
	/** 该监听器所属的编辑资质界面。*/
	final EditMyAptitudesActivity activity;
	
	/**
	 * 创建一个用于编辑资质界面退出按钮的监听器。
	 * 
	 * @param activity 要为之服务的编辑资质界面。
	 */
	AptitudesFinishListener(EditMyAptitudesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
