/*
 * Takes a finished recording from RecordButton and sends it through the ChatActivity as a voice
 * message. The message is labelled with the duration followed by two apostrophes.
 */
package com.jaldato.bdv8.partnergroup;

import android.util.Log;

import com.jaldato.bdv8.view.RecordButton;

final class ChatRecordFinishListener
  implements RecordButton.RecordFinishListener
{
  ChatRecordFinishListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onRecordFinished(String paramString, int paramInt)
  {
    Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + paramString);
    String str = this.activity.inputEdit.getText().toString();
    // A null path means no file was saved, so nothing is sent and refreshInputState is not called.
    if (paramString == null)
      return;
    try
    {
      ChatActivity localChatActivity = this.activity;
      StringBuilder localStringBuilder = new StringBuilder(String.valueOf(paramInt));
      // For a duration of 7 the label becomes 7''; the raw duration is also passed separately.
      localChatActivity.sendVoiceMessage(paramString, localStringBuilder.append("''").toString(), paramInt);
    }
    catch (Exception localException)
    {
      // The text captured before sending is put back, so a failed send does not lose what was
      // typed.
      this.activity.showToast("信息发送失败");
      this.activity.inputEdit.setText(str);
      localException.printStackTrace();
    }
    this.activity.refreshInputState();
  }

  private final ChatActivity activity;
}
