/*
 * Groups the subviews of one chat row that ChatMessageAdapter2.getView finds by id. getView
 * creates a new holder for every row and never stores it on the row view, so a holder is used only
 * during that call.
 */
package com.jaldato.app.partnergroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder2
{
	public ImageView avatarView;
	public TextView nameView;
	public TextView contentView;
	public ProgressBar sendProgress;
	public ImageView failIcon;
	public LinearLayout voiceLayout;
	public ImageView voiceIcon;
	public TextView voiceLengthView;
	public RelativeLayout imageLayout;
	public ImageView imageView;
	public TextView timeView;
	final ChatMessageAdapter2 adapter;
	
	MessageViewHolder2(ChatMessageAdapter2 adapter)
	{
		this.adapter = adapter;
	}
}
