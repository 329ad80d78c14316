/*
 * Keeps the gender radio pair and the activity's userInfo in step. On each change it swaps the
 * left drawables of the two buttons, so the checked button always carries one drawable and the
 * other button the second one. It stores gender 1 for male and 0 for female.
 */
package com.jaldato.app.partnergroup;

import android.widget.RadioGroup;

import com.jaldato.bdv8.R;

final class GenderCheckListener
implements RadioGroup.OnCheckedChangeListener
{
final EditMySelfInfoActivity activity;

GenderCheckListener(EditMySelfInfoActivity paramEditMySelfInfoActivity)
{
	this.activity = paramEditMySelfInfoActivity;
}

public final void onCheckedChanged(RadioGroup group, int checkedId)
{
	// Ids other than the two buttons leave everything unchanged.
	switch (checkedId)
	{
	case R.id.male_button:
	    this.activity.maleButton.setCompoundDrawablesWithIntrinsicBounds(2130838046, 0, 0, 0);
	    this.activity.femaleButton.setCompoundDrawablesWithIntrinsicBounds(2130838048, 0, 0, 0);
	    this.activity.userInfo.gender = 1;
	    break;
	case R.id.female_button:
	    this.activity.maleButton.setCompoundDrawablesWithIntrinsicBounds(2130838048, 0, 0, 0);
	    this.activity.femaleButton.setCompoundDrawablesWithIntrinsicBounds(2130838046, 0, 0, 0);
	    this.activity.userInfo.gender = 0;
	    break;
	}
}
}
