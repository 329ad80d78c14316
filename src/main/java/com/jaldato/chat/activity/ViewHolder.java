/*
 * Caches one notice row's four child views, so NoticeAdapter.getView skips repeated findViewById
 * calls on recycled rows.
 */
package com.jaldato.chat.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public ViewHolder(NoticeAdapter owner) {
		super();
		this.owner = owner;
	}

	public TextView title;
	public ImageView icon;
	public TextView content;
	public TextView time;
	final NoticeAdapter owner;
}
