/*
 * On each change of the medical income text, checks that an age is set and that the income parses
 * and lies from 1 to 9999. It then fixes the accident multiple at 5 and derives the hospital
 * allowance and the accident medical amount from the income and that multiple.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Watches the income of the medical suggestion (in 万, 1 to 9999) and fills the accident multiple,
 * the accident medical amount and the daily allowance in the same way as ProposaAmountTextWatcher.
 */
final class PremiumTextWatcher implements TextWatcher
{

	final InsuranceProposaActivity activity;

	PremiumTextWatcher(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String text = activity.medicalTotalText.getText().toString().trim();
		if (text.equals(""))
		{
			return;
		}
		double income;
		try
		{
			income = Double.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			// Text that is not a number, such as a lone ".", is ignored without a message.
			return;
		}
		if (income > 9999)
		{
			Toast.makeText(activity, "年收入不大于千万", Toast.LENGTH_SHORT).show();
		}
		else if (income < 1)
		{
			Toast.makeText(activity, "年收入不小于1万", Toast.LENGTH_SHORT).show();
		}
		else
		{
			DecimalFormat df_p = new DecimalFormat("0.0");// 保留一位小数
			DecimalFormat df_rc = new DecimalFormat("###");// 保留整数
			DecimalFormat df_ps = new DecimalFormat("0.000");// 保留三位小数
			// The multiple is written as 5 and read back from the field, so it is always 5.0 here.
			activity.accidentMultipleText.setText("5");
			double multiple = Double.parseDouble(activity.accidentMultipleText.getText().toString());
			// 住院津贴按年收入的1/240计算，限定在50-2000元之间
			double allowance = Double.valueOf(df_ps.format(income / 240)) * 10000;
			if (allowance > 2000)
				allowance = 2000.0;
			if (allowance < 50)
				allowance = 50.0;
			// 意外医疗为意外保额的十分之一，最高100万
			double accidentMedical = income * multiple * 0.1 > 100 ? 100.0 : income * multiple * 0.1;
			// The allowance shows as a whole number and the medical amount with one decimal.
			activity.hospitalAllowanceText.setText(df_rc.format(allowance));
			activity.accidentCoverageInput.setText(df_p.format(accidentMedical) + "万");
			activity.accidentMedicalText.setText(df_p.format(accidentMedical));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
