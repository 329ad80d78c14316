/*
 * Serves the emoji grid pages from activity.gridPages to a ViewPager. instantiateItem adds the
 * page view and returns that same view as the key, which is why isViewFromObject compares by
 * identity. destroyItem removes the view at the same index.
 */
package com.jaldato.app.partnergroup;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ImagePagerAdapter extends PagerAdapter {
    final /* synthetic */ BroadcastActivity activity;

    ImagePagerAdapter(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final int getCount() {
        return this.activity.gridPages.size();
    }

    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager)arg0).removeView((View)activity.gridPages.get(arg1));
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        ((ViewPager)arg0).addView((View)activity.gridPages.get(arg1));
        return this.activity.gridPages.get(arg1);
    }
}
