/*
 * Opens the full-size image screen for a tapped picture. The view's tag holds the file name, which
 * is passed to ViewImageActivity under the "path" extra. The intent is built with the adapter's
 * context and started from the adapter's activity.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

/** 图片的点击事件监听器。*/
final class ViewImageClickListener implements View.OnClickListener {

	/** 该监听器所属的列表适配器。*/
	final ChatHistoryWithUserActivity.MessageAdapter adapter;
	
	/**
	 * 创建一个与指定的列表适配器相对应的点击事件监听器。
	 * 
	 * @param adapter 监听器要为之服务的列表适配器。
	 */
	ViewImageClickListener(ChatHistoryWithUserActivity.MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// 查看大图
		String fileName = (String) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("path", fileName);
		intent.setClass(adapter.context, ViewImageActivity.class);
		adapter.activity.startActivity(intent);
	}
}
