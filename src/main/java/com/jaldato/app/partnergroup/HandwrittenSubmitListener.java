/*
 * Reads the manual contact form of HandwrittenAddActivity and starts SaveHandwrittenTask with
 * name, gender, mobile, telephone, company and position. Gender is 1 when ems_maleButton is
 * checked and 0 otherwise, which includes the case where nothing is checked.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.InputValidator;

final class HandwrittenSubmitListener
implements View.OnClickListener
{
final HandwrittenAddActivity activity;

HandwrittenSubmitListener(HandwrittenAddActivity paramHandwrittenAddActivity)
{
	this.activity = paramHandwrittenAddActivity;
}

public final void onClick(View v)
{
	// A filled-in mobile number has to be valid before submitting
	if (!InputValidator.hasInput(activity.mobileEdit, "手机") || InputValidator.isMobileNumber((TextView) activity.mobileEdit))
	{
		String name = activity.nameEdit.getText().toString();
		String mobile = activity.mobileEdit.getText().toString();
		String telephone = activity.telephoneEdit.getText().toString();
		String company = activity.companyEdit.getText().toString();
		String position = activity.positionEdit.getText().toString();
		int i;
		if (activity.genderGroup.getCheckedRadioButtonId() == R.id.ems_maleButton)
			i = 1;
		else
			i = 0;
		// The task reads the name at index 0 and the mobile at index 2, so this argument order has
		// to be kept.
		new SaveHandwrittenTask(activity).execute(name, Integer.valueOf(i), mobile, telephone, company, position);
	}
}
}
