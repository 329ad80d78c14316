/*
 * Carries a voice row's icon and message position from getView to VoiceClickListener.
 */
package com.jaldato.app.partnergroup;

import android.widget.ImageView;

final class VoiceTag2 {
    public ImageView voiceIcon;
    public int position;
    
    final ChatHistoryAdapter adapter;
    
    VoiceTag2(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
