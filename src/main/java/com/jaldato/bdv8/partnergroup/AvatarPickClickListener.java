/*
 * On click, shows a choice dialog titled for avatar selection, whose items come from a string
 * array resource, and hands the chosen item to a new AvatarPickChoiceListener built around this
 * listener.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.view.ChoiceDialog;

/** 编辑头像事件监听器。*/
final class AvatarPickClickListener implements View.OnClickListener {
	/** 该监听器所属的个人资料编辑界面。*/
	final EditSelfActivity activity;
	
	/**
	 * 创建一个用于编辑头像按钮的监听器。
	 * 
	 * @param activity 要为之服务的个人信息编辑界面。
	 */
	AvatarPickClickListener(EditSelfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ChoiceDialog.show(activity, "选择头像",
			activity.getResources().getStringArray(2131361814),
			new AvatarPickChoiceListener(this));
	}

}
