/*
 * Switches the main screen's tab host when a bottom radio button is checked. It restyles all four
 * buttons so that only the checked one is white on the back drawable, while the rest are gray with
 * no background. The second tab also reports a usage statistic, and the third starts a data
 * version check unless one is already running. SyncCheckTask clears the shared syncCheckTask field
 * when it ends, which lets a later visit start a new check.
 */
package com.jaldato.app.activity;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainTablesActivity activity;

	MainTabCheckListener(MainTablesActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {

		RadioButton rb1 = (RadioButton) activity.findViewById(R.id.RadioButton01);
		RadioButton rb2 = (RadioButton) activity.findViewById(R.id.RadioButton02);
		RadioButton rb3 = (RadioButton) activity.findViewById(R.id.RadioButton03);
		RadioButton rb4 = (RadioButton) activity.findViewById(R.id.RadioButton04);
		// Each case restyles the other three buttons as well, so the previously checked button
		// loses its highlight.
		switch (checkedId) {
		case R.id.RadioButton01: 

			// Tab tags come from tabTitles, indexed 0 to 3 in button order.
			activity.tabHost.setCurrentTabByTag(activity.tabTitles[0]);
			rb1.setTextColor(Color.WHITE);
			rb1.setBackgroundResource(R.drawable.back);
			rb2.setTextColor(Color.GRAY);
			rb2.setBackgroundDrawable(null);
			rb3.setTextColor(Color.GRAY);
			rb3.setBackgroundDrawable(null);
			rb4.setTextColor(Color.GRAY);
			rb4.setBackgroundDrawable(null);
			break;
		case R.id.RadioButton02:

			activity.tabHost.setCurrentTabByTag(activity.tabTitles[1]);
			rb2.setTextColor(Color.WHITE);
			rb2.setBackgroundResource(R.drawable.back);
			rb1.setTextColor(Color.GRAY);
			rb1.setBackgroundDrawable(null);
			rb3.setTextColor(Color.GRAY);
			rb3.setBackgroundDrawable(null);
			rb4.setTextColor(Color.GRAY);
			rb4.setBackgroundDrawable(null);
			UserHabitStatistic.getInstance(activity).uploadUserHabit(
					1, 0, 1);
			break;
		case R.id.RadioButton03:

			activity.tabHost.setCurrentTabByTag(activity.tabTitles[2]);
			rb3.setTextColor(Color.WHITE);
			rb3.setBackgroundResource(R.drawable.back);
			rb1.setTextColor(Color.GRAY);
			rb1.setBackgroundDrawable(null);
			rb2.setTextColor(Color.GRAY);
			rb2.setBackgroundDrawable(null);
			rb4.setTextColor(Color.GRAY);
			rb4.setBackgroundDrawable(null);
			// 判断版本号
			activity.dataContainer.getLocalDataVersion();
			// A null field means no check is in flight, so repeated taps start at most one task.
			if(activity.syncCheckTask==null){
				activity.syncCheckTask = new SyncCheckTask(activity);
				AsyncTaskRunner.executeTask(activity.syncCheckTask);
			}
			break;
		case R.id.RadioButton04:

			activity.tabHost.setCurrentTabByTag(activity.tabTitles[3]);
			rb4.setTextColor(Color.WHITE);
			rb4.setBackgroundResource(R.drawable.back);
			rb1.setTextColor(Color.GRAY);
			rb1.setBackgroundDrawable(null);
			rb2.setTextColor(Color.GRAY);
			rb2.setBackgroundDrawable(null);
			rb3.setTextColor(Color.GRAY);
			rb3.setBackgroundDrawable(null);
			break;
		default:
			break;
		}
	}
}
