/*
 * Holds the child views of one chat-history row, filled by ChatHistoryAdapter.getView and used
 * only within that call; its adapter field is set but not read here.
 */
package com.jaldato.app.partnergroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder3 {
    public TextView name;
    public ImageView avatar;
    public TextView content;
    public LinearLayout voiceLayout;
    public ImageView voiceIcon;
    public TextView voiceDuration;
    public RelativeLayout imageLayout;
    public ImageView imageView;
    public TextView time;
    public ProgressBar progressBar;
    public ImageView sendFailIcon;
    
    final ChatHistoryAdapter adapter;

    MessageViewHolder3(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
