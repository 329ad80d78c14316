/*
 * Holds the row views that PartnerGroupAdapter.getView looks up once per inflated row and keeps in
 * the row's tag, so recycled rows skip findViewById.
 */
package com.jaldato.app.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public ImageView avatarView;
    public RelativeLayout rootLayout;
    public LinearLayout footerLayout;
    public TextView unreadBadge;
	final PartnerGroupAdapter adapter;
	private ViewHolder(PartnerGroupAdapter adapter2) {
		this.adapter = adapter2;
	}

	ViewHolder(PartnerGroupAdapter adapter2, byte byte0) {
		this(adapter2);
	}
}
