// Stand-in for PullToRefresh's PullToRefreshBase: a vertical layout around a scrolling view that, pulled down at its top and let go, shows a loading header and calls its refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final T refreshableView;
	private final LoadingLayout header;
	private final int touchSlop;
	private final int threshold;
	private j<T> refreshListener;
	private boolean refreshing;
	private boolean pulling;
	private float downX;
	private float downY;
	private int pullDistance;
	private boolean lastItemVisible;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs, header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Makes the wrapped view and puts the header into it. Called from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs, View header);

	/** Whether the wrapped view is scrolled to its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** getRefreshableView */
	public final T j() {
		return refreshableView;
	}

	/** getLoadingLayoutProxy */
	public final LoadingLayout h() {
		return header;
	}

	/** onRefreshComplete */
	public final void p() {
		onRefreshComplete();
	}

	public final void onRefreshComplete() {
		// This resets at once, even when no refresh is running; PullToRefresh resets only while it
		// is refreshing, and it scrolls the header back.
		refreshing = false;
		header.reset();
	}

	/** setOnRefreshListener */
	public final void a(j<T> listener) {
		refreshListener = listener;
	}

	/** Hands the refresh on to the listener. */
	protected void onRefresh() {
		if (refreshListener != null) {
			refreshListener.a(this);
		}
	}

	/** Calls the hook when a scroll of the wrapped list comes to rest with its last row shown. */
	protected final void watchLastItem() {
		((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
					onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
			}
		});
	}

	protected void onLastItemVisible() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				pulling = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!pulling) {
					startPull(ev);
				}
				return pulling;
			default:
				return pulling;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!pulling && !startPull(ev)) {
					return true;
				}
				pullDistance = Math.max(0, (int) (ev.getY() - downY));
				header.pull(pullDistance, pullDistance >= threshold);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					if (pullDistance >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
						refreshing = true;
						header.refreshing();
						onRefresh();
					} else {
						header.reset();
					}
				}
				return true;
			default:
				return true;
		}
	}

	private boolean startPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// Only a pull down at the top counts in this stub; PullToRefresh can also pull from the
		// end, depending on its mode.
		if (!refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isReadyForPull()) {
			pulling = true;
			downY = ev.getY();
			pullDistance = 0;
		}
		return pulling;
	}
}
