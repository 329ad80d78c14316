// Stand-in for the vendored PullToRefresh copy's PullToRefreshListView: a pull-to-refresh layout around a SwipeListView whose first row is the loading header.
package com.jaldato.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldato.pulltorefresh.library.view.SwipeListView;

public class PullToRefreshListView extends PullToRefreshBase<SwipeListView> {
	private h lastItemListener;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeListView createRefreshableView(Context context, AttributeSet attrs, View header) {
		SwipeListView list = new SwipeListView(context, attrs);
		list.setId(android.R.id.list);
		list.addHeaderView(header, null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		SwipeListView list = getRefreshableView();
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	public final void setOnLastItemVisibleListener(h listener) {
		lastItemListener = listener;
		watchLastItem();
	}

	@Override
	protected void onLastItemVisible() {
		if (lastItemListener != null) {
			lastItemListener.a();
		}
	}
}
