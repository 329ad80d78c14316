package com.jaldato.insurance;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.jaldato.bdv8.data.RateSettings;
import java.util.ArrayList;

public class InsuranceProposaActivity extends Activity {
    double assetValueOne;
    double premium;
    EditText assetTotalInput;
    EditText accidentAmountInput;
    EditText hospitalMedicalAmountInput;
    EditText hospitalAllowanceAmountInput;
    EditText accidentMedicalAmountInput;
    EditText preserveFirstInput;
    EditText preserveSecondInput;

    TextView protectionIncomeText;
    TextView hospitalAllowanceText;
    TextView hospitalCoverageText;
    TextView accidentMultipleText;
    TextView accidentMedicalText;

    float baseRate = 0.0F;
    RateSettings rateTable = null;
    double firstResultAmount;
    String insuranceType2;
    String socialInsuranceStatus; // 社保信息
    boolean isMale;
    String ageText;
    StringBuilder summaryBuilder;
    int whichSuggest;

    /**
     * Category codes for the suggestions being sent. Each entry pairs with the entry at the same
     * index in suggestValues.
     */
    ArrayList<Integer> suggestResults = new ArrayList<>();
    /**
     * Amounts that match suggestResults index for index. Only values greater than zero are stored.
     */
    ArrayList<Integer> suggestValues;

    TextView balance;
    EditText inflationRate2;

    String pensionableAge;

    /* 保障类建议：意外、住院医疗、住院津贴、意外医疗 */
    static boolean launchProtectionSuggest(InsuranceProposaActivity activity) {
        // Both lists are shared fields reused on every launch, so they are emptied first. If any
        // field below fails to parse, the method returns false and the lists stay empty.
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // All four fields are parsed before anything is added, so a later parse failure cannot
        // leave a partly filled list.
        Integer accidentAmount = activity.parseAmount(activity.accidentAmountInput);
        if(accidentAmount == null)
            return false;
        Integer hospitalMedicalAmount = activity.parseAmount(activity.hospitalMedicalAmountInput);
        if(hospitalMedicalAmount == null)
            return false;
        Integer hospitalAllowanceAmount = activity.parseAmount(activity.hospitalAllowanceAmountInput);
        if(hospitalAllowanceAmount == null)
            return false;
        Integer accidentMedicalAmount = activity.parseAmount(activity.accidentMedicalAmountInput);
        if(accidentMedicalAmount == null)
            return false;

        // Only positive amounts enter the lists, and suggestValues and suggestResults grow
        // together, so index i of one always pairs with index i of the other. For example, amounts
        // 50, 0, 100, 2 give values [50, 100, 2] and codes [0, 2, 3].
        if(accidentAmount.intValue() > 0) {
            activity.suggestValues.add(accidentAmount);
            activity.suggestResults.add(Integer.valueOf(0));
        }
        if(hospitalMedicalAmount.intValue() > 0) {
            activity.suggestValues.add(hospitalMedicalAmount);
            activity.suggestResults.add(Integer.valueOf(1));
        }
        if(hospitalAllowanceAmount.intValue() > 0) {
            activity.suggestValues.add(hospitalAllowanceAmount);
            activity.suggestResults.add(Integer.valueOf(2));
        }
        if(accidentMedicalAmount.intValue() > 0) {
            activity.suggestValues.add(accidentMedicalAmount);
            activity.suggestResults.add(Integer.valueOf(3));
        }

        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if(activity.isMale)
            activity.summaryBuilder.append("男性"); else
            activity.summaryBuilder.append("女性");
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        // Amounts in the summary are shown in units of 万 (ten thousand). The text is copied
        // exactly as displayed, without being parsed.
        activity.summaryBuilder.append("近几年平均年收入：").append(activity.protectionIncomeText.getText().toString()).append("万\n");
        activity.summaryBuilder.append("有社保吗：");
        if(activity.socialInsuranceStatus == "shebao")
            activity.summaryBuilder.append("有\n");
        if(activity.socialInsuranceStatus == "wushebao")
            activity.summaryBuilder.append("无\n");
        activity.summaryBuilder.append("意外伤害保额为年收入的：").append(activity.accidentMultipleText.getText().toString()).append("倍\n");
        activity.summaryBuilder.append("住院医疗保额为：").append(activity.hospitalCoverageText.getText().toString()).append("万\n");
        activity.summaryBuilder.append("住院津贴为每天：").append(activity.hospitalAllowanceText.getText().toString()).append("元\n");
        activity.summaryBuilder.append("意外医疗保额为：").append(activity.accidentMedicalText.getText().toString()).append("万\n");

        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        // ageText must hold a decimal integer. Otherwise Integer.valueOf throws and no activity is
        // started.
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", activity.whichSuggest);
        intent.putExtra("param_str", activity.summaryBuilder.toString());

        // The next screen reads suggest_result as category codes and suggest_value as the matching
        // amounts, so both lists must keep the same order.
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);

        activity.startActivity(intent);
        return true;
    }

    final boolean launchPensionSuggest() {
        suggestValues.clear();
        suggestResults.clear();
        // This flag becomes true only after startActivity has been called. Every earlier return
        // gives false.
        boolean launchedFlag = false;

        // Only a failed parse stops the launch. A zero or negative amount still starts the next
        // screen, with empty lists.
        Integer assetOffset = parseAmount(emergencyFundInput);

        if(assetOffset != null) {
            if(assetOffset.intValue() > 0) {
                suggestValues.add(assetOffset);
                suggestResults.add(Integer.valueOf(0));
            }
        } else {
            return launchedFlag;
        }

        summaryBuilder = new StringBuilder();
        summaryBuilder.append("客户概况：");
        if(isMale)
            summaryBuilder.append("男性"); else
            summaryBuilder.append("女性");
        summaryBuilder.append(ageText);
        summaryBuilder.append("岁\n");

        summaryBuilder.append("近几年平均年收入：").append(annualIncome.getText().toString()).append("万\n");

        summaryBuilder.append("每年基本生活支出：").append(balance.getText().toString()).append("万\n");

        summaryBuilder.append("预期退休年龄：");

        /* 预期退休年龄 */
        if(pensionableAge == "55")
            summaryBuilder.append("55");
        if(pensionableAge == "60")
            summaryBuilder.append("60");
        if(pensionableAge == "65")
            summaryBuilder.append("65");


        summaryBuilder.append("岁\n");
        summaryBuilder.append("有无社保：");
        if(insuranceType2 == "shebao"){
            /* #社保信息# */
            summaryBuilder.append("有").append("("+birthYear.getText().toString()+"年"+rateTable.unit+"参保）\n");
        }
         if(insuranceType2 == "wushebao") {
            summaryBuilder.append("无\n");
        }
        summaryBuilder.append("物价上涨率：").append(inflationRate2.getText().toString()).append("%\n");

        Intent intent = new Intent();
        intent.putExtra("is_male", isMale);
        // ageText must hold a decimal integer. Otherwise Integer.valueOf throws before
        // startActivity is reached.
        intent.putExtra("age", Integer.valueOf(ageText));
        intent.putExtra("which_suggest", whichSuggest);
        intent.putExtra("param_str", summaryBuilder.toString());

        intent.putIntegerArrayListExtra("suggest_result", suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", suggestValues);

        // If pensionableAge is not a decimal integer, the parse fails and 60 is sent instead.
        int retirementAgeValue = 60;
        try {
            retirementAgeValue = Integer.parseInt(pensionableAge);
        } catch(NumberFormatException numberformatexception) {
            numberformatexception.printStackTrace();
        }
        // The value is always an int, even when pensionableAge cannot be parsed.
        intent.putExtra("pensionable_age", retirementAgeValue);
        intent.setClass(this, SuggestSchemeActivity.class);

        startActivity(intent);
        launchedFlag = true;

        return launchedFlag;
    }

    /* 资产保全类建议 */
    static boolean launchPreservationSuggest(InsuranceProposaActivity activity) {
        // Both lists are cleared so entries left from an earlier launch are never resent. If
        // either amount fails to parse, the method returns false with the lists empty.
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        Integer firstAmount = activity.parseAmount(activity.preserveFirstInput);
        if(firstAmount == null)
            return false;
        Integer secondAmount = activity.parseAmount(activity.preserveSecondInput);
        if(secondAmount == null)
            return false;

        // Code 0 is the first preservation amount and code 1 the second. Each is added only when
        // it is greater than zero.
        if(firstAmount.intValue() > 0) {
            activity.suggestValues.add(firstAmount);
            activity.suggestResults.add(Integer.valueOf(0));
        }
        if(secondAmount.intValue() > 0) {
            activity.suggestValues.add(secondAmount);
            activity.suggestResults.add(Integer.valueOf(1));
        }

        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if(activity.isMale)
            activity.summaryBuilder.append("男性"); else
            activity.summaryBuilder.append("女性");
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        activity.summaryBuilder.append("保全资产总量（趸投保费）：").append(activity.assetTotalInput.getText().toString()).append("万\n");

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

    /* 资产转移类建议 */
    static boolean launchTransferSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // A parse failure in either field returns false before any list entry is made.
        Integer secondaryAmount = activity.parseAmount(activity.transferAssetSecondaryInput);
        if(secondaryAmount == null)
            return false;
        Integer primaryAmount = activity.parseAmount(activity.transferAssetPrimaryInput);
        if(primaryAmount == null)
            return false;

        // Primary is added before secondary even though secondary is parsed first. Code 0
        // therefore always means the primary amount, and code 1 the secondary.
        if(primaryAmount.intValue() > 0) {
            activity.suggestValues.add(primaryAmount);
            activity.suggestResults.add(Integer.valueOf(0));
        }
        if(secondaryAmount.intValue() > 0) {
            activity.suggestValues.add(secondaryAmount);
            activity.suggestResults.add(Integer.valueOf(1));
        }

        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if(activity.isMale)
            activity.summaryBuilder.append("男性"); else
            activity.summaryBuilder.append("女性");
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        activity.summaryBuilder.append("转移资产总额（保额）：").append(activity.transferAssetInput.getText().toString()).append("万\n");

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

    EditText emergencyFundInput;
    EditText transferAssetInput;
    EditText transferAssetSecondaryInput;
    EditText transferAssetPrimaryInput;
    EditText annualIncome;
    EditText birthYear;


}
