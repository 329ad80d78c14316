/*
 * Caches one swipe row's child views, so GroupSuggestAdapter can refill a recycled row without
 * looking them up again.
 */
package com.jaldato.insurance;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	final GroupSuggestAdapter adapter;
	TextView nameView;
	TextView sexAgeView;
	TextView descView;
	TextView timeView;
	LinearLayout featureLayout;
	TextView fypView;
	Button actionButton;

	ViewHolder(final GroupSuggestAdapter adapter) {
		this.adapter = adapter;
	}
}
