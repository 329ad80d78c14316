/*
 * Holds the widgets of one chat row; ChatMessageAdapter.getView fills it field by field and uses
 * it only within that call, without storing it on the view.
 */
package com.jaldato.app.partnergroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {
    public TextView nameView;
    public ImageView avatarView;
    public TextView contentView;
    public ProgressBar sendingProgress;
    public ImageView failedIcon;
    public LinearLayout voiceLayout;
    public ImageView voiceIcon;
    public TextView voiceDuration;
    public RelativeLayout imageLayout;
    public ImageView imageView;
    public TextView timeView;
    
    
    final ChatMessageAdapter owner;
    private MessageViewHolder (final ChatMessageAdapter listener) {
        owner = listener;
    }

    /**
     * The byte parameter is unused; this package-visible constructor delegates to the private one,
     * and callers pass 0.
     */
    MessageViewHolder (final ChatMessageAdapter listener, byte ignored) {
        this(listener);
    }
}
