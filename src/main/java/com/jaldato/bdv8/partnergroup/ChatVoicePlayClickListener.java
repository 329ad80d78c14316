/*
 * Starts or stops voice playback from a tapped message row. The view's VoiceHolder tag gives the
 * message position, and the play icon gets an animated background chosen by message type. The
 * activity's audioPlayer then either stops the current playback or plays the file, and
 * ChatVoiceStopCallback resets the icon when playback finishes.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.ImageCacheManager;

final class ChatVoicePlayClickListener
  implements View.OnClickListener
{
  ChatVoicePlayClickListener(ChatActivity.MessageAdapter paramMessageAdapter)
  {
    this.outer = paramMessageAdapter;
    this.listener = new ChatVoiceStopCallback(this);
  }

  @Override
  public final void onClick(View paramView)
  {
    ChatActivity.MessageAdapter.VoiceHolder localVoiceHolder = (ChatActivity.MessageAdapter.VoiceHolder)paramView.getTag();
    IMMessage localIMMessage = (IMMessage)this.outer.messages.get(localVoiceHolder.position);
    if (localIMMessage.getMsgType() == 0)
      localVoiceHolder.playIcon.setBackgroundResource(2130838445);
    else
      localVoiceHolder.playIcon.setBackgroundResource(2130838446);
    // The message type is stored on the icon so that ChatVoiceStopCallback can choose the matching
    // still image when playback ends.
    localVoiceHolder.playIcon.setTag(Integer.valueOf(localIMMessage.getMsgType()));
    AnimationDrawable localAnimationDrawable = (AnimationDrawable)localVoiceHolder.playIcon.getBackground();
    // While audio is playing, a tap only stops it; a second tap is needed to start this message.
    if (this.outer.activity.audioPlayer.isPlaying())
    {
      this.outer.activity.audioPlayer.stop();
    }
    else
    {
      localAnimationDrawable.start();
      // Playback starts only for content type 2.
      if (localIMMessage.getContentType() == 2)
        this.outer.activity.audioPlayer.play(localIMMessage.getFilePath(), localVoiceHolder.playIcon, this.listener);
    }
  }

  private ImageCacheManager.AnimationCallback listener;
  final ChatActivity.MessageAdapter outer;
}
