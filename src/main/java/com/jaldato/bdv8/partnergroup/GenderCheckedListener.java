/*
 * Keeps the gender radio group, its two labels and the user record in step. Checking male puts the
 * first drawable on the male view and the second on the female view and sets gender to 1. Checking
 * female swaps the two drawables and sets gender to 0.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.RadioGroup;

import com.jaldato.bdv8.R;

/** 性别选择按钮的监听器。*/
final class GenderCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	/** 该监听器所属的编辑个人信息的界面。*/
	final EditMySelfInfoActivity activity;
	
	/**
	 * 构造一个用于个人信息编辑界面性别选择按钮的监听器。
	 * 
	 * @param activity 要为之服务的编辑个人信息的界面。
	 */
	GenderCheckedListener(EditMySelfInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.male:
			activity.maleView.setCompoundDrawablesWithIntrinsicBounds(
					2130838048, 0, 0, 0);
			activity.femaleView.setCompoundDrawablesWithIntrinsicBounds(
					2130838050, 0, 0, 0);
			activity.userInfo.gender = 1;
			break;
		case R.id.female:
			activity.maleView.setCompoundDrawablesWithIntrinsicBounds(
					2130838050, 0, 0, 0);
			activity.femaleView.setCompoundDrawablesWithIntrinsicBounds(
					2130838048, 0, 0, 0);
			activity.userInfo.gender = 0;
			break;
		// Any other id, such as -1 when the group is cleared, leaves the drawables and gender
		// untouched.
		default:
			break;
		}
	}
}
