/*
 * Sets retirement age 55 and picks a goods inflation rate from the years left until then. The age
 * text must be non-empty and parse as an integer, and the buttons are restyled before any check.
 * One to 10 years left gives 5, 11 to 20 gives 4, and more than 20 gives 3; for example age 40
 * leaves 15 years and sets 4.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

final class ProposaRetireAge55ClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaRetireAge55ClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	
	/*-------------------------------------------------------------------------
	 * 说明:选择退休年龄为55
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		if(activity.ageText.equals(""))
		{
			Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.retireAge = "55";
			activity.retireAge55Button.setBackgroundResource(2130838303);
			activity.retireAge60Button.setBackgroundResource(2130838457);
			activity.retireAge65Button.setBackgroundResource(2130838457);

			activity.age = Integer.parseInt(activity.ageText);
			// At age 55 or more only a toast is shown; the stored retirement age and the button
			// styles are not reverted.
			if((55-activity.age)<=0)
			{
				Toast.makeText(activity, "退休年龄必须大于投保年龄", Toast.LENGTH_SHORT).show();
			}
			if((55-activity.age)>0 && (55-activity.age)<=10)
			{
				activity.goodsInflationRate.setText("5");
			}
			if((55-activity.age)>10 && (55-activity.age)<=20)
			{
				activity.goodsInflationRate.setText("4");
			}
			if((55-activity.age)>20)
			{
				activity.goodsInflationRate.setText("3");
			}
		}
	}

}
