/*
 * Backs a ViewPager with the views held in the activity's pageViews list: the page count is the
 * list size, and each page's key object is the view itself.
 */
package com.jaldato.bdv8.partnergroup;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class BroadcastPagerAdapter extends PagerAdapter
{
    final BroadcastActivity activity;

    BroadcastPagerAdapter(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        // Identity comparison works because instantiateItem returns the very view it added as the
        // page key.
        return view == obj;
    }

    @Override
    public final int getCount()
    {
        return activity.pageViews.size();
    }

    @Override
    public final void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)activity.pageViews.get(i));
    }

    @Override
    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)activity.pageViews.get(i));
        // The same view is returned so that destroyItem and isViewFromObject can match it.
        return activity.pageViews.get(i);
    }
}
