/*
 * Dialog button handler that ignores the click and leaves dismissal to the dialog; the activity
 * reference is kept but not read here.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.DialogInterface;

/** 空事件监听器，什么也不做。*/
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	/** 事件监听器所属的活动界面。*/
	final ChatHistoryActivity activity;
	
	/**
	 * 创建一个空事件监听器。
	 * 
	 * @param activity 事件监听器要为之服务的活动界面。
	 */
	NoOpDialogClickListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}

}
