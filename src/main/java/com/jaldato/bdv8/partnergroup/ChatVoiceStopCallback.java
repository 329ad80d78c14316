/*
 * Callback that ends a voice message's play-icon animation. It stops the AnimationDrawable on the
 * ImageView and sets a still background chosen by the Integer tag that ChatVoicePlayClickListener
 * stored.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldato.bdv8.net.ImageCacheManager;

final class ChatVoiceStopCallback
  implements ImageCacheManager.AnimationCallback
{
  ChatVoiceStopCallback(ChatVoicePlayClickListener paramChatVoicePlayClickListener)
  {
    this.outer = paramChatVoicePlayClickListener;
  }

  @Override
  public final void onAnimationFinished(ImageView paramImageView)
  {
    try
    {
      ((AnimationDrawable)paramImageView.getBackground()).stop();
      if (((Integer)paramImageView.getTag()).intValue() == 0)
        paramImageView.setBackgroundResource(2130837684);
      else
        paramImageView.setBackgroundResource(2130837688);
    }
    catch (Exception localException)
    {
      // If the background is not an AnimationDrawable or the tag is missing, the exception is
      // logged and the still background is not set.
      localException.printStackTrace();
    }
  }

  final ChatVoicePlayClickListener outer;
}
