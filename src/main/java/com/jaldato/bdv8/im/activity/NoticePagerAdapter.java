/*
 * Serves the GridViews in the notice activity's pageViews as ViewPager pages. Each page's key
 * object is the view itself, which isViewFromObject checks by identity. Pages are added to or
 * removed from the pager by position.
 */
package com.jaldato.bdv8.im.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 装填GridView的适配器
 */
final class NoticePagerAdapter extends PagerAdapter {
	final MyNoticeActivity activity;

	NoticePagerAdapter(MyNoticeActivity myNoticeActivity) {
		super();
		activity = myNoticeActivity;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
	}

	@Override
	public final Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(activity.pageViews.get(arg1));
		return activity.pageViews.get(arg1);
	}
}
