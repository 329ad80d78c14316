package com.jaldato.insurance;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.data.RateSettings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the state of a multi-step proposal screen. Each check method validates one step, fills its
 * result fields and swaps that step's two views. It refills assetValues with amounts in yuan, in a
 * fixed order that depends on the step.
 */
public class InsuranceProposaActivity extends Activity 
{
	
	//险种类型
	String insuranceType;

	EditText basicCoverageInput;
	
	EditText hospitalCoverageInput;
	float baseAmount;
	
	float baseRate=0; 
	float coefficient;
	double premiumFirst = 0;
	TextView averageIncomeText;
	double annualExpenseValue;
	double premiumSecond;
	TextView medicalLabelA;
	TextView medicalLabelB;
	TextView accidentMultipleText;
	
	//产生本表数据
    ArrayList<Double> assetValues;
    double assetValueOne;
    TextView hospitalLabelA;
	TextView hospitalLabelB;
	EditText hospitalInflationRate;
	EditText illnessCost;
	View outpatientStepA;
	View outpatientStepB;
	int age;
	String ageText; //年龄
	TextView annualIncomeInput;
	View incomeStepA;
	View incomeStepB;
	String socialInsuranceStatus;//社保状态
	/**
	 * Defaults to "1", so loan cover follows the loan amount unless another mode is set.
	 */
	String guaranteeMode="1";
	RateSettings rateTable=null;
	
	SQLiteDatabase database=null ;

	EditText monthlyPayment;
	EditText loanTerm;
	EditText loanAmount;
	EditText loanCoverageFirst;
	EditText loanCoverageSecond;
	
	double firstResultAmount;
	double secondResultAmount;
	View illnessStepA;
	View illnessStepB;
	EditText medicalCoverageInput;
	EditText dailyAllowanceInput;
	EditText criticalIllnessAmount;
	TextView criticalIllnessLabelA;
	TextView criticalIllnessLabelB;
	View loanStepA;
	View loanStepB;

	/**
	 * Returns all spgz rows for the area in rateTable.unit; the caller must close the cursor.
	 */
	final Cursor querySpgzRecords()
	{
		return database.rawQuery("select * from spgz where Area=? ",new String[]{String.valueOf(rateTable.unit)});
			
	}

	/**
	 * 校验房贷信息并计算房贷保障额度
	 */
	static boolean checkLoanInput(InsuranceProposaActivity activity)
	{
		boolean valid = false;
		// ageText must be non-null and hold only digits, or the parse that follows throws.
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60)
			{
				if (!activity.loanAmount.getText().toString().trim().equals("")
						&& !activity.monthlyPayment.getText().toString().trim().equals("")
						&& !activity.loanTerm.getText().toString().trim().equals(""))
				{
					// Loan amount is entered in units of 10,000 and accepted from 5 to 1000
					// inclusive; it is multiplied by 10,000 before being stored.
					if (!(Double.valueOf(activity.loanAmount.getText().toString()) < 5.0)
							&& !(Double.valueOf(activity.loanAmount.getText().toString()) > 1000.0))
					{
						if (!(Double.valueOf(activity.monthlyPayment.getText().toString()) < 500.0)
								&& !(Double.valueOf(activity.monthlyPayment.getText().toString()) > 100000.0))
						{
							int term = Integer.valueOf(activity.loanTerm.getText().toString());
							int maxTerm = 60 - currentAge;
							// The loan must end by age 60. For example, at age 35 the term may be
							// at most 25 years.
							if (currentAge + term > 60)
							{
								Toast.makeText(activity,
										"\u6309\u63ed\u5e74\u9650\u5fc5\u987b\u57280\u5230" + maxTerm + "\u4e4b\u95f4", Toast.LENGTH_SHORT)
										.show();
							}
							else if (activity.guaranteeMode == null)
							{
								Toast.makeText(activity, "\u8bf7\u9009\u62e9\u4fdd\u969c\u65b9\u5f0f", Toast.LENGTH_SHORT).show();
							}
							else
							{
								activity.assetValues.clear();
								DecimalFormat format = new DecimalFormat("###");
								double amount = Double.parseDouble(activity.loanAmount.getText().toString());
								double payment = Double.parseDouble(activity.monthlyPayment.getText().toString());
								Double.parseDouble(activity.loanTerm.getText().toString());
								//按贷款金额保障
								if (activity.guaranteeMode == "1")
								{
									// Mode "1" covers the full loan amount, so both fields and
									// both list entries hold the same value.
									activity.loanCoverageFirst.setText(format.format(amount) + "\u4e07");
									activity.loanCoverageSecond.setText(format.format(amount) + "\u4e07");
									activity.assetValues.add(amount * 10000.0);
									activity.assetValues.add(amount * 10000.0);
								}
								//按月供保障
								if (activity.guaranteeMode == "2")
								{
									activity.age = Integer.parseInt(activity.ageText);
									if (activity.age <= 50 && activity.age >= 18)
									{
										// rateTable.rate is a percentage. Cover is one year of
										// payments capitalised at that rate, in units of 10,000:
										// 5000 a month at 5% gives 5000*12/10000/0.05 = 120.
										float rate = activity.rateTable.rate / 100.0F;
										activity.firstResultAmount = payment * 12.0 / 10000.0 / rate;
										activity.secondResultAmount = payment * 12.0 / 10000.0 / rate;
									}
									else
									{
										// Outside ages 18 to 50 nothing is recomputed, so the
										// fields below show the values left from an earlier call
										// and the step still advances.
										Toast.makeText(activity, "\u5e74\u9f84\u572818\u523050\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT)
												.show();
									}
									activity.loanCoverageFirst.setText(format.format(activity.firstResultAmount) + "\u4e07");
									activity.loanCoverageSecond.setText(format.format(activity.secondResultAmount) + "\u4e07");
									activity.assetValues.add(activity.firstResultAmount * 10000.0);
									activity.assetValues.add(activity.secondResultAmount * 10000.0);
								}
								activity.loanStepA.setVisibility(View.GONE);
								activity.loanStepB.setVisibility(View.VISIBLE);
								valid = true;
							}
						}
						else
						{
							Toast.makeText(activity, "\u6708\u4f9b\u91d1\u989d\u5728500-100000\u5143\u95f4", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(activity, "\u623f\u8d37\u91d1\u989d\u57285-1000\u4e07\u95f4", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(activity, "\u623f\u8d37\u4fe1\u606f\u4e0d\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(activity, "\u6309\u63ed\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
			}
		}
		return valid;
	}

	/**
	 * 校验年收入输入
	 */
	static boolean checkIncomeInput(InsuranceProposaActivity activity)
	{
		boolean valid = false;
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60 && !activity.ageText.equals(""))
			{
				if (activity.annualIncomeInput.getText().toString().trim().equals(""))
				{
					Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}
				else if (Double.valueOf(activity.annualIncomeInput.getText().toString()) > 9999.0)
				{
					Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u8d85\u8fc7\u5343\u4e07", Toast.LENGTH_SHORT).show();
				}
				else if (Double.valueOf(activity.annualIncomeInput.getText().toString()) < 1.0)
				{
					Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u5c0f\u4e8e1\u4e07", Toast.LENGTH_SHORT).show();
				}
				else
				{
					activity.incomeStepA.setVisibility(View.GONE);
					activity.incomeStepB.setVisibility(View.VISIBLE);
					valid = true;
				}
			}
			else
			{
				Toast.makeText(activity, "\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
			}
		}
		return valid;
	}

	/**
	 * 校验大病费用信息并计算大病与住院保障额度
	 */
	static boolean checkIllnessInput(InsuranceProposaActivity activity)
	{
		boolean valid;
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			valid = false;
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60)
			{
				if (!activity.illnessCost.getText().toString().trim().equals("")
						&& !activity.hospitalInflationRate.getText().toString().trim().equals(""))
				{
					double inflationRate = Double.parseDouble(activity.hospitalInflationRate.getText().toString());
					if (!(inflationRate < 0.0) && !(inflationRate > 15.0))
					{
						if (!(Double.valueOf(activity.illnessCost.getText().toString()) < 5.0)
								&& !(Double.valueOf(activity.illnessCost.getText().toString()) > 50.0))
						{
							activity.assetValues.clear();
							DecimalFormat oneDecimal = new DecimalFormat("0.0");
							DecimalFormat wholeNumber = new DecimalFormat("###");
							new DecimalFormat("0.000");
							float cost = Float.parseFloat(activity.illnessCost.getText().toString());
							int year = Calendar.getInstance().get(Calendar.YEAR);
							activity.age = Integer.parseInt(activity.ageText);
							// With social insurance, 30 is taken off the projected illness cost
							// and 10 off the hospital figure before either is shown.
							if (activity.socialInsuranceStatus == "shebao")
							{
								activity.assetValues.clear();
								if (activity.illnessCost.getText().toString().trim().equals(""))
								{
									return false;
								}
								if (activity.hospitalInflationRate.getText().toString().trim().equals(""))
								{
									return false;
								}
								// tbadvice must have a row whose range covers cost. Otherwise
								// hospitalValue stays empty and Double.parseDouble below throws
								// NumberFormatException.
								Cursor adviceCursor = activity.findAdviceByValue(cost);
								String hospitalValue = "";
								if (adviceCursor != null && adviceCursor.moveToNext())
								{
									adviceCursor.getString(adviceCursor.getColumnIndex("yiwai"));
									hospitalValue = adviceCursor.getString(adviceCursor.getColumnIndex("zhuyuan"));
								}
								if (adviceCursor != null)
								{
									adviceCursor.close();
								}
								Float.valueOf(Float.parseFloat("0.05") / 10000.0F);
								String area = activity.rateTable.unit;
								Cursor areaCursor = activity.querySpgzCursor();
								if (areaCursor != null && areaCursor.moveToNext())
								{
									areaCursor.getString(areaCursor.getColumnIndex(year + "N"));
								}
								if (areaCursor != null)
								{
									areaCursor.close();
								}
								Float deduction = 10.0F;
								double hospitalCover = Double.parseDouble(hospitalValue) - deduction.floatValue();
								//按医疗费用上涨率推算到65岁时的大病费用
								double illnessCover = cost * Math.pow(1.0 + inflationRate / 100.0, 65 - activity.age) - 30.0;
								// The illness cover never goes below 10.
								if (illnessCover < 10.0)
								{
									illnessCover = 10.0;
								}
								if (illnessCover <= 0.0)
								{
									activity.criticalIllnessLabelA.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u5927\u75c5\u4fdd\u9669\u9700\u8981\uff0c");
									activity.criticalIllnessLabelB.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u5927\u75c5\u4fdd\u9669\uff01");
									activity.criticalIllnessLabelA.setTextColor(Color.RED);
									activity.criticalIllnessLabelB.setTextColor(Color.RED);
									activity.criticalIllnessAmount.setText(wholeNumber.format(0L) + "\u4e07");
									illnessCover = 0.0;
								}
								else
								{
									activity.criticalIllnessLabelA.setText("\u627f\u62c5\u5927\u75c5\u8d39\u7528\u8865\u507f\u8d23\u4efb,");
									activity.criticalIllnessLabelB.setText("\u662f\u57fa\u672c\u800c\u91cd\u8981\u7684\u4eba\u5bff\u4fdd\u9669\u3002");
									activity.criticalIllnessLabelA.setTextColor(Color.BLACK);
									activity.criticalIllnessLabelB.setTextColor(Color.BLACK);
									activity.criticalIllnessAmount.setText(wholeNumber.format(illnessCover) + "\u4e07");
								}
								// The list gets illness cover first, then hospital cover, both in
								// yuan.
								activity.assetValues.add(illnessCover * 10000.0);
								if (hospitalCover <= 0.0)
								{
									activity.hospitalLabelA.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u533b\u7597\u4fdd\u969c\u9700\u8981\uff0c");
									activity.hospitalLabelB.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u533b\u7597\u4fdd\u9669\uff01");
									activity.hospitalLabelA.setTextColor(Color.RED);
									activity.hospitalLabelB.setTextColor(Color.RED);
									activity.hospitalCoverageInput.setText(oneDecimal.format(0L) + "\u4e07");
									hospitalCover = 0.0;
								}
								else
								{
									activity.hospitalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
									activity.hospitalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
									activity.hospitalLabelA.setTextColor(Color.BLACK);
									activity.hospitalLabelB.setTextColor(Color.BLACK);
									activity.hospitalCoverageInput.setText(oneDecimal.format(hospitalCover) + "\u4e07");
								}
								activity.assetValues.add(hospitalCover * 10000.0);
							}
							if (activity.socialInsuranceStatus == "wubao")
							{
								activity.assetValues.clear();
								if (activity.hospitalInflationRate.getText().toString().trim().equals(""))
								{
									return false;
								}
								if (activity.illnessCost.getText().toString().trim().equals(""))
								{
									return false;
								}
								Cursor adviceCursor = activity.findAdviceByValue(cost);
								String hospitalValue = "";
								if (adviceCursor != null && adviceCursor.moveToNext())
								{
									hospitalValue = adviceCursor.getString(adviceCursor.getColumnIndex("zhuyuan"));
								}
								if (adviceCursor != null)
								{
									adviceCursor.close();
								}
								double hospitalCover = Double.parseDouble(hospitalValue);
								// Without social insurance nothing is deducted: the same example
								// gives ≈ 86, still with a floor of 10.
								double illnessCover = cost * Math.pow(inflationRate / 100.0 + 1.0, 65 - activity.age);
								activity.criticalIllnessLabelA.setText("\u627f\u62c5\u5927\u75c5\u8d39\u7528\u8865\u507f\u8d23\u4efb,");
								activity.criticalIllnessLabelB.setText("\u662f\u57fa\u672c\u800c\u91cd\u8981\u7684\u4eba\u5bff\u4fdd\u9669\u3002");
								activity.criticalIllnessLabelA.setTextColor(Color.BLACK);
								activity.criticalIllnessLabelB.setTextColor(Color.BLACK);
								if (illnessCover < 10.0)
								{
									illnessCover = 10.0;
								}
								activity.criticalIllnessAmount.setText(wholeNumber.format(illnessCover) + "\u4e07");
								activity.hospitalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
								activity.hospitalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
								activity.hospitalLabelA.setTextColor(Color.BLACK);
								activity.hospitalLabelB.setTextColor(Color.BLACK);
								activity.hospitalCoverageInput.setText(oneDecimal.format(hospitalCover) + "\u4e07");
								activity.assetValues.add(illnessCover * 10000.0);
								activity.assetValues.add(hospitalCover * 10000.0);
							}
							activity.illnessStepA.setVisibility(View.GONE);
							activity.illnessStepB.setVisibility(View.VISIBLE);
							valid = true;
						}
						else
						{
							Toast.makeText(activity, "\u5f53\u524d\u5927\u75c5\u8d39\u57285-50\u4e07\u95f4", Toast.LENGTH_SHORT).show();
							valid = false;
						}
					}
					else
					{
						Toast.makeText(activity,
								"\u533b\u7597\u8d39\u7528\u5e73\u5747\u4e0a\u6da8\u7387\u57280-15%\u95f4", Toast.LENGTH_SHORT).show();
						valid = false;
					}
				}
				else
				{
					Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
					valid = false;
				}
			}
			else
			{
				Toast.makeText(activity, "\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Same query as querySpgzRecords; the caller must close the returned cursor.
	 */
	final Cursor querySpgzCursor() 
	{
		Cursor  	cursor = database.rawQuery("select * from spgz where Area=? ",new String[]{String.valueOf(rateTable.unit)});
		return cursor;
	}

	/**
	 * 按年收入计算保额、住院医疗保障与住院津贴
	 */
	static boolean checkMedicalInput(InsuranceProposaActivity activity)
	{
		boolean valid;
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			valid = false;
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60 && !activity.ageText.equals(""))
			{
				DecimalFormat wholeNumber = new DecimalFormat("###");
				DecimalFormat oneDecimal = new DecimalFormat("0.0");
				DecimalFormat threeDecimals = new DecimalFormat("0.000");
				if (activity.averageIncomeText.getText().toString().trim().equals(""))
				{
					Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165",
							Toast.LENGTH_SHORT).show();
					valid = false;
				}
				else if (Double.valueOf(activity.averageIncomeText.getText().toString()) > 9999.0)
				{
					Toast toast = Toast.makeText(activity.getApplicationContext(),
							"\u5e74\u6536\u5165\u4e0d\u8d85\u8fc7\u5343\u4e07 ", Toast.LENGTH_LONG);
					// A negative y offset moves the toast up from the screen centre.
					toast.setGravity(Gravity.CENTER, 0, -450);
					toast.show();
					valid = false;
				}
				else if (Double.valueOf(activity.averageIncomeText.getText().toString()) < 1.0)
				{
					Toast toast = Toast.makeText(activity.getApplicationContext(),
							"\u5e74\u6536\u5165\u4e0d\u5c0f\u4e8e1\u4e07 ", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, -450);
					toast.show();
					valid = false;
				}
				else
				{
					activity.assetValues.clear();
					float income = Float.parseFloat(activity.averageIncomeText.getText().toString());
					double multiple = Double.parseDouble(activity.accidentMultipleText.getText().toString());
					int year = Calendar.getInstance().get(Calendar.YEAR);
					Cursor adviceCursor = activity.findAdviceByValue(income);
					// These defaults apply when no tbadvice row covers the income.
					String hospitalValue = "0.05";
					String accidentValue = "0.5";
					if (adviceCursor != null && adviceCursor.moveToNext())
					{
						hospitalValue = adviceCursor.getString(adviceCursor.getColumnIndex("zhuyuan"));
						accidentValue = adviceCursor.getString(adviceCursor.getColumnIndex("yiwai"));
					}
					if (adviceCursor != null)
					{
						adviceCursor.close();
					}
					Float hospitalAmount = Float.parseFloat(hospitalValue);
					Float.valueOf(Float.parseFloat(accidentValue));
					String area = activity.rateTable.unit;
					Cursor areaCursor = activity.querySpgzCursor();
					// The spgz column is named by the current year followed by "N". When no row
					// exists for the area, the default string is kept.
					String yearRate = "0.05";
					if (areaCursor != null && areaCursor.moveToNext())
					{
						yearRate = areaCursor.getString(areaCursor.getColumnIndex(year + "N"));
					}
					if (areaCursor != null)
					{
						areaCursor.close();
					}
					Float yearRateValue = Float.parseFloat(yearRate);
					Double coverage = 0.0;
					Double hospitalCover = 0.0;
					Double dailyAllowance = 0.0;
					Double.valueOf(0.0);
					if (activity.insuranceType == "shebao")
					{
						// Base cover is twice the income with a floor of 5. Income 3 gives 6,
						// stored as 60000; income 2 gives 4, which is raised to 5 (50000).
						double doubleIncome = 2.0F * income;
						if (Double.valueOf(activity.averageIncomeText.getText().toString()) * 2.0 < 5.0)
						{
							activity.basicCoverageInput.setText("5\u4e07");
							coverage = 50000.0;
						}
						else
						{
							activity.basicCoverageInput.setText(wholeNumber.format(doubleIncome) + "\u4e07");
							coverage = doubleIncome * 10000.0;
						}
						// With social insurance, 10 is taken off the tbadvice hospital figure. A
						// result of zero or less shows 0 and stores nothing.
						float hospitalExcess = hospitalAmount - 10.0F;
						if (hospitalExcess <= 0.0F)
						{
							activity.medicalLabelA.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u533b\u7597\u4fdd\u969c\u9700\u8981\uff0c");
							activity.medicalLabelB.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u533b\u7597\u4fdd\u9669\uff01");
							activity.medicalLabelA.setTextColor(Color.RED);
							activity.medicalLabelB.setTextColor(Color.RED);
							activity.medicalCoverageInput.setText(oneDecimal.format(0L) + "\u4e07");
							hospitalCover = 0.0;
						}
						else
						{
							activity.medicalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
							activity.medicalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
							activity.medicalLabelA.setTextColor(Color.BLACK);
							activity.medicalLabelB.setTextColor(Color.BLACK);
							activity.medicalCoverageInput.setText(oneDecimal.format(hospitalAmount.floatValue()
									- yearRateValue.floatValue() / 10000.0F) + "\u4e07");
							hospitalCover = (double) (hospitalExcess * 10000.0F);
						}
					}
					if (activity.insuranceType == "wushebao")
					{
						double doubleIncome = 2.0F * income;
						if (Double.valueOf(activity.averageIncomeText.getText().toString()) * 2.0 < 5.0)
						{
							activity.basicCoverageInput.setText("5\u4e07");
							coverage = 50000.0;
						}
						else
						{
							activity.basicCoverageInput.setText(wholeNumber.format(doubleIncome) + "\u4e07");
							coverage = doubleIncome * 10000.0;
						}
						activity.medicalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
						activity.medicalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
						activity.medicalLabelA.setTextColor(Color.BLACK);
						activity.medicalLabelB.setTextColor(Color.BLACK);
						activity.medicalCoverageInput.setText(oneDecimal.format(hospitalAmount) + "\u4e07");
						hospitalCover = (double) (hospitalAmount * 10000.0F);
					}
					//住院津贴按年收入的1/240计算，限定在50-2000元之间
					if (Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 < 50.0)
					{
						activity.dailyAllowanceInput.setText("50\u5143");
						dailyAllowance = 50.0;
					}
					if (Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 > 2000.0)
					{
						activity.dailyAllowanceInput.setText("2000\u5143");
						dailyAllowance = 2000.0;
					}
					// Each of the three tests recomputes the same value. Only this middle band
					// keeps the computed allowance; the two bands above pin it to 50 or 2000.
					if (Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 <= 2000.0
							&& Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 >= 50.0)
					{
						activity.dailyAllowanceInput.setText(wholeNumber.format(Double.valueOf(threeDecimals.format(income
								/ 240.0F)).doubleValue() * 10000.0) + "\u5143");
						dailyAllowance = Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0;
					}
					activity.outpatientStepA.setVisibility(View.GONE);
					activity.outpatientStepB.setVisibility(View.VISIBLE);
					double incomeMultiple = income * multiple;
					activity.assetValues.add(coverage);
					activity.assetValues.add(hospitalCover);
					activity.assetValues.add(dailyAllowance);
					// Accident cover is a tenth of income times the multiple, capped at 100
					// (1,000,000 yuan). Income 20 with multiple 10 gives 20, stored as 200000.
					Double accidentCover = 0.1 * incomeMultiple > 100.0 ? Double.valueOf(1000000.0) : Double.valueOf(0.1 * incomeMultiple * 10000.0);
					activity.assetValues.add(accidentCover);
					valid = true;
				}
			}
			else
			{
				Toast.makeText(activity, "\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Returns the tbadvice rows whose FromIn..FromOut range, both ends inclusive, contains the
	 * value. The float is written into the SQL as its decimal text, and the caller must close the
	 * cursor.
	 */
	public final Cursor findAdviceByValue(float rate)
	{
		Cursor mcursor = database.rawQuery("select * from tbadvice where "+rate+">=FromIn and "+rate+"<=FromOut ",null);
		return mcursor;
	}
	/**
	 * 按数值所在区间查询保险建议
	 * @param annualExpenseValue 查询的数值
	 * @return 匹配的建议记录
	 */
	public final Cursor findAdviceByAmount(double annualExpenseValue)
	{
		// Same range lookup as findAdviceByValue, but for a double value.
		Cursor mcursor =    database.rawQuery("select * from tbadvice where "+annualExpenseValue+">=FromIn and "+annualExpenseValue+"<=FromOut ",null);
	 return mcursor;
	}
	
	
}
