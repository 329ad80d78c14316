/*
 * Serves the activity's prebuilt grids as pager pages: a grid is added to the container when
 * instantiated and removed when destroyed.
 */
package com.jaldato.chat.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class NoticePagerAdapter extends PagerAdapter {

	NoticePagerAdapter(MyNoticeActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the grid view itself as the
		// page key.
		return (view == object);

	}

	public final int getCount() {
		return activity.pageViews.size();
	}

	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageViews.get(position));
	}

	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	final MyNoticeActivity activity;
}
