/*
 * Responds to a pull-to-refresh on the chat history list. It stamps the refresh header with the
 * current date and time, then starts a new LoadHistoryTask from the activity.
 */
package com.jaldato.bdv8.partnergroup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 列表刷新事件监听器。*/
final class HistoryRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	/** 该监听器所属的聊天界面。*/
	final ChatHistoryWithUserActivity activity;
	
	/**
	 * 创建用于聊天界面列表刷新事件的监听器。
	 * 
	 * @param activity 聊天界面。
	 */
	HistoryRefreshListener(ChatHistoryWithUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// FORMAT_SHOW_TIME with FORMAT_SHOW_DATE and FORMAT_ABBREV_ALL gives an abbreviated date
		// plus time, formatted for the application context's locale.
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// 更新下拉刷新的label(显示更新时间)
		refreshView.h().a(label);
		// 执行异步任务，加载数据
		activity.new LoadHistoryTask().execute();
	}

}
