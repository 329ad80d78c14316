/*
 * Opens the clear-history dialog on click by asking the activity to show its managed dialog with
 * id 1.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 清除历史记录菜单项按钮的监听器。*/
final class ShowDialogClickListener implements View.OnClickListener {
	/** 监听器所属的聊天历史记录界面。*/
	final ChatHistoryActivity activity;
	
	/**
	 * 构造一个清除历史记录菜单项按钮的监听器。
	 * 
	 * @param activity 该监听器要为之服务的聊天历史记录界面。
	 */
	ShowDialogClickListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showDialog(1);
	}

}
