package com.jaldato.insurance;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.jaldato.bdv8.data.RateSettings;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects the suggested amounts from each plan form and opens SuggestSchemeActivity with them.
 * The extras are the client's sex and age, the chosen suggestion type, a readable summary, and two
 * parallel lists: field indexes and their amounts in yuan.
 */
public class InsuranceProposaActivity  extends Activity{
	private EditText amountFieldA;
	private EditText amountFieldB;
	private EditText amountFieldC;
	private EditText amountFieldD;
	private EditText amountFieldE;
	private EditText amountFieldF;
	private EditText amountFieldG;
	/**
	 * Displayed income used only in the accident summary, separate from the editable averageIncome
	 * and annualIncomeField.
	 */
	TextView averageIncomeText; // 平均年收入
	EditText accidentRatio; // 保额配比——意外伤害部分
	TextView accidentIncomeMultiple; // 意外伤害保额为年收入的倍数
	EditText accidentCoverageAmount;
	EditText accidentMedicalAmount;
	EditText hospitalAllowanceAmount;
	EditText accidentAmount;
	EditText termLifeAmount;
	EditText criticalIllnessAmount;
	EditText secondIllnessAmount;
	
	String mainProductLabel = "定期两全"; // 主险的名称
	EditText expenseInput; // 每年基本生活支出
	EditText annualExpenseField; // 每年基本生活支出
	EditText annualIncomeField; // 近几年平均年收入
	EditText firstRatioField; // 保额配比——定期寿险部分
	EditText averageIncome; // 近几年平均年收入
	
	String ageText;

	EditText hospitalInflationRate; // 住院医疗费用平均上涨率
	TextView hospitalAllowanceMonthlyRate; // 意外伤害住院津贴（每天）
	TextView accidentMedicalMonthlyRate; // 意外伤害医疗保额
	EditText goodsInflationRate; // 物价上涨率
	EditText medicalInflationRate; // 医疗费上涨率
	/**
	 * 有无家族病史  wushi-无，jiashi-有
	 */
	String familyIllnessStatus;
	/**
	 * 有无社保  shebao-有，wubao-无
	 */
	String socialSecurityStatus;
	// 当前大病费用参考
	EditText illnessCost;
	String dutyType; // 有无家族遗传病史：3-是，4-否
	String retireAge; // 预期退休年龄：55 ｜ 60 ｜ 65
	String insuranceKind; // 有无参加社保：8-有，9-无
	EditText birthYearField;
	EditText loanAmount; // 房贷金额
	EditText loanTerm; // 按揭年限
	EditText monthlyPayment; // 月供金额
	EditText loanCoverageFirst;
	EditText loanCoverageSecond;

	EditText displayBasic;
	EditText displaySupplement1;
	EditText displaySupplement2;
	EditText displaySupplement3;
	EditText displaySupplement4;
	EditText displaySupplement5;
	EditText displaySupplement6;
	/**
	 * Each start method returns false when an amount field fails parsing and nothing is launched,
	 * and true once the next screen has been started.
	 */
	float baseRate = 0f; 
	double assetValueOne;
	double firstResultAmount;
	double secondResultAmount;
	
	boolean isMale;
	StringBuilder summaryBuilder;
	/**
	 * Holds field indexes that parallel suggestValues entry by entry. suggestValues has no initial
	 * list, so it must be assigned before any start method runs, since each one clears it first.
	 */
	ArrayList<Integer> suggestResults = new ArrayList<Integer>();
	ArrayList<Integer> suggestValues;
	int whichSuggest;
	
	String incomeSupportFlag; // 是否家庭收入支柱：1-是，2-否
	String guaranteeMode = "1"; // 保障方式：1-贷款保障加强型，2-月供保障加强型
	SQLiteDatabase database = null;
	RateSettings rateTable = null;

	HashMap<String, String> propertyMap = new HashMap<String, String>();
	String planTypeMedicalKey = "保费豁免";

    /**
     * Unlike the other start methods this one keeps suggestResults as already chosen and only
     * re-reads the values. Each entry must be an index from 0 to 6 into the fields array below;
     * any other index throws. On the first invalid field it returns false with suggestValues
     * partly filled and starts nothing.
     */
    static boolean startSchemeSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();

        // 按已选建议项重新读取对应输入框的值
        EditText[] fields = {activity.displayBasic, activity.displaySupplement1, activity.displaySupplement2,
                activity.displaySupplement3, activity.displaySupplement4, activity.displaySupplement5,
                activity.displaySupplement6};
        // suggestValues is built in the same order as suggestResults, so the n-th value belongs to
        // the n-th index.
        for (int i = 0; i < activity.suggestResults.size(); i++) {
            Integer value = activity.parseAmount(fields[activity.suggestResults.get(i).intValue()]);
            if (value == null) {
                return false;
            }
            activity.suggestValues.add(value);
        }

        // This summary ends after the age, with no trailing newline and none of the form details
        // the other start methods add.
        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if (activity.isMale) {
            activity.summaryBuilder.append("男性");
        } else {
            activity.summaryBuilder.append("女性");
        }
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁");

        // 进行跳转
        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        // Throws NumberFormatException if ageText is not an integer; validation of the amount
        // fields has already passed by this point.
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", activity.whichSuggest);
        // HashMap.get yields null for a label with no entry in propertyMap, and that null is what
        // gets sent.
        intent.putExtra("main_property", activity.propertyMap.get(activity.mainProductLabel));
        intent.putExtra("glzr_property", activity.propertyMap.get(activity.planTypeMedicalKey));
        intent.putExtra("jkbx_property", "大病保险");
        if (activity.summaryBuilder != null) {
            intent.putExtra("param_str", activity.summaryBuilder.toString());
        }
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Accepts only an amount ending in 元 or 万, where 万 multiplies by 10000: "3.5万" gives 35000 and
     * "800元" gives 800. The fraction is dropped toward zero, and a double beyond the int range
     * saturates at the int limit. Empty text, a bare "元" or a non-numeric body returns null after
     * the toast is shown. A negative body such as "-2万" still parses, to -20000.
     */
    private Integer parseAmount(EditText field) {
        Integer result = null;

        String input = field.getText().toString().trim();
        Double value = 0.0;
        // The toast is built on every call but shown only when the input is rejected.
        Toast toast = Toast.makeText(this, "建议结论值错误，请重新输入！", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        try {
            if (!input.endsWith("元") && !input.endsWith("万")) {
                toast.show();
                // Re-enables the cursor and focus on the rejected field so the user can correct it
                // in place.
                field.setCursorVisible(true);
                field.setFocusable(true);
                result = null;
            } else {
                // Strips the one-character unit before parsing; Double.parseDouble also tolerates
                // surrounding spaces in what remains.
                value = Double.parseDouble(input.substring(0, input.length() - 1));
                if (input.endsWith("万")) {
                    value *= 10000;
                }
                result = value.intValue();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            toast.show();
            field.setCursorVisible(true);
            field.setFocusable(true);
        }
        return result;
    }

    /**
     * Both lists are cleared before validation, so a false return leaves them empty. Fields A to G
     * map to indexes 0 to 6.
     */
    final boolean startFullSuggest() {
        suggestValues.clear();
        suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = parseAmount(amountFieldA);
        if (v1 == null) {
            return false;
        }
        Integer v2 = parseAmount(amountFieldB);
        if (v2 == null) {
            return false;
        }
        Integer v3 = parseAmount(amountFieldC);
        if (v3 == null) {
            return false;
        }
        Integer v4 = parseAmount(amountFieldD);
        if (v4 == null) {
            return false;
        }
        Integer v5 = parseAmount(amountFieldE);
        if (v5 == null) {
            return false;
        }
        Integer v6 = parseAmount(amountFieldF);
        if (v6 == null) {
            return false;
        }
        Integer v7 = parseAmount(amountFieldG);
        if (v7 == null) {
            return false;
        }

        // 存储变量信息
        int index = 0;

        // Only amounts above zero are kept; zero and negative amounts drop out of both lists
        // together.
        if (v1 > 0) {
            suggestValues.add(v1);
            suggestResults.add(index);

        }
        // The index advances even when an amount is skipped, so an index always names the same
        // field. With A=0, B=5万 and C=2万, the lists are [1, 2] and [50000, 20000].
        index++;
        if (v2 > 0) {

            suggestValues.add(v2);
            suggestResults.add(index);
        }
        index++;
        if (v3 > 0) {

            suggestValues.add(v3);
            suggestResults.add(index);
        }
        index++;
        if (v4 > 0) {

            suggestValues.add(v4);
            suggestResults.add(index);
        }
        index++;
        if (v5 > 0) {

            suggestValues.add(v5);
            suggestResults.add(index);
        }
        index++;
        if (v6 > 0) {

            suggestValues.add(v6);
            suggestResults.add(index);
        }
        index++;
        if (v7 > 0) {

            suggestValues.add(v7);
            suggestResults.add(index);
        }

        summaryBuilder = new StringBuilder();
        summaryBuilder.append("客户概况：");
        if (isMale) {
            summaryBuilder.append("男性");
        } else {
            summaryBuilder.append("女性");
        }
        // ageText must hold an integer, because it is later parsed with Integer.valueOf and a
        // failure there is not caught.
        summaryBuilder.append(ageText);
        summaryBuilder.append("岁\n");

        summaryBuilder.append("近几年平均年收入：");
        summaryBuilder.append(averageIncome.getText().toString());
        summaryBuilder.append("万\n");
        summaryBuilder.append("每年基本生活支出：");
        summaryBuilder.append(expenseInput.getText().toString());
        summaryBuilder.append("万\n");
        summaryBuilder.append("是家庭收入支柱吗：");
        if (incomeSupportFlag == "1") {
            summaryBuilder.append("是\n");
        }
        if (incomeSupportFlag == "2") {
            summaryBuilder.append("否\n");
        }
        summaryBuilder.append("有家族遗传病史吗：");
        if (dutyType == "3") {
            summaryBuilder.append("是\n");
        }
        if (dutyType == "4") {
            summaryBuilder.append("否\n");
        }
        summaryBuilder.append("预期退休年龄：");
        if (retireAge == "55") {
            summaryBuilder.append("55");
        }
        if (retireAge == "60") {
            summaryBuilder.append("60");
        }
        if (retireAge == "65") {
            summaryBuilder.append("65");
        }
        summaryBuilder.append("岁\n");
        summaryBuilder.append("有无参加社保：");
        // rateTable must be set whenever insuranceKind is "8", since its unit is read here.
        if (insuranceKind == "8") {
            summaryBuilder.append("有");
            summaryBuilder.append("（");
            summaryBuilder.append(birthYearField.getText().toString());
            summaryBuilder.append("年");
            summaryBuilder.append(rateTable.unit);
            summaryBuilder.append("参保）\n");
        }
        if (insuranceKind == "9") {
            summaryBuilder.append("无\n");
        }

        summaryBuilder.append("物价上涨率：");
        summaryBuilder.append(goodsInflationRate.getText().toString());
        summaryBuilder.append("%\n");
        summaryBuilder.append("医疗费上涨率：");
        summaryBuilder.append(medicalInflationRate.getText().toString());
        summaryBuilder.append("%\n");
        summaryBuilder.append("当前大病费用参考：");
        summaryBuilder.append(illnessCost.getText().toString());
        summaryBuilder.append("万");

        // 进行跳转
        Intent intent = new Intent();
        intent.putExtra("is_male", isMale);
        intent.putExtra("age", Integer.valueOf(ageText));
        intent.putExtra("which_suggest", whichSuggest);
        intent.putExtra("param_str", summaryBuilder.toString());
        intent.putIntegerArrayListExtra("suggest_result", suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", suggestValues);

        // Falls back to 60 when retireAge is not numeric; Integer.parseInt also throws
        // NumberFormatException for null, so a null retireAge lands here too.
        int p_age = 60;
        try {
            p_age = Integer.parseInt(retireAge);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only the full suggestion sends a retirement age to the next screen.
        intent.putExtra("pensionable_age", p_age);
        intent.setClass(InsuranceProposaActivity.this, SuggestSchemeActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Index 0 is the term life amount and index 1 is the accident amount; an amount of zero or
     * less is left out of both lists.
     */
    static boolean startLifeAccidentSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = activity.parseAmount(activity.termLifeAmount);
        if (v1 == null) {
            return false;
        }
        Integer v2 = activity.parseAmount(activity.accidentAmount);
        if (v2 == null) {
            return false;
        }

        // 存储变量信息
        if (v1 > 0) {
            activity.suggestValues.add(v1);
            activity.suggestResults.add(0);
        }
        if (v2 > 0) {
            activity.suggestValues.add(v2);
            activity.suggestResults.add(1);
        }

        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if (activity.isMale) {
            activity.summaryBuilder.append("男性");
        } else {
            activity.summaryBuilder.append("女性");
        }
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        activity.summaryBuilder.append("近几年平均年收入：");
        activity.summaryBuilder.append(activity.annualIncomeField.getText().toString());
        activity.summaryBuilder.append("万\n");
        activity.summaryBuilder.append("每年基本生活支出：");
        activity.summaryBuilder.append(activity.annualExpenseField.getText().toString());
        activity.summaryBuilder.append("万\n");
        activity.summaryBuilder.append("保额配比（定期寿险:意外伤害）=");
        activity.summaryBuilder.append(activity.firstRatioField.getText().toString());
        activity.summaryBuilder.append("：");
        activity.summaryBuilder.append(activity.accidentRatio.getText().toString());

        // 进行跳转
        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", activity.whichSuggest);
        intent.putExtra("param_str", activity.summaryBuilder.toString());
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Index 0 is loanCoverageFirst and index 1 is loanCoverageSecond; an amount of zero or less is
     * left out.
     */
    static boolean startMortgageSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = activity.parseAmount(activity.loanCoverageFirst);
        if (v1 == null) {
            return false;
        }
        Integer v2 = activity.parseAmount(activity.loanCoverageSecond);
        if (v2 == null) {
            return false;
        }

        // 存储变量信息
        if (v1 > 0) {
            activity.suggestValues.add(v1);
            activity.suggestResults.add(0);
        }
        if (v2 > 0) {
            activity.suggestValues.add(v2);
            activity.suggestResults.add(1);
        }

        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if (activity.isMale) {
            activity.summaryBuilder.append("男性");
        } else {
            activity.summaryBuilder.append("女性");
        }
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        activity.summaryBuilder.append("房贷金额：");
        activity.summaryBuilder.append(activity.loanAmount.getText().toString());
        activity.summaryBuilder.append("万\n");
        activity.summaryBuilder.append("月供金额：");
        activity.summaryBuilder.append(activity.monthlyPayment.getText().toString());
        activity.summaryBuilder.append("元\n");
        activity.summaryBuilder.append("按揭年限：");
        activity.summaryBuilder.append(activity.loanTerm.getText().toString());
        activity.summaryBuilder.append("年\n");
        // guaranteeMode starts as "1", so the loan-protection line is the default wording.
        if (activity.guaranteeMode == "1") {
            activity.summaryBuilder.append("保障方式：贷款保障加强型");
        }
        if (activity.guaranteeMode == "2") {
            activity.summaryBuilder.append("保障方式：月供保障加强型");
        }

        // 进行跳转
        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", activity.whichSuggest);
        intent.putExtra("param_str", activity.summaryBuilder.toString());
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Indexes 0, 1 and 2 are the accident cover, accident medical and hospital allowance amounts,
     * in that order.
     */
    static boolean startAccidentSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = activity.parseAmount(activity.accidentCoverageAmount);
        if (v1 == null) {
            return false;
        }
        Integer v2 = activity.parseAmount(activity.accidentMedicalAmount);
        if (v2 == null) {
            return false;
        }
        Integer v3 = activity.parseAmount(activity.hospitalAllowanceAmount);
        if (v3 == null) {
            return false;
        }

        // 存储变量信息
        if (v1 > 0) {
            activity.suggestValues.add(v1);
            activity.suggestResults.add(0);
        }
        if (v2 > 0) {
            activity.suggestValues.add(v2);
            activity.suggestResults.add(1);
        }
        if (v3 > 0) {
            activity.suggestValues.add(v3);
            activity.suggestResults.add(2);
        }

        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if (activity.isMale) {
            activity.summaryBuilder.append("男性");
        } else {
            activity.summaryBuilder.append("女性");
        }
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        activity.summaryBuilder.append("近几年平均年收入：");
        activity.summaryBuilder.append(activity.averageIncomeText.getText().toString());
        activity.summaryBuilder.append("万\n");
        activity.summaryBuilder.append("意外伤害保额为年收入的：");
        activity.summaryBuilder.append(activity.accidentIncomeMultiple.getText().toString());
        activity.summaryBuilder.append("倍\n");
        activity.summaryBuilder.append("意外伤害医疗保额为：");
        activity.summaryBuilder.append(activity.accidentMedicalMonthlyRate.getText().toString());
        activity.summaryBuilder.append("万\n");
        activity.summaryBuilder.append("意外伤害住院津贴为每天：");
        activity.summaryBuilder.append(activity.hospitalAllowanceMonthlyRate.getText().toString());
        activity.summaryBuilder.append("元\n");

        // 进行跳转
        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", activity.whichSuggest);
        intent.putExtra("param_str", activity.summaryBuilder.toString());
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Index 0 is the critical illness amount and index 1 is the second illness amount; an amount
     * of zero or less is left out.
     */
    static boolean startIllnessSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = activity.parseAmount(activity.criticalIllnessAmount);
        if (v1 == null) {
            return false;
        }
        Integer v2 = activity.parseAmount(activity.secondIllnessAmount);
        if (v2 == null) {
            return false;
        }

        // 存储变量信息
        if (v1 > 0) {
            activity.suggestValues.add(v1);
            activity.suggestResults.add(0);
        }
        if (v2 > 0) {
            activity.suggestValues.add(v2);
            activity.suggestResults.add(1);
        }

        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if (activity.isMale) {
            activity.summaryBuilder.append("男性");
        } else {
            activity.summaryBuilder.append("女性");
        }
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        activity.summaryBuilder.append("有家族病史吗：");
        if (activity.familyIllnessStatus == "wushi") {
            activity.summaryBuilder.append("无\n");
        }
        if (activity.familyIllnessStatus == "jiashi") {
            activity.summaryBuilder.append("有\n");
        }
        activity.summaryBuilder.append("有社保吗：");
        if (activity.socialSecurityStatus == "shebao") {
            activity.summaryBuilder.append("有\n");
        }
        if (activity.socialSecurityStatus == "wubao") {
            activity.summaryBuilder.append("无\n");
        }
        activity.summaryBuilder.append("当前大病费用参考（搭桥手术）：");
        activity.summaryBuilder.append(activity.illnessCost.getText().toString());
        activity.summaryBuilder.append("万\n");
        activity.summaryBuilder.append("住院医疗费用平均上涨率：");
        activity.summaryBuilder.append(activity.hospitalInflationRate.getText().toString());
        activity.summaryBuilder.append("%\n");

        // 进行跳转
        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", activity.whichSuggest);
        intent.putExtra("param_str", activity.summaryBuilder.toString());
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);
        activity.startActivity(intent);
        return true;
    }

}
