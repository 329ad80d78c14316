/*
 * Recomputes the annual expense and two ratio figures whenever the annual income field changes.
 * Income and age are parsed first, and a value that does not parse silently ends the update. The
 * pay rate comes from the first row queryAdvice returns, or defaults to 0.05 with no row. The age
 * band from 18 to 60 picks fixed ratio figures that sum to 100 in every band.
 */
package com.jaldato.insurance;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;

final class ProposaPremiumTextWatcher implements TextWatcher
{

	final InsuranceProposaActivity activity;
	

	ProposaPremiumTextWatcher(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	/*-------------------------------------------------------------------------
	 * 说明:输入年收入，计算保费
	 -------------------------------------------------------------------------*/
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(activity.ageText.equals(""))
		{
			Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			DecimalFormat df_p = new DecimalFormat("0.0");// 保留一位小数
			DecimalFormat df_rc = new DecimalFormat("###");// 保留整数
			DecimalFormat df_ps = new DecimalFormat("0.00");// 保留两位小数
			if (!activity.annualIncomeField.getText().toString().trim().equals(""))
			{
				try
				{
					activity.baseRate = Float.parseFloat(activity.annualIncomeField.getText().toString());
					activity.age = Integer.parseInt(activity.ageText);
				}
				catch (NumberFormatException e)
				{
					return;
				}

				Cursor answer_cursor_nr = activity.queryAdvice(activity.baseRate);
				// The rate is read as a string and parsed below, outside the try block, so a pay
				// value that is not a float throws from parseFloat.
				String payRate = "0.05";
				if (answer_cursor_nr != null && answer_cursor_nr.moveToNext()) {
					payRate = answer_cursor_nr.getString(answer_cursor_nr
							.getColumnIndex("pay"));
				}
				if (answer_cursor_nr != null) {
					answer_cursor_nr.close();
				}
				Float rate = Float.parseFloat(payRate);
				// Example: income 20, rate 0.05 and age 45 give expense 1.0 with ratios 45 and 55.
				// An age outside 18 to 60 matches no band, so the fields show values left from an
				// earlier update.
				if(activity.age < 40 && activity.age >= 18)
				{
					activity.annualExpenseValue = activity.baseRate * rate;
					activity.coverageAmount = 50.0;
					activity.assetValueOne = 50.0;
				}
				if(activity.age < 50 && activity.age >= 40)
				{
					activity.annualExpenseValue = activity.baseRate * rate;
					activity.coverageAmount = 45.0;
					activity.assetValueOne = 55.0;
				}
				if(activity.age < 54 && activity.age >= 50)
				{
					activity.annualExpenseValue = activity.baseRate * rate;
					activity.coverageAmount = 40.0;
					activity.assetValueOne = 60.0;
				}
				if(activity.age <= 60 && activity.age >= 54)
				{
					activity.annualExpenseValue = activity.baseRate * rate;
					activity.coverageAmount = 35.0;
					activity.assetValueOne = 65.0;
				}
				// The expense is shown with one decimal and the two ratios as whole numbers.
				String string1 = df_p.format(activity.annualExpenseValue);
				String string2 = df_rc.format(activity.coverageAmount);
				String string3 = df_rc.format(activity.assetValueOne);
				
				activity.annualExpenseField.setText(string1);
				activity.firstRatioField.setText(string2);
				activity.accidentRatio.setText(string3);
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}
	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
