/*
 * A long press shows the delete button of the pressed entry and hides it on all the others, then
 * reloads the selected product. Returning true consumes the long press, so no click is delivered
 * after it.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.ImageButton;

import com.jaldato.bdv8.R;

/**
 * 长按显示条目的删除键
 * 
 */
final class EntryLongClickListener implements View.OnLongClickListener {

	final SelectedInsurProductAcitivity activity;

	EntryLongClickListener(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final boolean onLongClick(View view) {
		for (int i = 0; i < activity.entryViews.size(); i++) {
			ImageButton deleteButton = (ImageButton) ((View) activity.entryViews
					.get(i)).findViewById(R.id.delete_candidate);
			if (((View) activity.entryViews.get(i)).equals(view)) {
				deleteButton.setVisibility(View.VISIBLE);
				// Runs inside the loop, once for the entry that equals the pressed view.
				activity.loadSelectedProduct();
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		}
		return true;
	}

}
