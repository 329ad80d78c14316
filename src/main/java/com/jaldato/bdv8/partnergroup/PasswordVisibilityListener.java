/*
 * Switches the password field between shown and masked text when the toggle changes, and swaps the
 * toggle's left drawable to match the new state.
 */
package com.jaldato.bdv8.partnergroup;

import android.text.InputType;
import android.widget.CompoundButton;

/** 显示密码开关的监听器。*/
final class PasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {
	/** 该监听器所属的编辑账户界面。*/
	final EditAccountActivity activity;
	
	/**
	 * 构造一个用于密码显示开关的监听器。
	 * 
	 * @param activity 要为之服务的编辑账户界面。
	 */
	PasswordVisibilityListener(EditAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.showPasswordCheck.setCompoundDrawablesWithIntrinsicBounds(
					2130838376, 0, 0, 0);
			activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.showPasswordCheck.setCompoundDrawablesWithIntrinsicBounds(
					2130838377, 0, 0, 0);
			// TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD makes the field mask each
			// typed character.
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
