/*
 * Closes both the face panel and the "more" panel of the chat screen on click, leaving the input
 * mode as it is.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatHidePanelsListener implements View.OnClickListener
{
  ChatHidePanelsListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.facePanel.setVisibility(8);
    this.activity.morePanel.setVisibility(8);
  }

  private final ChatActivity activity;
}
