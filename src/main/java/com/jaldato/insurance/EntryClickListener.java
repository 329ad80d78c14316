/*
 * Handles a tap on a product entry by walking the activity's entry views in order. The tapped view
 * gets the selected background and becomes lastIndex, and entries that are not the tapped one get
 * the selecting background.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldato.bdv8.R;

/**
 * 点击条目：隐藏删除键或切换选中项
 * 
 */
final class EntryClickListener implements View.OnClickListener {
	final SelectedInsurProductAcitivity activity;

	EntryClickListener(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		for (int i = 0; i < activity.entryViews.size(); i++) {

			TextView bgView = (TextView) ((View) activity.entryViews.get(i))
					.findViewById(R.id.bg);
			ImageButton deleteButton = (ImageButton) ((View) activity.entryViews
					.get(i)).findViewById(R.id.delete_candidate);

			// Matched by equals against the tapped view. A visible delete button is hidden first
			// and the tap ends there, and tapping the index that is already selected does nothing.
			// Both returns stop the loop, so later entries keep their background.
			if (((View) activity.entryViews.get(i)).equals(view)) {
				if (deleteButton.isShown()) {
					deleteButton.setVisibility(View.GONE);
					return;
				}
				if (activity.lastIndex == i) {
					return;
				}
				bgView.setBackgroundResource(R.drawable.selected);
				bgView.setVisibility(View.VISIBLE);
				activity.lastIndex = i;

				// 延时刷新选中状态
				activity.uiHandler.sendEmptyMessageDelayed(3, 200);
			} else {
				bgView.setBackgroundResource(R.drawable.selecting);
			}
		}
	}
}
