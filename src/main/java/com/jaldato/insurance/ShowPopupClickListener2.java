/*
 * Click handler that starts a new ShowPopupTask for each click, giving it this listener and the
 * layout the popup is shown on.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 加载数据后显示弹出窗口
 * 
 */
final class ShowPopupClickListener2 implements View.OnClickListener {

	final SelectedInsurProductAcitivity activity;
	private final LinearLayout layout;

	ShowPopupClickListener2(SelectedInsurProductAcitivity activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public final void onClick(View view) {
		new ShowPopupTask(this, layout).execute();
	}
}
