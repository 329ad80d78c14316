// Stand-in for the swipe list view: a ListView whose rows, swiped left, slide their front view (the row's last child) aside to show the view behind it.
package com.jaldato.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashSet;

public class SwipeListView extends ListView {
	private static final int ANIMATION_TIME = 200;

	/** Adapter positions of the rows that stand open. */
	private final HashSet<Integer> opened = new HashSet<Integer>();
	private final int touchSlop;
	private OnSwipeListener listener;
	private boolean swipeEnabled;
	private boolean openOnLongPress;
	private int offsetLeft;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private View downFront;
	private float startTranslation;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Lets rows be swiped open. */
	public void setSwipeMode() {
		swipeEnabled = true;
	}

	/** A left swipe reveals the view behind, the one action this view has. */
	public void setSwipeActionLeft() {
	}

	/** A right swipe closes an open row, the one action this view has. */
	public void setSwipeActionRight() {
	}

	/** How much of the front view stays in sight when a row is open, in pixels. */
	public void setOffsetLeft(int offset) {
		offsetLeft = offset;
	}

	/** Rows open and close in a fixed time. */
	public void setAnimationTime() {
	}

	/** A long press on a row's front view opens the row. */
	public void setSwipeOpenOnLongPress() {
		openOnLongPress = true;
	}

	public void setSwipeListViewListener(OnSwipeListener swipeListener) {
		listener = swipeListener;
	}

	/** Called by the adapter for each row it binds: puts the row's front view in its open or closed place. */
	public void recycle(View row, int position) {
		final View front = front(row);
		if (front == null) {
			return;
		}
		front.animate().cancel();
		front.setTranslationX(opened.contains(position) ? -openDistance(row) : 0);
		front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.a(getPositionForView(v));
				}
			}
		});
		front.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int listPosition = getPositionForView(v);
				if (!openOnLongPress || listPosition == INVALID_POSITION) {
					return false;
				}
				move(listPosition - getHeaderViewsCount(), true);
				return true;
			}
		});
	}

	public void closeOpenedItems() {
		for (Integer position : opened.toArray(new Integer[0])) {
			move(position, false);
		}
	}

	/** Whether the row at this list position stands open. */
	public boolean k(int position) {
		return opened.contains(position - getHeaderViewsCount());
	}

	/** Closes the row at this list position. */
	public void j(int position) {
		move(position - getHeaderViewsCount(), false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return swiping || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		}
		if (!swiping && !(action == MotionEvent.ACTION_MOVE && startSwipe(ev))) {
			return super.onTouchEvent(ev);
		}
		View row = (View) downFront.getParent();
		float distance = openDistance(row);
		if (action == MotionEvent.ACTION_MOVE) {
			float x = startTranslation + ev.getX() - downX;
			downFront.setTranslationX(Math.max(-distance, Math.min(0, x)));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			move(downPosition, action == MotionEvent.ACTION_UP && downFront.getTranslationX() < -distance / 2);
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}

	private void touchDown(MotionEvent ev) {
		swiping = false;
		downX = ev.getX();
		downY = ev.getY();
		int listPosition = pointToPosition((int) downX, (int) downY);
		downPosition = listPosition == INVALID_POSITION ? INVALID_POSITION : listPosition - getHeaderViewsCount();
		downFront = null;
		if (downPosition >= 0 && getAdapter() != null && listPosition < getAdapter().getCount() - getFooterViewsCount()) {
			downFront = front(getChildAt(listPosition - getFirstVisiblePosition()));
		}
		startTranslation = downFront == null ? 0 : downFront.getTranslationX();
	}

	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (!swiping && swipeEnabled && downFront != null && Math.abs(dx) > touchSlop
				&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			swiping = true;
			downX = ev.getX();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}

	/** Opens or closes the row at this adapter position, sliding its front view if the row is on screen. */
	private void move(int position, boolean open) {
		if (open) {
			opened.add(position);
		} else {
			opened.remove(position);
		}
		View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		View front = front(row);
		if (front != null) {
			front.animate().translationX(open ? -openDistance(row) : 0).setDuration(ANIMATION_TIME);
		}
	}

	private float openDistance(View row) {
		int width = row.getWidth() > 0 ? row.getWidth() : getWidth();
		return offsetLeft > 0 && offsetLeft < width ? width - offsetLeft : width;
	}

	/** A row's front view is its last child; a row with fewer than two children does not swipe. */
	private static View front(View row) {
		if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) {
			return null;
		}
		ViewGroup group = (ViewGroup) row;
		return group.getChildAt(group.getChildCount() - 1);
	}
}
