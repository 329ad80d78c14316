/*
 * Handler on the chat screen that acts on message 1, which ChatLoadAvatarThread sends. It redraws
 * the message list once a partner avatar URL is known; other message codes are ignored.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Handler;
import android.os.Message;

final class ChatMessageHandler extends Handler
{
  ChatMessageHandler(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
    }
    // A null or empty URL means the lookup found nothing, so a redraw would show no change.
    if ((this.activity.partnerAvatarUrl == null) || ("".equals(this.activity.partnerAvatarUrl)))
      return;
    this.activity.adapter.notifyDataSetChanged();
  }

  private final ChatActivity activity;
}
