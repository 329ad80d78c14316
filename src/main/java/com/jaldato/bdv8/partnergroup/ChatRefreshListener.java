/*
 * Handles a pull-to-refresh on the chat list. It stamps the refresh header with the current date
 * and time, formatted by DateUtils, then starts a new LoadMessagesTask on the activity.
 */
package com.jaldato.bdv8.partnergroup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
  ChatRefreshListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    String str = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
    paramPullToRefreshBase.h().a(str);
    this.activity.new LoadMessagesTask().execute(new Void[0]);
  }

  private final ChatActivity activity;
}
