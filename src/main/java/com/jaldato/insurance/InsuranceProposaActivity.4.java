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
 * Collects personal and economic inputs, derives suggested cover amounts for each category, shows
 * them in 万, and stores the numbers for later steps.
 */
public class InsuranceProposaActivity extends Activity {
	private View defaultSectionView;
	private View detailSectionView;
	int age;
	EditText medicalInflationRate;
	EditText goodsInflationRate;
	EditText birthYearField;
	EditText averageIncome;
	EditText illnessCost;
	EditText expenseInput;

	private TextView majorIllnessTitle;
	private TextView majorIllnessDetail;
	private TextView elderCareTitle;
	private TextView elderCareDetail;
	private TextView hospitalTitle;
	private TextView hospitalDetail;

	private EditText amountFieldA;
	private EditText amountFieldG;
	private EditText amountFieldB;
	private EditText amountFieldC;
	private EditText amountFieldD;
	private EditText amountFieldE;
	private EditText amountFieldF;
	float baseAmount;
	float inflationRate;
	float insuranceRate;
	double assetValueOne;
	String ageText;// 年龄
	double assetValueFive;
	double assetValueTen;
	double premium;
	double parsedCurrentYearSalary;
	double parsedPrevious;
	String amountText;
	String previousSalaryText;
	int totalYears;
	float initialRate = 0.0F;
	double annualExpenseValue = 0.0;
	double accumulatedFund = 0.0;
	int yearsToRetire = 0;
	SQLiteDatabase database = null;
	RateSettings rateTable = null;
	ArrayList<Double> premiumHistory;
	String incomeSupportFlag;
	String insuranceKind;
	String retireAge;
	String dutyType;

	// 校验输入，计算各项建议保额并写入 premiumHistory
	final boolean validateAndCalculate() {

		double resultA;
		double resultB;
		double resultC;
		double resultD;
		double resultE;
		double resultF;
		double resultG;
		float medicalInflationValue;
		double goodsInflationValue;
		double annualExpense;
		int birthYear;
		int currentYear;
		// Returns false when an input check fails. Otherwise it fills premiumHistory with seven
		// amounts, which are zero for any category not computed.
		if (!validateAgeInput()) {
			return false;
		} else {
			// Cleared before validation runs, so every later return of false leaves the list
			// empty.
			premiumHistory.clear();
			resultA = 0;
			resultB = 0;
			resultC = 0;
			resultD = 0;
			resultE = 0;
			resultF = 0;
			resultG = 0;

			Calendar calendar = Calendar.getInstance();
			currentYear = calendar.get(Calendar.YEAR);

			// 赋值年龄
			age = Integer.parseInt(ageText);

			birthYear = Integer.parseInt(birthYearField.getText().toString());

			// The earliest accepted year is currentYear - (age - 18). For example, age 30 allows
			// back to currentYear - 12. An earlier year only shows a toast: the method still
			// returns true, and premiumHistory receives seven zeros.
			if (birthYear < currentYear - (age - 18)) {

				// At age 18 the allowed range shrinks to the current year only, so the message
				// names that single year.
				if (birthYear < (currentYear - (age - 18)) && age == 18) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"参保年度应是" + currentYear + "年", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, -450);
					toast.show();
				} else if (birthYear < (currentYear - (age - 18))) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"参保年度在" + (currentYear - age + 18) + "到"
									+ (currentYear) + "年之间",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, -450);
					toast.show();
				}

			} else {

				// Income is entered in 万 and must be between 12 and 9999. It must also be at least
				// the annual expense. Any failure here returns false with premiumHistory left
				// empty.
				if (averageIncome.getText().toString().trim().equals("")) {
					Toast.makeText(this, "年收入不能为空", Toast.LENGTH_SHORT).show();
					return false;
				} else if (Double.valueOf(averageIncome.getText().toString()) > 9999) {
					Toast.makeText(this, "年收入不超过千万", Toast.LENGTH_SHORT).show();
					return false;
				}  else if (Double.valueOf(averageIncome.getText().toString()) < 12) {
					Toast.makeText(this, "年收入不少于12万", Toast.LENGTH_SHORT).show();
					return false;
				}else if (Double.valueOf(averageIncome.getText().toString()) < Double.valueOf(expenseInput.getText().toString())) {
					Toast.makeText(this, "年支出不超过年收入", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (Double.valueOf(medicalInflationRate.getText()
						.toString()) < 0
						|| Double.valueOf(medicalInflationRate.getText()
								.toString()) > 15) {
					// The medical rate is a percent from 0 to 15. The goods rate checked next is a
					// percent from 0 to 10.
					Toast.makeText(this, "医疗上涨率在0-15间", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (Double.valueOf(goodsInflationRate.getText()
						.toString()) < 0
						|| Double.valueOf(goodsInflationRate.getText()
								.toString()) > 10) {
					Toast.makeText(this, "物价上涨率在0-10间", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				DecimalFormat decimalFormat1 = new DecimalFormat("###");
				DecimalFormat decimalFormat2 = new DecimalFormat("0.0");
				DecimalFormat decimalFormat3 = new DecimalFormat("0.00");
				
                baseAmount = Float.parseFloat(averageIncome.getText().toString());
                birthYear = Integer.parseInt(birthYearField.getText().toString());
                annualExpense = Double.parseDouble(expenseInput.getText().toString());
                medicalInflationValue = Float.parseFloat(medicalInflationRate.getText().toString());//医疗上涨值
                goodsInflationValue = Double.parseDouble(goodsInflationRate.getText().toString());//物价上涨率
				age = Integer.parseInt(ageText);
				// The check above only limits the year from below. A future year is caught here: a
				// toast is shown, nothing is computed, and the method returns true with zeros.
				if (birthYear > currentYear) {
					Toast.makeText(this, "参保年度不能超过" + currentYear + "年",
							Toast.LENGTH_SHORT).show();
				} else {
					// The detail section is shown before any amounts are written into its fields.
					defaultSectionView.setVisibility(View.GONE);
					detailSectionView.setVisibility(View.VISIBLE);
					if (incomeSupportFlag == "1" && retireAge == "55") {

						if (age < 40 && age >= 18) {
							// Suggested amounts come from remaining working years times income,
							// times a share for each age band. For example, age 30 with income 20
							// gives 0.5 * 25 * 20 = 250 for both A and B.
							resultA = 0.5 * ((55 - age) * baseAmount);
							resultB = (55 - age) * baseAmount * 0.5;
						}
						if (age < 50 && age >= 40) {
							resultA = 0.45 * ((55 - age) * baseAmount);
							resultB = (55 - age) * baseAmount * 0.55;
						}

						if (age < 54 && age >= 50) {
							resultA = 0.4 * ((55 - age) * baseAmount);
							resultB = (55 - age) * baseAmount * 0.6;
						}
						// This check runs after the age bands and overrides them for the last five
						// working years. The remaining years are then fixed at 5, giving A = 2 *
						// income and B = 3 * income.
						if ((55 - age) <= 5) {
							resultA = 0.4 * ((5) * baseAmount);
							resultB = ((5) * baseAmount) * 0.6;
						}
						// Neither amount is allowed below 2.5 times income. The field shows the
						// value in 万, and the stored result is converted to yuan. For example,
						// income 20 gives 50万, stored as 500000.
						if (resultA < 2.5 * baseAmount) {
							amountFieldA
									.setText(decimalFormat1
											.format((2.5 * baseAmount)) + "万");
							resultA = ((2.5 * baseAmount) * 10000);
						} else {
							amountFieldA.setText(decimalFormat1
									.format(resultA) + "万");
							resultA = resultA * 10000;
						}
						if (resultB < baseAmount * 2.5) {
							amountFieldB.setText(decimalFormat1
									.format(baseAmount * 2.5) + "万");
							resultB = baseAmount * 2.5 * 10000;
						} else {
							amountFieldB.setText(decimalFormat1
									.format(resultB) + "万");
							resultB = resultB * 10000;
						}

					}

					else if (incomeSupportFlag == "1"
							&& retireAge == "60") {
						if (age < 40 && age >= 18) {
							resultA = 0.5 * ((60 - age) * baseAmount);
							resultB = (60 - age) * baseAmount * 0.5;
						}

						if (age < 50 && age >= 40) {
							resultA = 0.45 * ((60 - age) * baseAmount);
							resultB = (60 - age) * baseAmount * 0.55;
						}

						if (age < 56 && age >= 50) {
							resultA = 0.4 * ((60 - age) * baseAmount);
							resultB = (60 - age) * baseAmount * 0.6;
						}
						if ((60 - age) <= 5) {
							resultA = 0.4 * ((5) * baseAmount);
							resultB = ((5) * baseAmount) * 0.6;
						}

						if (resultA < 2.5 * baseAmount) {
							amountFieldA
									.setText(decimalFormat1
											.format((2.5 * baseAmount)) + "万");
							resultA = ((2.5 * baseAmount) * 10000);
						} else {
							amountFieldA.setText(decimalFormat1
									.format(resultA) + "万");
							resultA = resultA * 10000;
						}
						if (resultB < baseAmount * 2.5) {
							amountFieldB.setText(decimalFormat1
									.format(baseAmount * 2.5) + "万");
							resultB = baseAmount * 2.5 * 10000;
						} else {
							amountFieldB.setText(decimalFormat1
									.format(resultB) + "万");
							resultB = resultB * 10000;
						}

					} else if (incomeSupportFlag == "1"
							&& retireAge == "65") {
						if (age < 40 && age >= 18) {
							resultA = 0.5 * ((65 - age) * baseAmount);
							resultB = (65 - age) * baseAmount * 0.5;
						}

						if (age < 50 && age >= 40) {
							resultA = 0.45 * ((65 - age) * baseAmount);
							resultB = (65 - age) * baseAmount * 0.55;
						}

						if (age < 65 && age >= 50) {
							resultA = 0.4 * ((65 - age) * baseAmount);
							resultB = (65 - age) * baseAmount * 0.6;
						}
						if ((65 - age) <= 5) {
							resultA = 0.4 * ((5) * baseAmount);
							resultB = ((5) * baseAmount) * 0.6;
						}

						if (resultA < 2.5 * baseAmount) {
							amountFieldA
									.setText(decimalFormat1
											.format((2.5 * baseAmount)) + "万");
							resultA = ((2.5 * baseAmount) * 10000);
						} else {
							amountFieldA.setText(decimalFormat1
									.format(resultA) + "万");
							resultA = resultA * 10000;
						}
						if (resultB < baseAmount * 2.5) {
							amountFieldB.setText(decimalFormat1
									.format(baseAmount * 2.5) + "万");
							resultB = baseAmount * 2.5 * 10000;
						} else {
							amountFieldB.setText(decimalFormat1
									.format(resultB) + "万");
							resultB = resultB * 10000;
						}

					} 

					else if (incomeSupportFlag == "2"
							&& retireAge == "55") {

						if (age < 40 && age >= 18) {
							// For flag "2", every band's amount is halved compared with flag "1".
							resultA = 0.5 * ((55 - age) * baseAmount * 0.5);
							resultB = (55 - age) * baseAmount * 0.5 * 0.5;
						}
						if (age < 50 && age >= 40) {
							resultA = 0.5 * ((55 - age) * baseAmount * 0.45);
							resultB = (55 - age) * baseAmount * 0.55 * 0.5;
						}

						if (age < 54 && age >= 50) {
							resultA = 0.5 * ((55 - age) * baseAmount * 0.4);
							resultB = (55 - age) * baseAmount * 0.6 * 0.5;
						}
						if ((55 - age) <= 5) {
							resultA = 0.5 * ((5) * baseAmount * 0.4);
							resultB = ((5) * baseAmount) * 0.6 * 0.5;
						}
						if (resultA < 2.5 * baseAmount) {
							amountFieldA
									.setText(decimalFormat1
											.format((2.5 * baseAmount)) + "万");
							resultA = ((2.5 * baseAmount) * 10000);
						} else {
							amountFieldA.setText(decimalFormat1
									.format(resultA) + "万");
							resultA = resultA * 10000;
						}
						if (resultB < baseAmount * 2.5) {
							amountFieldB.setText(decimalFormat1
									.format(baseAmount * 2.5) + "万");
							resultB = baseAmount * 2.5 * 10000;
						} else {
							amountFieldB.setText(decimalFormat1
									.format(resultB) + "万");
							resultB = resultB * 10000;
						}
						

					}

					else if (incomeSupportFlag == "2"
							&& retireAge == "60") {
						if (age < 40 && age >= 18) {
							resultA = 0.5 * ((60 - age) * baseAmount * 0.5);
							resultB = (60 - age) * baseAmount * 0.5 * 0.5;
						}

						if (age < 50 && age >= 40) {
							resultA = 0.5 * ((60 - age) * baseAmount * 0.45);
							resultB = (60 - age) * baseAmount * 0.55 * 0.5;
						}

						if (age < 54 && age >= 50) {
							resultA = 0.5 * ((60 - age) * baseAmount * 0.4);
							resultB = (60 - age) * baseAmount * 0.6 * 0.5;
						}
						// The (60 - age) <= 5 check below overrides this band for ages 55 to 59,
						// so the 0.35/0.65 shares apply only at age 54.
						if (age < 60 && age >= 54) {
							resultA = 0.5 * ((60 - age) * baseAmount * 0.35);
							resultB = (60 - age) * baseAmount * 0.65 * 0.5;
						}
						if ((60 - age) <= 5) {
							resultA = 0.5 * ((5) * baseAmount * 0.4);
							resultB = ((5) * baseAmount) * 0.6 * 0.5;
						}

						if (resultA < 2.5 * baseAmount) {
							amountFieldA
									.setText(decimalFormat1
											.format((2.5 * baseAmount)) + "万");
							resultA = ((2.5 * baseAmount) * 10000);
						} else {
							amountFieldA.setText(decimalFormat1
									.format(resultA) + "万");
							resultA = resultA * 10000;
						}
						if (resultB < baseAmount * 2.5) {
							amountFieldB.setText(decimalFormat1
									.format(baseAmount * 2.5) + "万");
							resultB = baseAmount * 2.5 * 10000;
						} else {
							amountFieldB.setText(decimalFormat1
									.format(resultB) + "万");
							resultB = resultB * 10000;
						}

					} else if (incomeSupportFlag == "2"
							&& retireAge == "65") {
						if (age < 40 && age >= 18) {
							resultA = 0.5 * ((65 - age) * baseAmount * 0.5);
							resultB = (65 - age) * baseAmount * 0.5 * 0.5;
						}

						if (age < 50 && age >= 40) {
							resultA = 0.5 * ((65 - age) * baseAmount * 0.45);
							resultB = (65 - age) * baseAmount * 0.55 * 0.5;
						}

						if (age < 54 && age >= 50) {
							resultA = 0.5 * ((65 - age) * baseAmount * 0.4);
							resultB = (65 - age) * baseAmount * 0.6 * 0.5;
						}
						if (age < 65 && age >= 54) {
							resultA = 0.5 * ((65 - age) * baseAmount * 0.35);
							resultB = (65 - age) * baseAmount * 0.65 * 0.5;
						}
						if ((65 - age) <= 5) {
							resultA = 0.5 * ((5) * baseAmount * 0.4);
							resultB = ((5) * baseAmount) * 0.6 * 0.5;
						}
						if (resultA < 2.5 * baseAmount) {
							amountFieldA
									.setText(decimalFormat1
											.format((2.5 * baseAmount)) + "万");
							resultA = ((2.5 * baseAmount) * 10000);
						} else {
							amountFieldA.setText(decimalFormat1
									.format(resultA) + "万");
							resultA = resultA * 10000;
						}
						if (resultB < baseAmount * 2.5) {
							amountFieldB.setText(decimalFormat1
									.format(baseAmount * 2.5) + "万");
							resultB = baseAmount * 2.5 * 10000;
						} else {
							amountFieldB.setText(decimalFormat1
									.format(resultB) + "万");
							resultB = resultB * 10000;
						}

					}
					if (averageIncome.getText().toString().trim().equals("")) {
						return false;
					} else {
						baseAmount = Float.parseFloat(averageIncome.getText()
								.toString());
					}

					String oneYear = null;

					// Only the first row from queryAdvice is read. Its "yiwai" column supplies the
					// G amount.
					Cursor cursor = queryAdvice(baseAmount);
					if (cursor != null && cursor.moveToNext()) {
						oneYear = cursor.getString(cursor.getColumnIndex("yiwai"));
					} else {
						oneYear = "";
					}
					if (cursor != null) {
						cursor.close();
					}

						// F is baseAmount / 240 * 10000, rounded to tens and capped at 2000 yuan.
						// For example, 36 gives 1500 → 150 → 1500 yuan. Any value above 48 reaches
						// the cap. The "###" pattern has no grouping separator, so its output can
						// be parsed by Integer.valueOf.
						if (Integer.valueOf(decimalFormat1.format(((baseAmount / 240) * 10000 * 1) / 10))
								* 10 > 2000) {
							amountFieldF.setText("2000元");
							resultF = 2000;
						} else {
							amountFieldF.setText((Integer.valueOf(decimalFormat1
									.format(((baseAmount / 240) * 10000 * 1) / 10))
									) * 10+ "元");
							resultF = (Integer.valueOf(decimalFormat1
									.format(((baseAmount / 240) * 10000 * 1) / 10))
									) * 10;
						}

					amountFieldG.setText(decimalFormat2.format(Double
							.valueOf(oneYear)) + "万");
					// G stays in the table's own unit (万). It is not multiplied by 10000 like A to
					// E.
					resultG = Double.valueOf(oneYear);

					String cjs = rateTable.unit;
					Cursor cursorXiaoFang = querySpgzCursor();
					String xiaofang = "";

					if (cursorXiaoFang != null && cursorXiaoFang.moveToNext()) {
						// The column name is the raw text of birthYearField followed by "N", so
						// that text must match a column name exactly.
						xiaofang = cursorXiaoFang.getString(cursorXiaoFang
								.getColumnIndex(birthYearField.getText() + "N"));
					}

					if (cursorXiaoFang != null) {
						cursorXiaoFang.close();
					}

					Double.parseDouble(xiaofang);

					double currentBirthYearSalary = Double
							.parseDouble(illnessCost.getText().toString());
					
					
					
					if (incomeSupportFlag == ("1")
							&& insuranceKind == ("3")
							&& dutyType == ("8")) {

						// The C amount compounds the entered illness cost at the medical inflation
						// percent up to age 65, whatever the retirement choice, and then subtracts
						// 30 (万). For example, 20 at 5% from age 45 gives 20 * 1.05^20 ≈ 53.07,
						// minus 30 = 23.07. Results below 10 are raised to 10.
						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary - 30);

						if (ResultAA < 10) {
							ResultAA = (double) 10;

						}

						if (ResultAA <= 0) {
							amountFieldC.setText(decimalFormat1.format(0) + "万");
							majorIllnessTitle.setText("社保已满足大病保障需要，");
							majorIllnessDetail.setText("无需补充商业大病保险！");
							majorIllnessTitle.setTextColor(Color.RED);
							majorIllnessDetail.setTextColor(Color.RED);
							resultC = 0;
						} else {
							majorIllnessTitle.setTextColor(Color.BLACK);
							majorIllnessDetail.setTextColor(Color.BLACK);
							majorIllnessTitle.setText("补偿住院医疗支出，减少不");
							majorIllnessDetail.setText("确定的住院费用支出。");
							amountFieldC.setText(decimalFormat1.format(ResultAA)
									+ "万");
							resultC = ResultAA * 10000;
						}
						

					}

					if (incomeSupportFlag == ("1")
							&& insuranceKind == ("4")
							&& dutyType == ("8")) {

						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary - 30);

						if (ResultAA < 10) {
							ResultAA = (double) 10;

						}

						if (ResultAA <= 0) {
							amountFieldC.setText(decimalFormat1.format(0) + "万");
							majorIllnessTitle.setText("社保已满足大病保障需要，");
							majorIllnessDetail.setText("无需补充商业大病保险！");
							majorIllnessTitle.setTextColor(Color.RED);
							majorIllnessDetail.setTextColor(Color.RED);
							resultC = 0;
						} else {
							majorIllnessTitle.setTextColor(Color.BLACK);
							majorIllnessDetail.setTextColor(Color.BLACK);
							majorIllnessTitle.setText("补偿住院医疗支出，减少不");
							majorIllnessDetail.setText("确定的住院费用支出。");
							amountFieldC.setText(decimalFormat1.format(ResultAA)
									+ "万");
							resultC = ResultAA * 10000;
						}
						

					}
					
					if (incomeSupportFlag == ("1")
							&& insuranceKind == ("4")
							&& dutyType == ("9")) {

						
						// For duty type "9" the 30 is not subtracted. The compounded cost is used
						// in full, with the same floor of 10.
						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary);

						if (ResultAA < 10) {
							ResultAA = (double) 10;
						}
						majorIllnessTitle.setTextColor(Color.BLACK);
						majorIllnessDetail.setTextColor(Color.BLACK);
						majorIllnessTitle.setText("承担大病费用补偿责任,");
						majorIllnessDetail.setText("是基本而重要的人寿保险。");
						amountFieldC.setText(decimalFormat1.format(ResultAA)
								+ "万");
						resultC = ResultAA * 10000;

					}
					
					if (incomeSupportFlag == ("1")
							&& insuranceKind == ("3")
							&& dutyType == ("9")) {

						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary);
						
						majorIllnessTitle.setTextColor(Color.BLACK);
						majorIllnessDetail.setTextColor(Color.BLACK);
						majorIllnessTitle.setText("承担大病费用补偿责任,");
						majorIllnessDetail.setText("是基本而重要的人寿保险。");
						
						if (ResultAA < 10) {
							ResultAA = (double) 10;
						}
						
						amountFieldC.setText(decimalFormat1.format(ResultAA)
								+ "万");
						resultC = ResultAA * 10000;

					}

					if (incomeSupportFlag == ("2")
							&& insuranceKind == ("3")
							&& dutyType == ("8")) {

						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary - 30);

						if (ResultAA < 10) {
							ResultAA = (double) 10;

						}

						if (ResultAA <= 0) {
							amountFieldC.setText(decimalFormat1.format(0) + "万");
							majorIllnessTitle.setText("社保已满足大病保障需要，");
							majorIllnessDetail.setText("无需补充商业大病保险！");
							majorIllnessTitle.setTextColor(Color.RED);
							majorIllnessDetail.setTextColor(Color.RED);
							resultC = 0;
						} else {
							majorIllnessTitle.setTextColor(Color.BLACK);
							majorIllnessDetail.setTextColor(Color.BLACK);
							majorIllnessTitle.setText("承担大病费用补偿责任,");
							majorIllnessDetail.setText("是基本而重要的人寿保险。");
							
							amountFieldC.setText(decimalFormat1.format(ResultAA)
									+ "万");
							resultC = ResultAA * 10000;
						}
						

					}
					
					if (incomeSupportFlag == ("2")
							&& insuranceKind == ("4")
							&& dutyType == ("8")) {

						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary - 30);

						if (ResultAA < 10) {
							ResultAA = (double) 10;

						}

						if (ResultAA < 0) {
							amountFieldC.setText(decimalFormat1.format(0) + "万");
							majorIllnessTitle.setText("社保已满足大病保障需要，");
							majorIllnessDetail.setText("无需补充商业大病保险！");
							majorIllnessTitle.setTextColor(Color.RED);
							majorIllnessDetail.setTextColor(Color.RED);
							resultC = 0;
						} else {
							majorIllnessTitle.setTextColor(Color.BLACK);
							majorIllnessDetail.setTextColor(Color.BLACK);
							majorIllnessTitle.setText("承担大病费用补偿责任,");
							majorIllnessDetail.setText("是基本而重要的人寿保险。");
							amountFieldC.setText(decimalFormat1.format(ResultAA)
									+ "万");
							resultC = ResultAA * 10000;
						}
						

					}

					if (incomeSupportFlag == ("2")
							&& insuranceKind == ("4")
							&& dutyType == ("9")) {

						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary);

						if (ResultAA < 10) {
							ResultAA = (double) 10;

						}
						amountFieldC.setText(decimalFormat1.format(ResultAA)
								+ "万");
						majorIllnessTitle.setTextColor(Color.BLACK);
						majorIllnessDetail.setTextColor(Color.BLACK);
						majorIllnessTitle.setText("承担大病费用补偿责任,");
						majorIllnessDetail.setText("是基本而重要的人寿保险。");
						resultC = ResultAA * 10000;

					}
					if (incomeSupportFlag == ("2")
							&& insuranceKind == ("3")
							&& dutyType == ("9")) {

						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary);
						
						if (ResultAA < 10) {
							ResultAA = (double) 10;

						}
						amountFieldC.setText(decimalFormat1.format(ResultAA)
								+ "万");
						majorIllnessTitle.setTextColor(Color.BLACK);
						majorIllnessDetail.setTextColor(Color.BLACK);
						majorIllnessTitle.setText("承担大病费用补偿责任,");
						majorIllnessDetail.setText("是基本而重要的人寿保险。");
						resultC = ResultAA * 10000;

					}

					int jj = 0;
							
					int i;
					// year1 is the number of years from the entered year to now. It is never
					// negative in this branch.
					int year1 = currentYear - birthYear;
					int year = Math.abs(year1);
					
										
					if (dutyType == ("8") && retireAge == ("55")) {
				
						// year equals year1 here, because an earlier branch returns when birthYear
						// is after currentYear, so the sum is (55 - age) + 2 * year1. At 15 or
						// more, premium includes the salary-based term. Below 15, only the
						// fund-based pension is counted.
						if (((55 - age) + year + year1) >= 15) {
							// Runs (55 - age) + year1 + 1 times, one pass per contribution year
							// from birthYear onward. Each pass opens and closes its own cursor,
							// and only the values from the last pass survive in accumulatedFund
							// and premium.
							for (i = 0; i <= (55 - age) + year1; i++) {
								String cjs1 = rateTable.unit;
								Cursor cursorxiaoFandateyear = querySpgzRecords();
								
								// jj starts at 0 and goes up by one each pass. Its bound is (55 -
								// age) + 2 * year1, which the loop never reaches, so jj always
								// equals i here.
								int xiaoFanymd = birthYear + jj;
								if (cursorxiaoFandateyear != null
										&& cursorxiaoFandateyear.moveToFirst()) {
									// The rate table has one column per year, named as the year
									// followed by "N". Each pass reads the column for the current
									// year and the one for the year before, so both columns must
									// exist for every year in the loop.
									amountText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex(xiaoFanymd
															+ "N"));
									previousSalaryText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex((xiaoFanymd - 1)
															+ "N"));

								}

								if (cursorxiaoFandateyear != null) {
									cursorxiaoFandateyear.close();
								}
								
								parsedPrevious = Double.parseDouble(previousSalaryText);
								parsedCurrentYearSalary = Double.parseDouble(amountText);
								
								// Each year adds 8% of that year's value to the fund. For example,
								// 5000 gives 400.
								double BasicDeposit = parsedCurrentYearSalary * 0.08;
								
								float rate = inflationRate;
								// The first year starts the fund with no earlier balance and is
								// rounded to a whole number through the "###" format. Every later
								// year carries the previous balance forward, grown by
								// inflationRate.
								if (i == 0) {
									accumulatedFund = Double.parseDouble(decimalFormat1
											.format(BasicDeposit));
								} else {
									accumulatedFund = BasicDeposit
											+ (accumulatedFund * (1 + inflationRate));
								}

								// The divisor depends on the retirement age: 170 for 55, 139 for
								// 60 and 101 for 65. The same pairing is used in the other two
								// branches.
								double PensionIncome = accumulatedFund / 170;
								
								// The term "/ 12 * 2 / 2" equals "/ 12". For example, a
								// previous-year value of 60000 with (55 - age + year) = 25 gives
								// 5000 * 25 * 0.01 = 1250, and the pension income is added on top.
								// The result is a monthly figure.
								premium = Double.parseDouble(previousSalaryText) / 12 * 2 / 2
										* (55 - age + year) * 0.01 + PensionIncome;
								if (jj < (55 - age) + year + year1) {
									jj++;
								}
							}

						}
						if ((55 - age + year + year1) < 15) {
							for (i = 0; i <= (55 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.unit;
								Cursor cursorxiaoFandateyear = querySpgzRecords();
								
								if (cursorxiaoFandateyear != null
										&& cursorxiaoFandateyear.moveToFirst()) {
									amountText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex(xiaoFanymd
															+ "N"));
									previousSalaryText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex((xiaoFanymd - 1)
															+ "N"));

								}

								if (cursorxiaoFandateyear != null) {
									cursorxiaoFandateyear.close();
								}

								parsedPrevious = Double.parseDouble(previousSalaryText);
								parsedCurrentYearSalary = Double.parseDouble(amountText);
							
								double DevelopmentReserve = parsedCurrentYearSalary * 0.08;
								float rate = inflationRate;
								if (i == 0) {
									accumulatedFund = Double.parseDouble(decimalFormat1
											.format(DevelopmentReserve));
								} else {
									accumulatedFund = DevelopmentReserve
											+ (accumulatedFund * (1 + inflationRate));
								}
																
								premium = accumulatedFund / 170;
								if (jj < (55 - age) + year + year1) {
									jj++;
								}

							}

						}

						// Only set while age is below 55. Otherwise yearsToRetire keeps whatever
						// value it held before this call.
						if ((55 - age) > 0) {
							yearsToRetire = 55 - age;
						}

						totalYears = yearsToRetire + birthYear;
						
						String xiaofangName = rateTable.unit;
						Cursor Shengchanyear = querySpgzRecords();
						String year3 = "";
						if (Shengchanyear != null && Shengchanyear.moveToNext()) {
							year3 = Shengchanyear
									.getString(Shengchanyear
											.getColumnIndex(birthYear + "N"));
						}
						if (Shengchanyear != null) {
							Shengchanyear.close();
						}
						Double.parseDouble(year3);
								
						if (averageIncome.getText().toString().trim()
								.equals("")) {
							return false;
						}

						String yongyongxuName = null;

						Cursor cursorYongxudiyang = queryAdvice(baseAmount);
						if (cursorYongxudiyang != null && cursorYongxudiyang.moveToNext()) {
							yongyongxuName = cursorYongxudiyang.getString(cursorYongxudiyang.getColumnIndex("zhuyuan"));
						} else {
							yongyongxuName = "";
						}
						if (cursorYongxudiyang != null) {
							cursorYongxudiyang.close();
						}
						
						// The "zhuyuan" value is in 万. The amount shown is that value minus 10,
						// and it drops to 0 when the difference is negative.
						if(Double.parseDouble(yongyongxuName)-10<0){
							hospitalTitle.setText("社保已满足医疗保障需要，");
							hospitalDetail.setText("无需补充商业医疗保险！");
							hospitalTitle.setTextColor(Color.RED);
							hospitalDetail.setTextColor(Color.RED);
							amountFieldE.setText(decimalFormat2.format(0) + "万");
						}else{
							hospitalTitle.setText("补偿住院医疗支出，减少不");
							hospitalDetail.setText("确定的住院费用支出");
							hospitalTitle.setTextColor(Color.BLACK);
							hospitalDetail.setTextColor(Color.BLACK);
							amountFieldE.setText(decimalFormat2
									.format(Double.parseDouble(yongyongxuName) - 10)
									+ "万");
							if(Double.valueOf((Double.parseDouble(yongyongxuName) - 10)*10000)<0){
								hospitalTitle.setText("社保已满足医疗保障需要，");
								hospitalDetail.setText("无需补充商业医疗保险！");
								hospitalTitle.setTextColor(Color.RED);
								hospitalDetail.setTextColor(Color.RED);
								amountFieldE.setText(decimalFormat2.format(0) + "万");
							}
						}

						
						// Annual expense grows at the goods inflation percent until retirement.
						// For example, 10 at 3% over 25 years gives about 1.03^25 * 10 = 20.94 万.
						double yang = Math
								.pow((1 + (goodsInflationValue / 100)), (55 - age))
								* annualExpense;
						// premium is monthly. Multiplying by 12 and dividing by 10000 turns it
						// into a yearly amount in 万, the same unit as yang.
						if ((yang - (premium * 12 / 10000)) <= 0) {
							amountFieldD.setText(decimalFormat2.format(0) + "万");
							elderCareTitle.setText("社保已满足养老需要，");
							elderCareDetail.setText("无需补充商业养老保险！");
							elderCareTitle.setTextColor(Color.RED);
							elderCareDetail.setTextColor(Color.RED);
							resultE = 0;
						} else {
							amountFieldD.setText(decimalFormat2
									.format((yang - (premium * 12 / 10000)))
									+ "万");
							elderCareTitle.setText("保障养老费用，调节收入分");
							elderCareDetail.setText("配，是必备的理财工具。");
							elderCareTitle.setTextColor(Color.BLACK);
							elderCareDetail.setTextColor(Color.BLACK);
							resultE = (yang - (premium * 12 / 10000)) * 10000;
						}
					}
					
					//退休年龄改成60
					if (dutyType == ("8")&& retireAge == ("60")) {
						if (((60 - age) + year + year1) >= 15) {
							for (i = 0; i <= (60 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.unit;
								Cursor cursorxiaoFandateyear = querySpgzRecords();
								
								if (cursorxiaoFandateyear != null
										&& cursorxiaoFandateyear.moveToFirst()) {
									amountText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex(xiaoFanymd
															+ "N"));
									previousSalaryText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex((xiaoFanymd - 1)
															+ "N"));

								}

								if (cursorxiaoFandateyear != null) {
									cursorxiaoFandateyear.close();
								}

								parsedPrevious = Double.parseDouble(previousSalaryText);
								parsedCurrentYearSalary = Double.parseDouble(amountText);
							
								double DevelopmentReserve = parsedCurrentYearSalary * 0.08;
								float rate = inflationRate;
								
								
								if (i == 0) {
									accumulatedFund = Double.parseDouble(decimalFormat1
											.format(DevelopmentReserve));
								} else {
									accumulatedFund = DevelopmentReserve
											+ (accumulatedFund * (1 + inflationRate));
								}
								
								double PensionIncome = accumulatedFund / 139;
								
								premium = Double.parseDouble(previousSalaryText) / 12 * 2 / 2
										* (60 - age + year) * 0.01 + PensionIncome;

								if (jj < (60 - age) + year + year1) {
									jj++;
								}
							}
						}
						if ((60 - age + year + year1) < 15) {
							for (i = 0; i <= (60 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.unit;
								Cursor cursorxiaoFandateyear = querySpgzRecords();
								
								if (cursorxiaoFandateyear != null
										&& cursorxiaoFandateyear.moveToFirst()) {
									amountText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex(xiaoFanymd
															+ "N"));
									previousSalaryText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex((xiaoFanymd - 1)
															+ "N"));

								}

								if (cursorxiaoFandateyear != null) {
									cursorxiaoFandateyear.close();
								}

								parsedPrevious = Double.parseDouble(previousSalaryText);
								parsedCurrentYearSalary = Double.parseDouble(amountText);
								
								double DevelopmentReserve = parsedCurrentYearSalary *0.08;
								float rate = inflationRate;
								if (i == 0) {
									accumulatedFund = Double.parseDouble(decimalFormat1
											.format(DevelopmentReserve));
								} else {
									accumulatedFund = DevelopmentReserve
											+ (accumulatedFund * (1 + inflationRate));
								}

								
								premium = accumulatedFund / 139;

								if (jj < (60 - age) + year + year1) {
									jj++;
								}
							}
						}
						if ((60 - age) > 0) {
							yearsToRetire = 60 - age;
						}
						totalYears = yearsToRetire + birthYear;

						String xiaofangName = rateTable.unit;
						Cursor Shengchanyear = querySpgzRecords();
						String year3 = "";
						if (Shengchanyear != null && Shengchanyear.moveToNext()) {
							year3 = Shengchanyear
									.getString(Shengchanyear
											.getColumnIndex(birthYear + "N"));
						}
						if (Shengchanyear != null) {
							Shengchanyear.close();
						}
						double yongxudiyang = Double.parseDouble(year3);
						
						if (averageIncome.getText().toString().trim()
								.equals("")) {
							return false;
						}

						String yongyongxuName = null;

						Cursor cursorYongxudiyang = queryAdvice(baseAmount);
						if (cursorYongxudiyang != null && cursorYongxudiyang.moveToNext()) {
							yongyongxuName = cursorYongxudiyang.getString(cursorYongxudiyang.getColumnIndex("zhuyuan"));
						} else {
							yongyongxuName = "";
						}
						if (cursorYongxudiyang != null) {
							cursorYongxudiyang.close();
						}
						
						if(Double.parseDouble(yongyongxuName)-(yongxudiyang/10000)<0){
							hospitalTitle.setText("社保已满足医疗保障需要，");
							hospitalDetail.setText("无需补充商业医疗保险！");
							hospitalTitle.setTextColor(Color.RED);
							hospitalDetail.setTextColor(Color.RED);
							amountFieldE.setText(decimalFormat2.format(0) + "万");
							resultE = 0;
						}else{
							hospitalTitle.setText("补偿住院医疗支出，减少不");
							hospitalDetail.setText("确定的住院费用支出。");
							hospitalTitle.setTextColor(Color.BLACK);
							hospitalDetail.setTextColor(Color.BLACK);
							amountFieldE.setText(decimalFormat2
									.format(Double.parseDouble(yongyongxuName) - 10)
									+ "万");
							resultE = (Double.parseDouble(yongyongxuName) - 10)
									* 10000;
							if(resultE<0){
								resultE=0;
								hospitalTitle.setText("社保已满足医疗保障需要，");
								hospitalDetail.setText("无需补充商业医疗保险！");
								hospitalTitle.setTextColor(Color.RED);
								hospitalDetail.setTextColor(Color.RED);
								amountFieldE.setText(decimalFormat2.format(0) + "万");
							}
						}
						
						
						
						double yang = Math
								.pow((1 + (goodsInflationValue / 100)), (60 - age))
								* annualExpense;

						
						
						if ((yang - (premium * 12 / 10000)) <= 0) {
							amountFieldD.setText(decimalFormat2.format(0) + "万");
							elderCareTitle.setText("社保已满足养老需要，");
							elderCareDetail.setText("无需补充商业养老保险！");
							elderCareTitle.setTextColor(Color.RED);
							elderCareDetail.setTextColor(Color.RED);
							resultD = 0;
						} else {
							amountFieldD.setText(decimalFormat2
									.format(yang - (premium * 12 / 10000))
									+ "万");
							elderCareTitle.setText("保障养老费用，调节收入分");
							elderCareDetail.setText("配，是必备的理财工具。");
							elderCareTitle.setTextColor(Color.BLACK);
							elderCareDetail.setTextColor(Color.BLACK);
							resultD = (yang - (premium * 12 / 10000)) * 10000;
						}

					}
					
					//退休年龄改为65
					if (dutyType == ("8") && retireAge == ("65")) {
						if (((65 - age) + year + year1) >= 15) {
							for (i = 0; i <= (65 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.unit;
								Cursor cursorxiaoFandateyear = querySpgzRecords();
								
								if (cursorxiaoFandateyear != null
										&& cursorxiaoFandateyear.moveToFirst()) {
									amountText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex(xiaoFanymd
															+ "N"));
									previousSalaryText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear
													.getColumnIndex((xiaoFanymd - 1)
															+ "N"));

								}

								if (cursorxiaoFandateyear != null) {
									cursorxiaoFandateyear.close();
								}
								
								parsedPrevious = Double.parseDouble(previousSalaryText);
								parsedCurrentYearSalary = Double.parseDouble(amountText);
								
								double DevelopmentReserve = parsedCurrentYearSalary * 0.08;
								float rate = inflationRate;
								if (i == 0) {
									accumulatedFund = Double.parseDouble(decimalFormat1
											.format(DevelopmentReserve));
								} else {
									accumulatedFund = DevelopmentReserve
											+ (accumulatedFund * (1 + inflationRate));
								}
								
								double PensionIncome = accumulatedFund / 101;
								
								premium = Double.parseDouble(previousSalaryText) / 12 * 2 / 2
										* (65 - age + year) * 0.01 + PensionIncome;

								if (jj < (65 - age) + year + year1) {
									jj++;
								}
							}
						}
						if ((65 - age + year + year1) < 15) {

							for (i = 0; i <= (65 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.unit;
								Cursor cursorxiaoFandateyear = querySpgzRecords();
								
								if (cursorxiaoFandateyear != null
										&& cursorxiaoFandateyear.moveToFirst()) {
									amountText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear.getColumnIndex(xiaoFanymd
													+ "N"));
									previousSalaryText = cursorxiaoFandateyear
											.getString(cursorxiaoFandateyear.getColumnIndex((xiaoFanymd - 1)
													+ "N"));

								}

								if (cursorxiaoFandateyear != null) {
									cursorxiaoFandateyear.close();
								}

								parsedPrevious = Double.parseDouble(previousSalaryText);
								parsedCurrentYearSalary = Double.parseDouble(amountText);
								
								double DevelopmentReserve = (parsedCurrentYearSalary) * 0.08;
								float rate = inflationRate;
								if (i == 0) {
									accumulatedFund = Double.parseDouble(decimalFormat1
											.format(DevelopmentReserve));
								} else {
									accumulatedFund = DevelopmentReserve
											+ (accumulatedFund * (1 + inflationRate));
								}
								
								premium =  accumulatedFund / 101;

								if (jj < (65 - age) + year + year1) {
									jj++;
								}
							}
						}

						if ((65 - age) > 0)
							yearsToRetire = 65 - age;
						totalYears = yearsToRetire + birthYear;

						String year3 = "";
						String xiaofangName = rateTable.unit;
						Cursor Shengchanyear = querySpgzRecords();
						if (Shengchanyear != null && Shengchanyear.moveToNext()) {
							year3 = Shengchanyear
									.getString(Shengchanyear
											.getColumnIndex(birthYear + "N"));
						}
						if (Shengchanyear != null) {
							Shengchanyear.close();
						}
						double yongxudiyang = Double.parseDouble(year3);
						
						if (averageIncome.getText().toString().trim()
								.equals("")) {
							return false;
						}

						String yongyongxuName = null;

						Cursor cursorYongxudiyang = queryAdvice(baseAmount);
						if (cursorYongxudiyang != null && cursorYongxudiyang.moveToNext()) {
							yongyongxuName = cursorYongxudiyang.getString(cursorYongxudiyang.getColumnIndex("zhuyuan"));
						} else {
							yongyongxuName = "";
						}
						if (cursorYongxudiyang != null) {
							cursorYongxudiyang.close();
						}
						
						
						if(Double.parseDouble(yongyongxuName)-(yongxudiyang/10000)<0){
							hospitalTitle.setText("社保已满足医疗保障需要，");
							hospitalDetail.setText("无需补充商业医疗保险！");
							hospitalTitle.setTextColor(Color.RED);
							hospitalDetail.setTextColor(Color.RED);
							amountFieldE.setText(decimalFormat2.format(0) + "万");
							resultE = 0;
						}else{
							hospitalTitle.setText("补偿住院医疗支出，减少不");
							hospitalDetail.setText("确定的住院费用支出。");
							hospitalTitle.setTextColor(Color.BLACK);
							hospitalDetail.setTextColor(Color.BLACK);
							amountFieldE.setText(decimalFormat2
									.format(Double.parseDouble(yongyongxuName) - 10)
									+ "万");
							resultE = (Double.parseDouble(yongyongxuName) - 10)
									* 10000;
							if(resultE<0){
								resultE=0;
								hospitalTitle.setText("社保已满足医疗保障需要，");
								hospitalDetail.setText("无需补充商业医疗保险！");
								hospitalTitle.setTextColor(Color.RED);
								hospitalDetail.setTextColor(Color.RED);
								amountFieldE.setText(decimalFormat2.format(0) + "万");
							}
						}

						
						double yang = Math
								.pow((1 + (goodsInflationValue / 100)), (65 - age))
								* annualExpense;

						
						
						if ((yang - (premium * 12 / 10000)) <= 0) {
							amountFieldD.setText(decimalFormat2.format(0) + "万");
							elderCareTitle.setText("社保已满足养老需要，");
							elderCareDetail.setText("无需补充商业养老保险！");
							elderCareTitle.setTextColor(Color.RED);
							elderCareDetail.setTextColor(Color.RED);
							resultD = 0;
						} else {
							amountFieldD.setText(decimalFormat2
									.format(yang - (premium * 12 / 10000))
									+ "万");
							elderCareTitle.setText("保障养老费用，调节收入分");
							elderCareDetail.setText("配，是必备的理财工具。");
							elderCareTitle.setTextColor(Color.BLACK);
							elderCareDetail.setTextColor(Color.BLACK);
							resultD = (yang - (premium * 12 / 10000)) * 10000;
						}
					}
					
					
					if (dutyType == ("9") && retireAge == ("55")) {
						if (averageIncome.getText().toString().trim()
								.equals("")) {
							return false;
						}

						String yongyongxuName = null;
						Cursor cursorYongxudiyang = queryAdvice(baseAmount);
						if (cursorYongxudiyang != null && cursorYongxudiyang.moveToNext()) {
							yongyongxuName = cursorYongxudiyang.getString(cursorYongxudiyang.getColumnIndex("zhuyuan"));
						} else {
							yongyongxuName = "";
						}
						if (cursorYongxudiyang != null) {
							cursorYongxudiyang.close();
						}
						
							hospitalTitle.setText("补偿住院医疗支出，减少不");
							hospitalDetail.setText("确定的住院费用支出。");
							hospitalTitle.setTextColor(Color.BLACK);
							hospitalDetail.setTextColor(Color.BLACK);
							amountFieldE.setText(decimalFormat2
									.format(Double.parseDouble(yongyongxuName))+ "万");
							
							
							// For duty type "9" no pension offset is taken. The full inflated
							// expense is used and kept in yuan, since annualExpense is multiplied
							// by 10000 first.
							Double kangxiao = annualExpense
									* 10000 * Math.pow(
											(1 + (goodsInflationValue / 100)),
											(55 - age));
							
							

							amountFieldD.setText(decimalFormat2
									.format(kangxiao / 10000) + "万");
							
							

							elderCareTitle.setText("保障养老费用，调节收入分");
							elderCareDetail.setText("配，是必备的理财工具。");
							elderCareTitle.setTextColor(Color.BLACK);
							elderCareDetail.setTextColor(Color.BLACK);
							
							// The "zhuyuan" amount is stored in full, converted from 万 to yuan.
							resultE = (Double.parseDouble(yongyongxuName))* 10000;
							
							resultD = kangxiao;//养老钱

					}
					
					
					//退休年龄改成60
					if (dutyType == ("9")&& retireAge == ("60")) {

						
						if (averageIncome.getText().toString().trim()
								.equals("")) {
							return false;
						}

						String yongyongxuName = null;
						Cursor cursorYongxudiyang = queryAdvice(baseAmount);
						if (cursorYongxudiyang != null && cursorYongxudiyang.moveToNext()) {
							yongyongxuName = cursorYongxudiyang.getString(cursorYongxudiyang.getColumnIndex("zhuyuan"));
						} else {
							yongyongxuName = "";
						}
						if (cursorYongxudiyang != null) {
							cursorYongxudiyang.close();
						}
						
							hospitalTitle.setText("补偿住院医疗支出，减少不");
							hospitalDetail.setText("确定的住院费用支出。");
							hospitalTitle.setTextColor(Color.BLACK);
							hospitalDetail.setTextColor(Color.BLACK);
							amountFieldE.setText(decimalFormat2
									.format(Double.parseDouble(yongyongxuName))+ "万");
							
							Double kangxiao = annualExpense
									* 10000 * Math.pow(
											(1 + (goodsInflationValue / 100)),
											(60 - age));
							

							amountFieldD.setText(decimalFormat2
									.format(kangxiao / 10000)
									+ "万");
							elderCareTitle.setText("保障养老费用，调节收入分");
							elderCareDetail.setText("配，是必备的理财工具。");
							elderCareTitle.setTextColor(Color.BLACK);
							elderCareDetail.setTextColor(Color.BLACK);
							
							resultE = (Double.parseDouble(yongyongxuName))* 10000;
							resultD = kangxiao;
							
						
					}
					
					
					//退休年龄改为65
					if (dutyType == ("9") && retireAge == ("65")) {
						
						if (averageIncome.getText().toString().trim()
								.equals("")) {
							return false;
						}

						String yongyongxuName = null;
						Cursor cursorYongxudiyang = queryAdvice(baseAmount);
						if (cursorYongxudiyang != null && cursorYongxudiyang.moveToNext()) {
							yongyongxuName = cursorYongxudiyang.getString(cursorYongxudiyang.getColumnIndex("zhuyuan"));
						} else {
							yongyongxuName ="";
						}
						if (cursorYongxudiyang != null) {
							cursorYongxudiyang.close();
						}
						
							hospitalTitle.setText("补偿住院医疗支出，减少不");
							hospitalDetail.setText("确定的住院费用支出。");
							hospitalTitle.setTextColor(Color.BLACK);
							hospitalDetail.setTextColor(Color.BLACK);
							amountFieldE.setText(decimalFormat2
									.format(Double.parseDouble(yongyongxuName))+ "万");
							Double kangxiao = annualExpense
									* 10000 * Math.pow(
											(1 + (goodsInflationValue / 100)),
											(65 - age));
							
							amountFieldD.setText(decimalFormat2
									.format(kangxiao / 10000)
									+ "万");
							elderCareTitle.setText("保障养老费用，调节收入分");
							elderCareDetail.setText("配，是必备的理财工具。");
							elderCareTitle.setTextColor(Color.BLACK);
							elderCareDetail.setTextColor(Color.BLACK);

							resultE = (Double.parseDouble(yongyongxuName))* 10000;
							resultD = kangxiao;
						
					}
				}
			}

			

			// Callers read the list by position: A, B, C, D, E, F, G. A to F are in yuan and G is
			// in 万.
			premiumHistory.clear();
			premiumHistory.add(resultA);
			premiumHistory.add(resultB);
			premiumHistory.add(resultC);
			premiumHistory.add(resultD);
			premiumHistory.add(resultE);
			premiumHistory.add(resultF);
			premiumHistory.add(resultG);
		}
		return true;
	}
}
