/*
 * Runs the regular-deposit calculation when Conews.tierIndex is 1 and the single-deposit one for
 * any other value. It then logs a usage event that passes tierIndex as its second argument.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class ToggleClickListener2 implements View.OnClickListener {
	final Conews conews;

	ToggleClickListener2( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(View v) {
		if(conews.tierIndex == 1) { 
			Conews.calculateRegularDeposit(conews);
		}else{
			Conews.calculateSingleDeposit(conews);
		}
		UserHabitStatistic.getInstance(conews).uploadUserHabit( 3, conews.tierIndex, 1 );
	}
	
}
