/*
 * Carries a voice row's icon and list position from getView to VoicePlayClickListener through the
 * view tag. The byte parameter is unused.
 */
package com.jaldato.app.partnergroup;

import android.widget.ImageView;

final class VoiceTag {
    public int position;
    public ImageView voiceIcon;
    
    final ChatMessageAdapter owner;
    private VoiceTag (final ChatMessageAdapter listener) {
        owner = listener;
    }

    VoiceTag (final ChatMessageAdapter listener, byte ignored) {
        this(listener);
    }
}
