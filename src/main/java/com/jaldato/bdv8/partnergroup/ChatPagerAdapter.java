/*
 * Pages the emoji grids of the chat screen. Each page is a View held in the activity's gridPages
 * list; it is added to the ViewPager when instantiated and removed when destroyed.
 */
package com.jaldato.bdv8.partnergroup;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ChatPagerAdapter extends PagerAdapter
{
  ChatPagerAdapter(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Comparing by identity works because instantiateItem returns the page view itself as its key
    // object.
    return paramView == paramObject;
  }

  @Override
  public final int getCount()
  {
    // The count is read live from gridPages, so the list must be filled before the pager shows,
    // and the adapter must be notified whenever the list changes.
    return this.activity.gridPages.size();
  }

  @Override
  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)this.activity.gridPages.get(paramInt));
  }

  @Override
  public final Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).addView((View)this.activity.gridPages.get(paramInt));
    return this.activity.gridPages.get(paramInt);
  }

  private final ChatActivity activity;
}
