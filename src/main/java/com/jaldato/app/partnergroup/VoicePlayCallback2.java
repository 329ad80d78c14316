/*
 * Restores a voice icon when reset is called: it stops the icon's animation and shows the idle
 * frame for the message's side.
 */
package com.jaldato.app.partnergroup;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ImageResetCallback;

final class VoicePlayCallback2 implements ImageResetCallback{
    final VoiceClickListener clickListener;
    
    VoicePlayCallback2(VoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void reset(ImageView imageView) {
        try {
            AnimationDrawable ad = (AnimationDrawable) imageView
                    .getBackground();
            ad.stop();
            int msgType = ((Integer) imageView.getTag()).intValue();
            // The type comes from the tag VoiceClickListener set: type 0 gets voice_send_3 and
            // others get voice_receive_3. A missing tag or a non-animation background is printed
            // instead.
            if (msgType == 0) {
                imageView.setBackgroundResource(R.drawable.voice_send_3);
            } else {
                imageView.setBackgroundResource(R.drawable.voice_receive_3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
