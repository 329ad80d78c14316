/*
 * Plays or stops a voice message when its bubble is clicked. The VoiceViewTag on the clicked
 * layout gives the row position and icon, and the message at that position selects the animation.
 * If the activity's audioPlayer is already playing, the click only releases it. Otherwise the
 * animation starts and, for content type 2, the file is played with a callback that resets the
 * icon.
 */
package com.jaldato.app.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.ImageResetCallback;

final class VoicePlayListener implements View.OnClickListener
{
	final ChatMessageAdapter2 adapter;

	private ImageResetCallback animationCallback;
	
	VoicePlayListener(ChatMessageAdapter2 baseAdapter)
	{
		this.adapter = baseAdapter;
		// One callback per listener; getView creates a new listener for every voice row.
		this.animationCallback = new VoicePlayCallback(this);
	}
	
	@Override
	public final void onClick(View view)
	{
		VoiceViewTag tag = (VoiceViewTag)view.getTag();
		
		IMMessage message = this.adapter.messages.get(tag.position);
		if (message.getMsgType() == 0)
		{
			tag.voiceIcon.setBackgroundResource(R.drawable.animation_voice_play_to); 
		}
		else
		{
			tag.voiceIcon.setBackgroundResource(R.drawable.animation_voice_play_from); 
		}
		
		// Stores the message type so VoicePlayCallback can choose the matching still icon later.
		tag.voiceIcon.setTag(message.getMsgType());
		
		// The background was just replaced with an animation resource, so this cast relies on
		// those drawables being AnimationDrawables.
		AnimationDrawable animationDrawable = (AnimationDrawable)tag.voiceIcon.getBackground(); 
		
		if (adapter.chatActivity.audioPlayer.isPlaying())
		{
			adapter.chatActivity.audioPlayer.release();
		}
		else
		{	
			animationDrawable.start();
			
			if (message.getContentType() == 2)
			{	
				adapter.chatActivity.audioPlayer.play(message.getFilePath(),
					tag.voiceIcon, this.animationCallback);
			}
		}
	}
}
