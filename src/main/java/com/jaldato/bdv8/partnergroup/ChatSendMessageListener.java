/*
 * Sends the text typed in the chat input. Empty text is ignored, a successful send clears the
 * editor, and a failure shows a toast and puts the text back.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ChatSendMessageListener implements View.OnClickListener
{
  ChatSendMessageListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str = this.activity.inputEdit.getText().toString();
    if ("".equals(str))
      return;
    try
    {
      this.activity.sendMessage(str);
      this.activity.inputEdit.setText("");
      return;
    }
    catch (Exception localException)
    {
      this.activity.showToast("信息发送失败");
      // Putting the text back lets the user retry without typing it again.
      this.activity.inputEdit.setText(str);
      localException.printStackTrace();
    }
  }

  private final ChatActivity activity;
}
