// Stand-in for the vendored PullToRefresh copy's PullToRefreshBase: the same pull-to-refresh layout, with this package's refresh listener.
package com.jaldato.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshBase<T extends View> extends com.handmark.pulltorefresh.library.PullToRefreshBase<T> {
	private j<T> refreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnRefreshListener(j<T> listener) {
		refreshListener = listener;
	}

	@Override
	protected void onRefresh() {
		if (refreshListener != null) {
			refreshListener.a(this);
		}
	}
}
