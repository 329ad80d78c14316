/*
 * Plain holder for the icons, title text and delete button of one product view, tied to the
 * activity that created it. It has no behaviour of its own.
 */
package com.jaldato.insurance;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存View
 * 
 */
final class ProductViewHolder2 {
	ImageView bottomIcon;
	ImageView rightIcon;
	TextView titleText;
	ImageView topIcon;
	ImageView leftIcon;
	ImageButton deleteButton;
	ImageView cornerIcon;

	final SelectedInsurProductAcitivity activity;

	ProductViewHolder2(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}
}
