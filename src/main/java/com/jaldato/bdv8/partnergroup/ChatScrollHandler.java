/*
 * Handler that, on message 10, moves the chat list to its last item and then loads the images of
 * the visible rows; other message codes are ignored.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Handler;
import android.os.Message;

final class ChatScrollHandler extends Handler
{
  ChatScrollHandler(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 10:
    }
    this.activity.messageListView.setSelection(this.activity.adapter.getCount() - 1);
    this.activity.adapter.loadVisibleImages(this.activity.messageListView);
  }

  private final ChatActivity activity;
}
