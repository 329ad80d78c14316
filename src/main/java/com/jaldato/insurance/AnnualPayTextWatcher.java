/*
 * Recomputes the annual expense field each time the annual income text changes. It checks that an
 * age is set and that the income lies in range, looks up a pay rate for that income through the
 * activity's query, and writes income times rate with one decimal. Only onTextChanged does any
 * work; the other two callbacks are empty.
 */
package com.jaldato.insurance;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Watches the annual income of the pension suggestion (in 万, 1 to 9999) and fills the annual
 * expense (balance) with income times the looked-up pay rate, as ProposaIncomeTextWatcher does.
 */
final class AnnualPayTextWatcher implements TextWatcher
{

	/**
	 * The screen whose fields are read and written; the watcher keeps no state of its own.
	 */
	final InsuranceProposaActivity activity;

	AnnualPayTextWatcher(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Any exception, such as non-numeric text, is caught and reported with a toast.
		try
		{
			// With no age nothing is computed, and the toast repeats on every change to the income
			// text until an age is set.
			if (activity.ageText.equals(""))
			{
				Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			String text = activity.annualIncome.getText().toString().trim();
			if (text.equals(""))
			{
				return;
			}
			// Example: the text "20" parses to 20.0; a looked-up rate of 0.5 then writes "10.0" to
			// the balance field.
			float income = Float.parseFloat(text);
			if (income > 9999)
			{
				Toast.makeText(activity, "年收入不超过千万", Toast.LENGTH_SHORT).show();
			}
			else if (income < 1)
			{
				Toast.makeText(activity, "年收入不小于1万", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// With no matching row the rate is 0, so the expense shows "0.0".
				Cursor cursor = activity.queryAdvice(income);
				float rate = 0.0f;
				// Only the first row is used; moveToNext places the cursor on it and returns false
				// when there are no rows.
				if (cursor != null && cursor.moveToNext())
				{
					rate = cursor.getFloat(cursor.getColumnIndex("pay"));
				}
				// The cursor is closed before the result is written, whether or not a row was
				// found.
				if (cursor != null)
				{
					cursor.close();
				}
				activity.balance.setText(new DecimalFormat("0.0").format(income * rate));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity, "数据错误！", Toast.LENGTH_SHORT).show();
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
