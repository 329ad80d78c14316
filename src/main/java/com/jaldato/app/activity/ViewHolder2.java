/*
 * Caches the views of one customer row so getView looks them up only once per inflated row. The
 * holder is stored as the row's tag and handed to the row's button listeners.
 */
package com.jaldato.app.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder2 {
    final CustomerAdapter adapter;
    ImageView photoView;
    ImageView typeIcon;
    TextView ageView;
    TextView nameView;
    ImageView scheduledIcon;
    ImageView birthdayIcon;
    ImageView renewalIcon;
    ImageView flagIcon;
    TextView dateView;
    Button deleteButton;
    Button scheduleButton;
    LinearLayout swipeMenu;

    ViewHolder2(CustomerAdapter adapter) {
        this.adapter = adapter;
    }
}
