/*
 * Opens a profile when an avatar in the chat history is tapped. A view tagged 0 opens
 * PeerInfoActivity for the partner's JID under the "to" extra, and any other tag opens
 * EditSelfActivity.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

/** 头像的点击事件监听器。*/
final class ProfileClickListener implements View.OnClickListener {
	/** 监听器所属的列表适配器。*/
	final ChatHistoryWithUserActivity.MessageAdapter adapter;
	
	/**
	 * 创建一个与指定的列表适配器相对应的点击事件监听器。
	 * 
	 * @param adapter 监听器要为之服务的列表适配器。
	 */
	ProfileClickListener(ChatHistoryWithUserActivity.MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// The tag must be an Integer set on the avatar view; a null tag fails on unboxing.
		int idx = (Integer) v.getTag();
		Intent intent = new Intent();
		if (idx == 0) {
			intent.setClass(adapter.activity, PeerInfoActivity.class);
			intent.putExtra("to", adapter.activity.partnerJid);
			adapter.activity.startActivity(intent);
		} else {
			intent.setClass(adapter.activity, EditSelfActivity.class);
			adapter.activity.startActivity(intent);
		}
	}

}
