/*
 * Closes the chat screen by finishing its ChatActivity when the attached view is clicked.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatFinishListener implements View.OnClickListener
{
  ChatFinishListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }

  private final ChatActivity activity;
}
