/*
 * Click handler for voice message bubbles. It starts the bubble's frame animation and, for voice
 * content, asks the adapter's voicePlayer to play the file. It passes a VoiceStopCallback, which
 * ends the animation.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.ImageCacheManager;

final class VoicePlayClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		BroadcastActivity.MessageListAdapter.VoiceTag voiceTag;
		// The view tag must be a VoiceTag holding the bubble's image view and the message's
		// position in the adapter's list.
		voiceTag = (BroadcastActivity.MessageListAdapter.VoiceTag) view.getTag();
		voiceTag.voiceView.setBackgroundResource(2130838445);
		AnimationDrawable animationdrawable = (AnimationDrawable) voiceTag.voiceView.getBackground();
		animationdrawable.start();
		IMMessage message = (IMMessage) adapter.messages.get(voiceTag.position);
		// Playback is requested only for content type 2.
		if (message.getContentType() == 2) {
			adapter.voicePlayer.loadWithAnimation(message.getFilePath(), voiceTag.voiceView,
					animationCallback);
		}
	}

	VoicePlayClickListener(BroadcastActivity.MessageListAdapter messagelistadapter) {
		adapter = messagelistadapter;
		animationCallback = new VoiceStopCallback(this);
	}

	final BroadcastActivity.MessageListAdapter adapter;
	private ImageCacheManager.AnimationCallback animationCallback;
}
