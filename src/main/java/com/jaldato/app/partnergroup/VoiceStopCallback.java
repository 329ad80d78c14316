/*
 * Resets a voice icon after playback by stopping its background animation and setting the
 * chatto_voice_playing drawable. Any failure, such as a background that is not an
 * AnimationDrawable, is printed and swallowed.
 */
package com.jaldato.app.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ImageResetCallback;

final class VoiceStopCallback implements ImageResetCallback {

    
    final VoicePlayClickListener owner;
    VoiceStopCallback (final VoicePlayClickListener listener) {
        owner = listener;
    }

    @Override
    public final void reset(ImageView imgView) {
        try {
        	((AnimationDrawable) imgView
    				.getBackground()).stop();
    		imgView.setBackgroundResource(R.drawable.chatto_voice_playing);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    
}
