/*
 * Plays a voice message when its bubble is tapped, using the VoiceTag that getView put on the
 * layout to find the icon and row position. The icon's background is set to an animation and
 * started before playback. playCallback, one VoiceStopCallback per listener, is handed to the
 * player for the reset.
 */
package com.jaldato.app.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.ImageResetCallback;

final class VoicePlayClickListener implements View.OnClickListener {


    private ImageResetCallback playCallback;
    
    final ChatMessageAdapter owner;
    VoicePlayClickListener (final ChatMessageAdapter listener) {
        owner = listener;
        playCallback = new VoiceStopCallback (this);
    }
    
    @Override
    public final void onClick(View v) {
            VoiceTag voiceTag = (VoiceTag) v.getTag();
            voiceTag.voiceIcon.setBackgroundResource(R.drawable.voice_from_icon);
        
            ((AnimationDrawable) voiceTag.voiceIcon.getBackground()).start();
            IMMessage messages = owner.messages.get(voiceTag.position);
            // The animation has already started even when this row is not content type 2, in which
            // case nothing plays.
            if (messages.getContentType() == 2)
                owner.voicePlayer.play(messages.getFilePath(),voiceTag.voiceIcon, this.playCallback);
    }
}
