/*
 * Holds back image loading in the chat list while it scrolls. When scrolling stops, the adapter
 * loads images for the visible rows; the two moving states call MessageAdapter.reset() instead.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener
{
  ChatScrollListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // State 0 is the idle state of AbsListView.OnScrollListener; 1 (touch scrolling) and 2 (fling)
    // share the same reset call.
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.activity.adapter.loadVisibleImages(paramAbsListView);
      return;
    case 1:
      ChatActivity.MessageAdapter localMessageAdapter2 = this.activity.adapter;
      ChatActivity.MessageAdapter.reset();
      return;
    case 2:
    }
    ChatActivity.MessageAdapter localMessageAdapter1 = this.activity.adapter;
    ChatActivity.MessageAdapter.reset();
  }

  private final ChatActivity activity;
}
