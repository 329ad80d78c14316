/*
 * Opens the phone address book screen on click by starting MobileAddrBookActivity with an explicit
 * intent from the AddPeersActivity it holds; no extras are passed and no result is asked for.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

/** 打开手机通讯录界面的点击事件监听器。*/
final class AddBookClickListener implements View.OnClickListener {
	/** 要打开通讯录界面的AddPeersActivity。*/
	final AddPeersActivity activity;
	
	/**
	 * 构造一个打开通讯录界面的监听器。
	 * 
	 * @param activity 该监听器所属的AddPeersActivity。
	 */
	AddBookClickListener(AddPeersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View buttonView) {
		Intent intent = new Intent(activity, MobileAddrBookActivity.class);
		activity.startActivity(intent);
	}
}
