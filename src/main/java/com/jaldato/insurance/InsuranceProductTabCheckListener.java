/*
 * Moves the tab indicator and the pager when a top tab is checked. The indicator slides from its
 * last left position to the checked button's left edge over 100 ms and keeps that end position.
 * The pager then switches page, and the new left edge is stored as the start of the next move.
 */
package com.jaldato.insurance;

import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class InsuranceProductTabCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final InsuranceProductAcitvity activity;

	InsuranceProductTabCheckListener(InsuranceProductAcitvity acitvity) {
		super();
		activity = acitvity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.indicator.clearAnimation();
		Log.i(activity.tag, "onCheckedChanged ");

		// The checked id is used as a child index, so an id with no child at that index returns
		// here without moving anything.
		if (activity.topTabGroup.getChildAt(checkedId) == null)
			return;
		Log.i(activity.tag, "checked id:" + checkedId);
		TranslateAnimation animation = new TranslateAnimation(
				activity.indicatorLeft,
				((RadioButton) activity.topTabGroup.getChildAt(checkedId)).getLeft(),
				0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		activity.indicator.startAnimation(animation);

		activity.pager.setCurrentItem(checkedId);
		activity.indicatorLeft = ((RadioButton) activity.topTabGroup.getChildAt(checkedId))
				.getLeft();
	}
}
