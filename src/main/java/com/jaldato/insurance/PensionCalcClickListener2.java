/*
 * Logs a usage event, then computes the monthly pension and its present value from the age in
 * labelD and the tier in payGrade.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.im.model.UserHabitStatistic;

import java.text.DecimalFormat;

final class PensionCalcClickListener2 implements View.OnClickListener {
	final Conews conews;

	PensionCalcClickListener2( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(View v) {
		
		UserHabitStatistic.getInstance(conews).uploadUserHabit( 3, 3, 1 );
		
		if(conews.labelD.getText().toString().trim().equals("")){
			Toast.makeText(conews, "数据不为空", Toast.LENGTH_SHORT).show();
		}else{
			String rate = conews.rateText.getText().toString().replace("%)", "");
			float r = Float.parseFloat(rate);
			DecimalFormat df = new DecimalFormat("###");
			//参保年龄
			int age = Integer.parseInt(conews.labelD.getText().toString());
			//用户选择的档次
			int tier = Integer.parseInt(conews.payGrade);
			// With s = saveRate/100 and b = 60 − age, the pension is pension + tier·((1+s)^b −
			// 1)·(1+s)/(s·139), and the present value divides that by (1+priceRate/100)^b. For
			// example, age 40, saveRate 2.5, tier 500 and pension 55 give about 149, and with
			// priceRate 3 the present value is about 83.
			if(age >= 18 && age <= 60){
				//离退休年龄
				int ageB = 60;
				//参保年龄
				int ageA = age;
				//缴费年数
				double b = ageB-ageA; 
				Double g = Math.pow((1+conews.insuranceConfig.saveRate/100.0f),b);
				double e = conews.insuranceConfig.pension;
				//计算养老金额
				double A = e + tier*(g-1)*(1+(conews.insuranceConfig.saveRate /100.0f))/((conews.insuranceConfig.saveRate/100.0f)*139.0f) ;
				//计算养老金现值
				double A1 = A/Math.pow((1+conews.insuranceConfig.priceRate /100.0f),b);
				// DecimalFormat("###") prints whole numbers, rounding half-even.
				String strA = df.format(A);
				String strA1 = df.format(A1);
				conews.labelA.setText("农保养老金："+strA+"元/月");
				conews.rateLabel.setText("养老金现值："+strA1+"元/月 (物价上涨率"+ conews.insuranceConfig.priceRate+"%)");
			}else{
				Toast.makeText(conews, "适合年龄范围在18-60岁间", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
