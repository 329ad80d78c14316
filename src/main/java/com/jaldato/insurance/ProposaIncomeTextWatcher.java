/*
 * Recomputes the annual premium expense whenever the income field changes. The income must be from
 * 12 to 9999, and the rate is read from the pay column of the first row queryAdvice returns for
 * that income, or 0 when there is no row. The expense is income times rate, shown with one
 * decimal. Any exception, such as an age or income that does not parse, is caught and reported
 * with a generic error toast.
 */
package com.jaldato.insurance;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;

final class ProposaIncomeTextWatcher implements TextWatcher
{

	final InsuranceProposaActivity activity;
	

	ProposaIncomeTextWatcher(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	/*-------------------------------------------------------------------------
	 * 说明:输入年收入（万元）金额，计算保费支出
	 -------------------------------------------------------------------------*/
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		try{
		if(activity.ageText.equals(""))
		{
			Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
		if(!activity.averageIncome.getText().toString().trim().equals(""))
		{
			// Double.valueOf throws on non-numeric text, and the outer catch turns that into the
			// error toast.
			if(Double.valueOf(activity.averageIncome.getText().toString())>9999)
			{
				Toast.makeText(activity, "年收入不超过千万", Toast.LENGTH_SHORT).show();
			}
			else if(Double.valueOf(activity.averageIncome.getText().toString())<12)
			{
				Toast.makeText(activity, "年收入不少于12万", Toast.LENGTH_SHORT).show();
			}
			else
			{
				activity.age = Integer.parseInt(activity.ageText);
				
				Calendar calendar = Calendar.getInstance();
				// The birth year field is filled with the current calendar year, not a year
				// derived from the age.
				int yearString = calendar.get(Calendar.YEAR);
				activity.birthYearField.setText(String.valueOf(yearString));
	
				activity.baseAmount = Float.parseFloat(activity.averageIncome.getText().toString());
				DecimalFormat df_ps = new DecimalFormat("0.0");// 保留一位小数
				
				if(activity.baseAmount >= 12)
				{
					Cursor answer_cursor_nr = activity.queryAdvice(activity.baseAmount);
				    Float rate;
				    // Only the first row is read, and the cursor is closed whether or not a row
				    // was found.
				    if (answer_cursor_nr != null && answer_cursor_nr.moveToNext()) {
						rate = answer_cursor_nr.getFloat(answer_cursor_nr.getColumnIndex("pay"));
					}else{
						rate = 0.0f;
					}
				    if (answer_cursor_nr != null) {
						answer_cursor_nr.close();
					}
				    // All four age bands compute the same product; for example income 20 with rate
				    // 0.1 at age 30 gives 2.0. An age outside 18 to 60 matches no band, so
				    // paramRateA keeps its earlier value.
				    if(activity.age < 40 && activity.age >= 18)
				    {
				    	activity.paramRateA = activity.baseAmount * rate;
				    }
				    if(activity.age < 50 && activity.age >= 40)
				    {
				    	activity.paramRateA = activity.baseAmount * rate;
				    }
				    if(activity.age < 54 && activity.age >= 50)
				    {
				    	activity.paramRateA = activity.baseAmount * rate;
				    }
				    if(activity.age <= 60 && activity.age >= 54)
				    {
				    	activity.paramRateA = activity.baseAmount * rate;
				    }
				    String strR = df_ps.format(activity.paramRateA);
				    activity.expenseInput.setText(strR);
				}
				else
				{
					Toast.makeText(activity, "年收入大于等于12万，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}
		}
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity, "数据错误！", Toast.LENGTH_SHORT).show();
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
