/*
 * Ties image loading in the chat history list to scrolling. While the user drags or flings the
 * list, the adapter's reserved method is called. When the list comes to rest, the adapter loads
 * images for the rows then visible.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.AbsListView;

/** 聊天记录列表的滚动监听器。*/
final class ChatWithUserScrollListener implements AbsListView.OnScrollListener {
	/** 监听器所属的聊天记录界面。*/
	final ChatHistoryWithUserActivity activity;
	
	/**
	 * 创建一个与指定的聊天记录界面相对应的滚动事件监听器。
	 * 
	 * @param activity 监听器要为之服务的聊天记录界面。
	 */
	ChatWithUserScrollListener(ChatHistoryWithUserActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Scroll positions reported here are not used; only the state changes below drive the adapter.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.adapter.reserved();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.adapter.reserved();
			break;
		// Idle hands the list view itself to loadVisibleImages; ScrollToBottomHandler makes the
		// same call after its programmatic jump to the last row.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			activity.adapter.loadVisibleImages(view);
			break;
		default:
			break;
		}
	}
	
}
