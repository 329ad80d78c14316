/*
 * Opens the "more" panel on click and hides the face panel, so only one of the two is open
 * afterwards.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatShowPanelListener implements View.OnClickListener
{
  ChatShowPanelListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.facePanel.setVisibility(8);
    this.activity.morePanel.setVisibility(0);
  }

  private final ChatActivity activity;
}
