/*
 * Pages the emoji grids held in the activity's gridPages list, adding and removing the same view
 * objects. instantiateItem returns the view itself as the page key, which is why isViewFromObject
 * compares by identity.
 */
package com.jaldato.app.partnergroup;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class EmojiPagerAdapter extends PagerAdapter {


	final ChatActivity activity;
	EmojiPagerAdapter (final ChatActivity listener){
		activity = listener ;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
        return view == object;
	}

	@Override
	public final int getCount() {
        // The count follows gridPages.size() at each call, so the list must be filled before the
        // pager asks.
        return activity.gridPages.size();
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.gridPages.get(position));
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.gridPages.get(position));
        return activity.gridPages.get(position);
	}
}
