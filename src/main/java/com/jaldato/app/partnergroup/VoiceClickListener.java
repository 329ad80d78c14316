/*
 * Starts the play animation on a tapped voice row and plays its file, passing VoicePlayCallback2
 * to the player so the icon can be reset.
 */
package com.jaldato.app.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.ImageResetCallback;

final class VoiceClickListener implements View.OnClickListener {
    final ChatHistoryAdapter adapter;
    private ImageResetCallback playCallback;
    
    VoiceClickListener(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
        playCallback = new VoicePlayCallback2(this);
    }

    public final void onClick(View v) {
        VoiceTag2 tag = (VoiceTag2) v.getTag();
        // The tag from getView gives the row position in adapter.messages and the icon to animate.
        IMMessage message = (IMMessage) adapter.messages.get(tag.position);

        if (message.getMsgType() == 0) {
            tag.voiceIcon.setBackgroundResource(R.drawable.anim_send_voice_playing);
        } else {
            tag.voiceIcon.setBackgroundResource(R.drawable.anim_recv_voice_playing);
        }
        // The message type is stored on the icon so VoicePlayCallback2 can choose the matching
        // idle frame; both backgrounds must be AnimationDrawables or the cast fails.
        tag.voiceIcon.setTag(Integer.valueOf(message.getMsgType()));
        AnimationDrawable ad = (AnimationDrawable) tag.voiceIcon.getBackground();
        ad.start();
        // Only content type 2 is played, though the animation starts for any message.
        if (message.getContentType() == 2) {
            adapter.imageCache.play(message.getFilePath(), tag.voiceIcon, playCallback);
        }
    }
}
