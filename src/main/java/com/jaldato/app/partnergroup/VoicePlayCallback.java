/*
 * Reset hook that VoicePlayListener hands to the audio player together with the voice icon. It
 * stops the icon's frame animation and sets the still icon chosen by the message type that
 * VoicePlayListener stored in the icon's tag.
 */
package com.jaldato.app.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ImageResetCallback;

final class VoicePlayCallback implements ImageResetCallback
{
	final VoicePlayListener voiceListener;
	
	VoicePlayCallback(VoicePlayListener listener)
	{
		this.voiceListener = listener;
	}
	
	@Override
	public final void reset(ImageView imageView)
	{
		try {
			AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground(); 
			animationDrawable.stop();
			
			// Type 0 gets voice_from_icon and any other type gets voice_to_icon. Any failure, such
			// as a background that is not an AnimationDrawable or a missing tag, is printed and
			// the icon is left as it is.
			int msgType = (Integer)imageView.getTag();
			if (msgType == 0)
			{
				imageView.setBackgroundResource(R.drawable.voice_from_icon);
			}
			else
			{
				imageView.setBackgroundResource(R.drawable.voice_to_icon);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
