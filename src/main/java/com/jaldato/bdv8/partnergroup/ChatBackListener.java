/*
 * Switches the chat input area to the emoji panel. It closes the "more" panel, shows the face
 * panel, and if voice mode is active it first returns to text mode; it then refreshes the input
 * state.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatBackListener implements View.OnClickListener
{
  ChatBackListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.morePanel.setVisibility(8);
    this.activity.facePanel.setVisibility(0);
    // voiceSwitchButton is shown in voice mode, as ChatShowInputListener sets it, so this branch
    // puts back the text editor before emojis are picked.
    if (this.activity.voiceSwitchButton.isShown())
    {
      this.activity.faceSwitchButton.setVisibility(0);
      this.activity.voiceSwitchButton.setVisibility(8);
      this.activity.voiceRecordButton.setVisibility(8);
      this.activity.inputEdit.setVisibility(0);
    }
    this.activity.refreshInputState();
  }

  private final ChatActivity activity;
}
