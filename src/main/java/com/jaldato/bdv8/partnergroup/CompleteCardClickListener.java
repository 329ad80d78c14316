/*
 * Opens the card completion screen on click by starting CompleteCardActivity from the
 * EditSelfActivity it holds, with no extras.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

/** 完善名片按钮监听器。*/
final class CompleteCardClickListener implements View.OnClickListener {
	/** 监听器所属的编辑个人信息界面。*/
	final EditSelfActivity activity;
	
	/**
	 * 创建一个用于完善名片按钮的监听器。
	 * 
	 * @param activity 要为之服务的编辑个人信息界面。
	 */
	CompleteCardClickListener(EditSelfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CompleteCardActivity.class);
		activity.startActivity(intent);
	}
}
