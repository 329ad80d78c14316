/*
 * Closes the face and "more" panels on any focus change of the watched view, whether focus is
 * gained or lost, since the flag is ignored.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatInputFocusListener implements View.OnFocusChangeListener
{
  ChatInputFocusListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    this.activity.facePanel.setVisibility(8);
    this.activity.morePanel.setVisibility(8);
  }

  private final ChatActivity activity;
}
