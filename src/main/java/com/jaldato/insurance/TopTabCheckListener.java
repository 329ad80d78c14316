/*
 * When a top tab is checked, slides the indicator from selectedTab to the new tab's left edge and
 * moves the pager to that index. It stores that edge as selectedTab for the next slide and scrolls
 * the tab strip. checkedId is used as a child index, so ids must match positions, and at least
 * three tabs must exist.
 */
package com.jaldato.insurance;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class TopTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final GuoFuBaoAcitvity activity;
	TopTabCheckListener(final GuoFuBaoAcitvity activity){
		this.activity=activity;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.topTabGroup.getChildAt(checkedId) != null) {
			TranslateAnimation animation = null;

			animation = new TranslateAnimation(
					activity.selectedTab,
					((RadioButton) activity.topTabGroup.getChildAt(checkedId))
							.getLeft(), 0, 0);

			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100);
			animation.setFillAfter(true);
			activity.indicator.startAnimation(animation);
			activity.pager.setCurrentItem(checkedId);

			activity.selectedTab = ((RadioButton) activity.topTabGroup
					.getChildAt(checkedId)).getLeft();

			// Tabs 0 and 1 scroll to a negative x, which clamps to the start. From tab 2 on, the
			// strip scrolls so the checked tab sits where tab 2 normally is: tab 4 at 400 px with
			// tab 2 at 200 px scrolls to x 200.
			activity.tabScroll.smoothScrollTo(
					(checkedId > 1 ? ((RadioButton) activity.topTabGroup
							.getChildAt(checkedId)).getLeft() : 0)
							- ((RadioButton) activity.topTabGroup.getChildAt(2))
									.getLeft(), 0);

		}
	}
}
