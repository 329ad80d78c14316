/*
 * When a bottom tab is checked, slides the indicator over 100 ms from selectedTab to the left edge
 * of the child at index checkId, then moves the pager there. checkId is used as a child index, so
 * tab ids must equal their positions, and an id with no such child does nothing. Unlike the top
 * tab listener, it leaves selectedTab unchanged.
 */
package com.jaldato.insurance;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class SubTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final GuoFuBaoAcitvity activity;
	SubTabCheckListener(final GuoFuBaoAcitvity activity){
		this.activity=activity;
	}
	@Override
	public final void onCheckedChanged(RadioGroup rg, int checkId) {
		if (activity.bottomTabGroup.getChildAt(checkId) != null) {
			TranslateAnimation animation = null;
			animation = new TranslateAnimation(
					activity.selectedTab,
					((RadioButton) activity.bottomTabGroup.getChildAt(checkId))
							.getLeft(), 0, 0);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100);
			// Fill-after keeps the indicator at its end position once the animation stops.
			animation.setFillAfter(true);
			activity.indicator.startAnimation(animation);
			activity.pager.setCurrentItem(checkId);
		}
	}
}
