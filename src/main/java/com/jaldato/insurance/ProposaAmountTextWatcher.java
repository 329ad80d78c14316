/*
 * Recomputes three suggested coverage figures whenever the annual income field changes. The
 * income, in units of ten thousand, must parse as a number from 1 to 9999, and the accident
 * multiple is reset to 5 before use. Each figure is written to display fields and also added to
 * the activity's asset value list, in the order first, second, third, with the first and third
 * scaled by 10000.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;

final class ProposaAmountTextWatcher implements TextWatcher
{

	final InsuranceProposaActivity activity;

	ProposaAmountTextWatcher(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	private static boolean isNumber(String text)
	{
		try
		{
			Double.parseDouble(text);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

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
			DecimalFormat df_ps = new DecimalFormat("0.000");// 保留三位小数
			if (!activity.averageIncomeText.getText().toString().trim().equals("")
					&& isNumber(activity.averageIncomeText.getText().toString()))
			{
				if(Double.valueOf(activity.averageIncomeText.getText().toString())>9999)
				{
					Toast.makeText(activity, "年收入不大于千万", Toast.LENGTH_SHORT).show();
				}
				else if(Double.valueOf(activity.averageIncomeText.getText().toString())<1)
				{
					Toast.makeText(activity, "年收入不小于1万", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Clearing first leaves the list holding exactly the three values added below
					// for the current income.
					activity.assetValues.clear();
					activity.accidentIncomeMultiple.setText("5");
					activity.insuranceRate = Float.parseFloat(activity.averageIncomeText.getText().toString());
					activity.paramRateB = Double.parseDouble(activity.accidentIncomeMultiple.getText().toString());
					// With income 30 and multiple 5, the first figure is 150, shown as 150万 and
					// stored in the list as 1500000.
					Double result1 = activity.insuranceRate * activity.paramRateB;
					Double result2 = 0.0;
					String resultString1 = df_rc.format(result1);
					
					// The daily figure is income divided by 240, rounded to three decimals, times
					// 10000, then clamped to 50..2000; income 30 gives 0.125, which becomes 1250.
					Double pa_a = Double.valueOf(df_ps.format(activity.insuranceRate/240));
					pa_a *= 10000;
					if(pa_a > 2000)
						result2 = 2000.0;
					if(pa_a <50)
						result2 = 50.0;
					if(pa_a >= 50 && pa_a <= 2000)
						result2 = pa_a;
					String resultString2 = df_rc.format(result2);
					Double result3 = 0.0;
					// The third figure is a tenth of income times multiple, capped at 100; income
					// 30 gives 30*5*0.1 = 15, formatted as 15.0.
					if((activity.insuranceRate) * (activity.paramRateB) * 0.1 > 100)
						result3 = 100.0;
					else
						result3 = activity.insuranceRate * activity.paramRateB * 0.1;
					String resultString3 = df_p.format(result3);
					
					activity.termLifeAmount.setText(resultString1+"万");
					
					activity.assetValues.add(result1*10000);
					activity.accidentAmount.setText(resultString2+"元");
					
					// The same second and third strings each feed two display fields.
					activity.hospitalDailyAllowance.setText(resultString2);
					activity.assetValues.add(result2);
					activity.hospitalAllowanceAmount.setText(resultString3+"万");
					
					activity.accidentMedicalAmount.setText(resultString3);
					activity.assetValues.add(result3*10000);

				}
			}
		}
	}
}
