/*
 * Switches the chat input to voice mode. The text editor and face switch are hidden, the record
 * button and voice switch are shown, and both panels are closed before refreshInputState runs.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatResetPanelsListener implements View.OnClickListener
{
  ChatResetPanelsListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.inputEdit.setVisibility(8);
    this.activity.voiceRecordButton.setVisibility(0);
    this.activity.faceSwitchButton.setVisibility(8);
    this.activity.voiceSwitchButton.setVisibility(0);
    this.activity.morePanel.setVisibility(8);
    this.activity.facePanel.setVisibility(8);
    this.activity.refreshInputState();
  }

  private final ChatActivity activity;
}
