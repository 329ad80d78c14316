/*
 * Switches the chat input to text mode, the reverse of ChatShowInputListener. It closes both
 * panels, makes the editor focusable, and asks the input method manager to show the soft keyboard
 * for it.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ChatShowKeyboardListener implements View.OnClickListener
{
  ChatShowKeyboardListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.inputEdit.setVisibility(0);
    this.activity.voiceRecordButton.setVisibility(8);
    this.activity.faceSwitchButton.setVisibility(0);
    this.activity.voiceSwitchButton.setVisibility(8);
    this.activity.morePanel.setVisibility(8);
    this.activity.facePanel.setVisibility(8);
    this.activity.inputEdit.setFocusable(true);
    ((InputMethodManager)this.activity.getSystemService("input_method")).showSoftInput(this.activity.inputEdit, 2);
  }

  private final ChatActivity activity;
}
