/*
 * Toggles the quick-amount panel on the Conews screen: state 1 hides it and any other state shows
 * it. The resulting moneyQuickState is then reported through UserHabitStatistic.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class HabitClickListener implements OnClickListener {
	
	final Conews owner;
	
	HabitClickListener(Conews conews) {
        super();
        this.owner = conews;
    }
	
	@Override
	public void onClick(View v) {
		if (owner.moneyQuickState == 1)
		{
			owner.hideMoneyQuick();
		}
		else
		{
			owner.showMoneyQuick();
		}
		UserHabitStatistic userHabitStatistic = UserHabitStatistic
				.getInstance(owner);
		// Runs after the toggle, so the value reported is the new state.
		userHabitStatistic.uploadUserHabit(3, owner.moneyQuickState, 1);
	}
}
