/*
 * Closes the completed card screen when its exit button is clicked, by calling finish on the
 * CompleteCardActivity it holds.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 名片完成界面的退出按钮监听器。*/
final class CardFinishListener implements View.OnClickListener {
	/** 监听器所属的名片完成界面。*/
	final CompleteCardActivity activity;
	
	/**
	 * 创建名片界面的退出按钮监听器。
	 * 
	 * @param activity 名片完成界面。
	 */
	CardFinishListener(CompleteCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
