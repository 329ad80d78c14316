/*
 * Animation callback that stops a voice bubble's frame animation and puts back a fixed background
 * drawable.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldato.bdv8.net.ImageCacheManager;

final class VoiceStopCallback implements ImageCacheManager.AnimationCallback {
	final VoicePlayClickListener playClickListener;

	@Override
	public final void onStopAnimation(ImageView imageView) {
		try {
			// The cast fails if the background is not an AnimationDrawable; that exception is
			// logged and the background is left unchanged.
			AnimationDrawable animationdrawable = (AnimationDrawable) imageView.getBackground();
			animationdrawable.stop();
			imageView.setBackgroundResource(2130837684);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	VoiceStopCallback(VoicePlayClickListener voiceplayclicklistener) {
		playClickListener = voiceplayclicklistener;
	}
}
