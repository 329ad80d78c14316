/*
 * Switches the chat input to voice mode. It hides the editor and the face switch, shows the record
 * button and the voice switch, closes both panels, and then refreshes the input state.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatShowInputListener implements View.OnClickListener
{
  ChatShowInputListener(ChatActivity paramChatActivity)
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
