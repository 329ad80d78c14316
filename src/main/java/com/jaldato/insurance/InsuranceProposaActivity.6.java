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
 * Holds the form widgets and the intermediate values of the pension-gap calculation. The static
 * calculation reads and writes these fields on the instance it is given.
 */
public class InsuranceProposaActivity extends Activity {

	EditText birthYear;
    EditText emergencyFundInput;
    View inputPanel;
    View resultPanel2;

    double accumulatedFund = 0.0;
    /**
     * Must be created before calculateRetirementGap runs, since that method clears it without a
     * null check.
     */
    ArrayList<Double> assetValues;

    EditText inflationRate2;

    TextView balance;

    TextView resultMessageLine1;
    TextView resultMessageLine2;
    double coverageAmount;
    String insuranceType2;
    String pensionableAge;
    float inflationRate;
    double premium;
    String amountText;

    double assetValueOne;

    String previousSalaryText;
    double parsedPrevious;
    int age;

    /**
     * Must be non-null when the calculation runs, because equals is called on it directly.
     */
    String ageText;
    double baseAmount2;


    double annualExpenseValue = 0.0;
    SQLiteDatabase database = null;
    /**
     * Must be non-null when the calculation runs, because its name is read there.
     */
    RateSettings rateTable = null;
    EditText annualIncome;

    // Validates the input fields, then computes the pension gap for the chosen retirement age
    // and social-insurance type, shows it and switches from the input panel to the result panel.
    static boolean calculateRetirementGap(InsuranceProposaActivity activity) {
        int checkResult;
        if (!activity.ageText.equals("") && !activity.birthYear.getText().toString().trim().equals("")
                && !activity.inflationRate2.getText().toString().trim().equals("")
                && !activity.balance.getText().toString().trim().equals("")) {
            // These checks read the age field as it stood on entry. It is only refreshed from
            // ageText further down, so the first call after editing the age tests the old value.
            if (activity.pensionableAge == "55" && 55 - activity.age <= 0) {
                Toast.makeText(activity, "\u6b64\u5e74\u9f84\u4e0d\u9002\u5408\u6295\u4fdd", Toast.LENGTH_SHORT).show();
                checkResult = 0;
            } else if (activity.pensionableAge == "60" && 60 - activity.age <= 0) {
                Toast.makeText(activity, "\u6b64\u5e74\u9f84\u4e0d\u9002\u5408\u6295\u4fdd", Toast.LENGTH_SHORT).show();
                checkResult = 0;
            } else if (activity.pensionableAge == "65" && 65 - activity.age <= 0) {
                Toast.makeText(activity, "\u6b64\u5e74\u9f84\u4e0d\u9002\u5408\u6295\u4fdd", Toast.LENGTH_SHORT).show();
                checkResult = 0;
            } else {
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // The emptiness check trims, but parsing does not. Text with surrounding spaces or
                // non-digits makes parseInt throw NumberFormatException out of this method.
                int startYear = Integer.parseInt(activity.birthYear.getText().toString());
                activity.age = Integer.parseInt(activity.ageText);
                // This is the age in the start year. Example: age 40 with a start year 10 years
                // ago gives 30. It must be at least 18.
                int ageAtStart = activity.age - (currentYear - startYear);
                // Both bounds are inclusive: 18 and 60 pass.
                if (activity.age <= 60 && activity.age >= 18) {
                    if (ageAtStart < 18) {
                        Toast toast = Toast.makeText(activity.getApplicationContext(),
                                "\u53c2\u4fdd\u5e74\u5ea6\u5bf9\u5e94\u5e74\u9f84\u5fc5\u987b\u662f18-60\u4e4b\u95f4",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                        checkResult = 0;
                    } else if (startYear < 1970) {
                        Toast toast = Toast.makeText(activity.getApplicationContext(),
                                "\u53c2\u4fdd\u5e74\u9f84\u5bf9\u5e94\u5e74\u4efd\u5fc5\u987b\u662f1970\u5e74\u53ca\u4ee5\u540e",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                        checkResult = 0;
                    } else {
                        checkResult = 1;
                    }
                } else {
                    Toast toast = Toast.makeText(activity.getApplicationContext(),
                            "\u53c2\u4fdd\u5e74\u9f84\u572818-60\u4e4b\u95f4", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    checkResult = 0;
                }
            }
        } else {
            Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            checkResult = 0;
        }
        boolean result;
        // checkResult 0 means a message was already shown. Nothing else on the activity changes,
        // and assetValues keeps its old content.
        if (checkResult == 0) {
            result = false;
        } else {
            // The list is cleared before any result exists, so a rejection further down (income
            // below expense, income out of range) leaves it empty. When the method reaches the
            // panel switch, it holds exactly one value.
            activity.assetValues.clear();
            double gap = 0.0;
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int ageValue = Integer.valueOf(activity.ageText);
            int startYear = Integer.parseInt(activity.birthYear.getText().toString());
            if (!activity.annualIncome.getText().toString().trim().equals("")
                    && !activity.balance.getText().toString().trim().equals("")) {
                // Annual income (annualIncome) must be at least the annual expense (balance).
                // Equal values pass.
                if (Double.valueOf(activity.annualIncome.getText().toString())
                        < Double.parseDouble(activity.balance.getText().toString())) {
                    Toast.makeText(activity, "\u5e74\u652f\u51fa\u4e0d\u8d85\u8fc7\u5e74\u6536\u5165", Toast.LENGTH_SHORT).show();
                    result = false;
                } else if (ageValue >= 18 && ageValue <= 60 && !activity.ageText.equals("")) {
                    DecimalFormat wholeFormat = new DecimalFormat("###");
                    DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
                    activity.age = Integer.parseInt(activity.ageText);
                    // The start year may be no earlier than the year the person turned 18.
                    // Example: age 30 needs startYear >= currentYear - 12.
                    if (startYear < currentYear - (activity.age - 18)) {
                        // At age 18 the only accepted start year is the current one, so the
                        // message names a single year.
                        if (startYear < currentYear - (activity.age - 18) && activity.age == 18) {
                            Toast toast = Toast.makeText(activity.getApplicationContext(),
                                    "\u53c2\u4fdd\u5e74\u5ea6\u5e94\u662f" + currentYear + "\u5e74", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, -450);
                            toast.show();
                        } else if (startYear < currentYear - (activity.age - 18)) {
                            Toast toast = Toast.makeText(activity.getApplicationContext(),
                                    "\u53c2\u4fdd\u5e74\u5ea6\u5728" + (currentYear - activity.age + 18) + "\u5230" + currentYear
                                    + "\u5e74\u4e4b\u95f4", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, -450);
                            toast.show();
                        }
                    } else {
                        if (activity.annualIncome.getText().toString().trim().equals("")
                                || activity.balance.getText().toString().trim().equals("")) {
                            Toast.makeText(activity,
                                    "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT)
                                    .show();
                            return false;
                        }
                        // Income must lie between 1 and 9999 inclusive. Amounts in the results
                        // below are in units of 10,000, which matches the divide by 10000 on
                        // coverage and the multiply by 10000 on the gap.
                        if (Double.valueOf(activity.annualIncome.getText().toString()) > 9999.0) {
                            Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u8d85\u8fc7\u5343\u4e07", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (Double.valueOf(activity.annualIncome.getText().toString()) < 1.0) {
                            Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u5c11\u4e8e1\u4e07", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // Rates from 0 to 10 inclusive pass here, but every result block below
                        // also needs the rate to be 8 or less. For a rate above 8 and up to 10, no
                        // block runs: gap stays 0.0, the output fields keep their previous text,
                        // and the panels still switch.
                        if (!(Double.parseDouble(activity.inflationRate2.getText().toString()) > 10.0)
                                && !(Double.parseDouble(activity.inflationRate2.getText().toString()) < 0.0)) {
                            double annualExpense = Double.parseDouble(activity.balance.getText().toString());
                            double priceRise = Double.parseDouble(activity.inflationRate2.getText().toString());
                            activity.age = Integer.parseInt(activity.ageText);
                            Double.parseDouble(activity.inflationRate2.getText().toString());
                            String settingName = activity.rateTable.name;
                            Cursor rateCursor = activity.queryRateCursor();
                            // This default applies when the cursor is null or has no row.
                            String rateText = "0.05";
                            if (rateCursor != null && rateCursor.moveToNext()) {
                                // The rate row must have a column named the current year followed
                                // by "N".
                                rateText = rateCursor.getString(rateCursor.getColumnIndex(currentYear + "N"));
                            }
                            if (rateCursor != null) {
                                rateCursor.close();
                            }
                            Float.valueOf(Float.parseFloat(rateText));
                            // yearsSinceStart is negative when startYear lies in the future. In
                            // that case absYears + yearsSinceStart is 0 and the span depends on
                            // age alone. Example: age 30, start 5 years ago, so 55 - 30 + 5 + 5 =
                            // 35. With a start 3 years ahead it is 55 - 30 + 3 - 3 = 25.
                            int yearsSinceStart = currentYear - startYear;
                            int absYears = Math.abs(yearsSinceStart);
                            int yearOffset = 0;
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "shebao" && activity.pensionableAge == "55") {
                                // Fifteen or more counted years selects the formula with the
                                // wage-based part. Fewer years uses the fund alone.
                                if (55 - activity.age + absYears + yearsSinceStart >= 15) {
                                    yearOffset = 0;
                                    // This runs 55 - age + yearsSinceStart + 1 times and walks
                                    // wage years from startYear up to the year the person reaches
                                    // 55. Example: age 30, start 5 years ago, gives steps 0..30
                                    // (31 queries) and wage years startYear..startYear+30.
                                    for (int step = 0; step <= 55 - activity.age + yearsSinceStart; step++) {
                                        String loopSettingName = activity.rateTable.name;
                                        // A fresh cursor is queried and closed on every iteration,
                                        // so no cursor stays open across years.
                                        Cursor wageCursor = activity.queryWageCursor();
                                        int wageYear = startYear + yearOffset;
                                        // If the cursor is null or empty, amountText and
                                        // previousSalaryText keep their values from the previous
                                        // iteration or an earlier call. If they were never set,
                                        // Double.parseDouble(null) below throws
                                        // NullPointerException.
                                        if (wageCursor != null && wageCursor.moveToFirst()) {
                                            activity.amountText = wageCursor.getString(wageCursor.getColumnIndex(wageYear + "N"));
                                            // The pre-decrement reads the column for the year
                                            // before wageYear. For wageYear Y this fetches "YN"
                                            // into amountText and "(Y-1)N" into
                                            // previousSalaryText. So the table needs a column for
                                            // the year before startYear as well.
                                            activity.previousSalaryText = wageCursor.getString(wageCursor.getColumnIndex(--wageYear + "N"));
                                        }
                                        if (wageCursor != null) {
                                            wageCursor.close();
                                        }
                                        activity.parsedPrevious = Double.parseDouble(activity.previousSalaryText);
                                        activity.baseAmount2 = Double.parseDouble(activity.amountText);
                                        // The yearly contribution is 8% of that year's wage base.
                                        double contribution = activity.baseAmount2 * 0.08;
                                        float rate = activity.inflationRate;
                                        if (step == 0) {
                                            // The first year is rounded to a whole number by the
                                            // "###" pattern. It has no grouping separator, so
                                            // parseDouble can read it back. DecimalFormat rounds
                                            // half-even, so 4250.5 becomes 4250.
                                            activity.accumulatedFund = Double.parseDouble(wholeFormat.format(contribution));
                                        } else {
                                            // Growth uses the float field inflationRate, not the
                                            // entered priceRise. This method never assigns that
                                            // field, so the growth factor is whatever it held
                                            // before the call.
                                            activity.accumulatedFund = contribution + activity.accumulatedFund * (1.0F + activity.inflationRate);
                                        }
                                        // The divide by 12, multiply by 2 and divide by 2 leave
                                        // just a monthly figure. This adds 1% of the previous
                                        // year's monthly wage per counted year to the fund divided
                                        // by 170. Example: a previous wage of 60000 over 35 years
                                        // gives 5000 * 35 * 0.01 = 1750, plus fund / 170. Only the
                                        // value from the last iteration survives the loop.
                                        activity.coverageAmount = Double.parseDouble(activity.previousSalaryText) / 12.0 * 2.0 / 2.0
                                                * (55 - activity.age + absYears) * 0.01 + activity.accumulatedFund / 170.0;
                                        // This caps yearOffset at the full span. With the loop
                                        // bound shorter than the cap, it simply advances one year
                                        // per step.
                                        if (yearOffset < 55 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                } else {
                                    // Fewer than 15 years: the offset restarts at 0 so the
                                    // fund-only loop below also begins at startYear.
                                    yearOffset = 0;
                                }
                                if (55 - activity.age + absYears + yearsSinceStart < 15) {
                                    for (int step = 0; step <= 55 - activity.age + yearsSinceStart; step++) {
                                        int wageYear = startYear + yearOffset;
                                        String loopSettingName = activity.rateTable.name;
                                        Cursor wageCursor = activity.queryWageCursor();
                                        if (wageCursor != null && wageCursor.moveToFirst()) {
                                            activity.amountText = wageCursor.getString(wageCursor.getColumnIndex(wageYear + "N"));
                                            activity.previousSalaryText = wageCursor.getString(wageCursor.getColumnIndex(--wageYear + "N"));
                                        }
                                        if (wageCursor != null) {
                                            wageCursor.close();
                                        }
                                        activity.parsedPrevious = Double.parseDouble(activity.previousSalaryText);
                                        activity.baseAmount2 = Double.parseDouble(activity.amountText);
                                        double contribution = activity.baseAmount2 * 0.08;
                                        float rate = activity.inflationRate;
                                        if (step == 0) {
                                            activity.accumulatedFund = Double.parseDouble(wholeFormat.format(contribution));
                                        } else {
                                            activity.accumulatedFund = contribution + activity.accumulatedFund * (1.0F + activity.inflationRate);
                                        }
                                        // This uses the fund-only coverage. The divisor 170
                                        // matches the one used for age 55 above.
                                        activity.coverageAmount = activity.accumulatedFund / 170.0;
                                        if (yearOffset < 55 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                }
                                // Both sides are annual amounts in units of 10,000: monthly
                                // coverage times 12, divided by 10000. Example: expense 10, rate 3
                                // and age 45 give 1.03^10 * 10 ≈ 13.44. A coverage of 5000 counts
                                // as 6.0, so the shown gap is 7.4 and gap = 74,400.
                                double requiredFund = Math.pow(1.0 + priceRise / 100.0, 55 - activity.age) * annualExpense;
                                if (requiredFund - activity.coverageAmount * 12.0 / 10000.0 <= 0.0) {
                                    activity.emergencyFundInput.setText("0\u4e07");
                                    activity.resultMessageLine1.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u517b\u8001\u9700\u8981\uff0c");
                                    activity.resultMessageLine2.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u517b\u8001\u4fdd\u9669\uff01");
                                    activity.resultMessageLine1.setTextColor(Color.RED);
                                    activity.resultMessageLine2.setTextColor(Color.RED);
                                    gap = 0.0;
                                } else {
                                    activity.emergencyFundInput.setText(oneDecimalFormat.format(requiredFund
                                            - activity.coverageAmount * 12.0 / 10000.0) + "\u4e07");
                                    activity.resultMessageLine1.setText("\u4fdd\u969c\u517b\u8001\u8d39\u7528\uff0c\u8c03\u8282\u6536\u5165\u5206");
                                    activity.resultMessageLine2.setText("\u914d\uff0c\u662f\u5fc5\u5907\u7684\u7406\u8d22\u5de5\u5177\u3002");
                                    activity.resultMessageLine1.setTextColor(Color.BLACK);
                                    activity.resultMessageLine2.setTextColor(Color.BLACK);
                                    gap = (requiredFund - activity.coverageAmount * 12.0 / 10000.0) * 10000.0;
                                }
                            }
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "shebao" && activity.pensionableAge == "60") {
                                if (60 - activity.age + absYears + yearsSinceStart >= 15) {
                                    // At most one of the three shebao blocks runs per call,
                                    // because each needs a different pensionableAge. yearOffset
                                    // therefore still holds its initial 0 here, even though this
                                    // block does not reset it.
                                    for (int step = 0; step <= 60 - activity.age + yearsSinceStart; step++) {
                                        String loopSettingName = activity.rateTable.name;
                                        Cursor wageCursor = activity.queryWageCursor();
                                        int wageYear = startYear + yearOffset;
                                        if (wageCursor != null && wageCursor.moveToFirst()) {
                                            activity.amountText = wageCursor.getString(wageCursor.getColumnIndex(wageYear + "N"));
                                            activity.previousSalaryText = wageCursor.getString(wageCursor.getColumnIndex(--wageYear + "N"));
                                        }
                                        if (wageCursor != null) {
                                            wageCursor.close();
                                        }
                                        activity.parsedPrevious = Double.parseDouble(activity.previousSalaryText);
                                        activity.baseAmount2 = Double.parseDouble(activity.amountText);
                                        double contribution = activity.baseAmount2 * 0.08;
                                        float rate = activity.inflationRate;
                                        if (step == 0) {
                                            activity.accumulatedFund = Double.parseDouble(wholeFormat.format(contribution));
                                        } else {
                                            activity.accumulatedFund = contribution + activity.accumulatedFund * (1.0F + activity.inflationRate);
                                        }
                                        // This is the same shape as the age-55 formula, with 60 as
                                        // the end age and 139 as the fund divisor.
                                        activity.coverageAmount = Double.parseDouble(activity.previousSalaryText) / 12.0 * 2.0 / 2.0
                                                * (60 - activity.age + absYears) * 0.01 + activity.accumulatedFund / 139.0;
                                        if (yearOffset < 60 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                }
                                if (60 - activity.age + absYears + yearsSinceStart < 15) {
                                    for (int step = 0; step <= 60 - activity.age + yearsSinceStart; step++) {
                                        int wageYear = startYear + yearOffset;
                                        String loopSettingName = activity.rateTable.name;
                                        Cursor wageCursor = activity.queryWageCursor();
                                        if (wageCursor != null && wageCursor.moveToFirst()) {
                                            activity.amountText = wageCursor.getString(wageCursor.getColumnIndex(wageYear + "N"));
                                            activity.previousSalaryText = wageCursor.getString(wageCursor.getColumnIndex(--wageYear + "N"));
                                        }
                                        if (wageCursor != null) {
                                            wageCursor.close();
                                        }
                                        activity.parsedPrevious = Double.parseDouble(activity.previousSalaryText);
                                        activity.baseAmount2 = Double.parseDouble(activity.amountText);
                                        double contribution = activity.baseAmount2 * 0.08;
                                        float rate = activity.inflationRate;
                                        if (step == 0) {
                                            activity.accumulatedFund = Double.parseDouble(wholeFormat.format(contribution));
                                        } else {
                                            activity.accumulatedFund = contribution + activity.accumulatedFund * (1.0F + activity.inflationRate);
                                        }
                                        activity.coverageAmount = activity.accumulatedFund / 139.0;
                                        if (yearOffset < 60 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                }
                                double requiredFund = Math.pow(1.0 + priceRise / 100.0, 60 - activity.age) * annualExpense;
                                if (requiredFund - activity.coverageAmount * 12.0 / 10000.0 <= 0.0) {
                                    activity.emergencyFundInput.setText("0\u4e07");
                                    activity.resultMessageLine1.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u517b\u8001\u9700\u8981\uff0c");
                                    activity.resultMessageLine2.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u517b\u8001\u4fdd\u9669\uff01");
                                    activity.resultMessageLine1.setTextColor(Color.RED);
                                    activity.resultMessageLine2.setTextColor(Color.RED);
                                    gap = 0.0;
                                } else {
                                    activity.emergencyFundInput.setText(oneDecimalFormat.format(requiredFund
                                            - activity.coverageAmount * 12.0 / 10000.0) + "\u4e07");
                                    activity.resultMessageLine1.setText("\u4fdd\u969c\u517b\u8001\u8d39\u7528\uff0c\u8c03\u8282\u6536\u5165\u5206");
                                    activity.resultMessageLine2.setText("\u914d\uff0c\u662f\u5fc5\u5907\u7684\u7406\u8d22\u5de5\u5177\u3002");
                                    activity.resultMessageLine1.setTextColor(Color.BLACK);
                                    activity.resultMessageLine2.setTextColor(Color.BLACK);
                                    gap = (requiredFund - activity.coverageAmount * 12.0 / 10000.0) * 10000.0;
                                }
                            }
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "shebao" && activity.pensionableAge == "65") {
                                if (65 - activity.age + absYears + yearsSinceStart >= 15) {
                                    for (int step = 0; step <= 65 - activity.age + yearsSinceStart; step++) {
                                        String loopSettingName = activity.rateTable.name;
                                        Cursor wageCursor = activity.queryWageCursor();
                                        int wageYear = startYear + yearOffset;
                                        if (wageCursor != null && wageCursor.moveToFirst()) {
                                            activity.amountText = wageCursor.getString(wageCursor.getColumnIndex(wageYear + "N"));
                                            activity.previousSalaryText = wageCursor.getString(wageCursor.getColumnIndex(--wageYear + "N"));
                                        }
                                        if (wageCursor != null) {
                                            wageCursor.close();
                                        }
                                        activity.parsedPrevious = Double.parseDouble(activity.previousSalaryText);
                                        activity.baseAmount2 = Double.parseDouble(activity.amountText);
                                        double contribution = activity.baseAmount2 * 0.08;
                                        float rate = activity.inflationRate;
                                        if (step == 0) {
                                            activity.accumulatedFund = Double.parseDouble(wholeFormat.format(contribution));
                                        } else {
                                            activity.accumulatedFund = contribution + activity.accumulatedFund * (1.0F + activity.inflationRate);
                                        }
                                        // This is the same shape again, with 65 as the end age and
                                        // 101 as the fund divisor.
                                        activity.coverageAmount = Double.parseDouble(activity.previousSalaryText) / 12.0 * 2.0 / 2.0
                                                * (65 - activity.age + absYears) * 0.01 + activity.accumulatedFund / 101.0;
                                        if (yearOffset < 65 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                }
                                if (65 - activity.age + absYears + yearsSinceStart < 15) {
                                    for (int step = 0; step <= 65 - activity.age + yearsSinceStart; step++) {
                                        int wageYear = startYear + yearOffset;
                                        String loopSettingName = activity.rateTable.name;
                                        Cursor wageCursor = activity.queryWageCursor();
                                        if (wageCursor != null && wageCursor.moveToFirst()) {
                                            activity.amountText = wageCursor.getString(wageCursor.getColumnIndex(wageYear + "N"));
                                            activity.previousSalaryText = wageCursor.getString(wageCursor.getColumnIndex(--wageYear + "N"));
                                        }
                                        if (wageCursor != null) {
                                            wageCursor.close();
                                        }
                                        activity.parsedPrevious = Double.parseDouble(activity.previousSalaryText);
                                        activity.baseAmount2 = Double.parseDouble(activity.amountText);
                                        double contribution = activity.baseAmount2 * 0.08;
                                        float rate = activity.inflationRate;
                                        if (step == 0) {
                                            activity.accumulatedFund = Double.parseDouble(wholeFormat.format(contribution));
                                        } else {
                                            activity.accumulatedFund = contribution + activity.accumulatedFund * (1.0F + activity.inflationRate);
                                        }
                                        activity.coverageAmount = activity.accumulatedFund / 101.0;
                                        if (yearOffset < 65 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                }
                                // Same comparison as the other ages, with growth compounded over
                                // 65 - age years.
                                double requiredFund = Math.pow(1.0 + priceRise / 100.0, 65 - activity.age) * annualExpense;
                                if (requiredFund - activity.coverageAmount * 12.0 / 10000.0 <= 0.0) {
                                    activity.emergencyFundInput.setText("0\u4e07");
                                    activity.resultMessageLine1.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u517b\u8001\u9700\u8981\uff0c");
                                    activity.resultMessageLine2.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u517b\u8001\u4fdd\u9669\uff01");
                                    activity.resultMessageLine1.setTextColor(Color.RED);
                                    activity.resultMessageLine2.setTextColor(Color.RED);
                                    gap = 0.0;
                                } else {
                                    activity.emergencyFundInput.setText(oneDecimalFormat.format(requiredFund
                                            - activity.coverageAmount * 12.0 / 10000.0) + "\u4e07");
                                    activity.resultMessageLine1.setText("\u4fdd\u969c\u517b\u8001\u8d39\u7528\uff0c\u8c03\u8282\u6536\u5165\u5206");
                                    activity.resultMessageLine2.setText("\u914d\uff0c\u662f\u5fc5\u5907\u7684\u7406\u8d22\u5de5\u5177\u3002");
                                    activity.resultMessageLine1.setTextColor(Color.BLACK);
                                    activity.resultMessageLine2.setTextColor(Color.BLACK);
                                    gap = (requiredFund - activity.coverageAmount * 12.0 / 10000.0) * 10000.0;
                                }
                            }
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "wushebao" && activity.pensionableAge == "55") {
                                // Without social insurance nothing is subtracted: the whole
                                // inflated expense is the gap. It is scaled by 10000 for storage
                                // and divided back for display.
                                double requiredFund = 10000.0 * annualExpense
                                        * Math.pow(1.0 + priceRise / 100.0, 55 - activity.age);
                                activity.emergencyFundInput.setText(oneDecimalFormat.format(requiredFund / 10000.0) + "\u4e07");
                                activity.resultMessageLine1.setText("\u4fdd\u969c\u517b\u8001\u8d39\u7528\uff0c\u8c03\u8282\u6536\u5165\u5206");
                                activity.resultMessageLine2.setText("\u914d\uff0c\u662f\u5fc5\u5907\u7684\u7406\u8d22\u5de5\u5177\u3002");
                                activity.resultMessageLine1.setTextColor(Color.BLACK);
                                activity.resultMessageLine2.setTextColor(Color.BLACK);
                                gap = requiredFund;
                            }
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "wushebao" && activity.pensionableAge == "60") {
                                double requiredFund = 10000.0 * annualExpense
                                        * Math.pow(1.0 + priceRise / 100.0, 60 - activity.age);
                                activity.emergencyFundInput.setText(oneDecimalFormat.format(requiredFund / 10000.0) + "\u4e07");
                                activity.resultMessageLine1.setText("\u4fdd\u969c\u517b\u8001\u8d39\u7528\uff0c\u8c03\u8282\u6536\u5165\u5206");
                                activity.resultMessageLine2.setText("\u914d\uff0c\u662f\u5fc5\u5907\u7684\u7406\u8d22\u5de5\u5177\u3002");
                                activity.resultMessageLine1.setTextColor(Color.BLACK);
                                activity.resultMessageLine2.setTextColor(Color.BLACK);
                                gap = requiredFund;
                            }
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "wushebao" && activity.pensionableAge == "65") {
                                double requiredFund = 10000.0 * annualExpense
                                        * Math.pow(1.0 + priceRise / 100.0, 65 - activity.age);
                                activity.emergencyFundInput.setText(oneDecimalFormat.format(requiredFund / 10000.0) + "\u4e07");
                                activity.resultMessageLine1.setText("\u4fdd\u969c\u517b\u8001\u8d39\u7528\uff0c\u8c03\u8282\u6536\u5165\u5206");
                                activity.resultMessageLine2.setText("\u914d\uff0c\u662f\u5fc5\u5907\u7684\u7406\u8d22\u5de5\u5177\u3002");
                                activity.resultMessageLine1.setTextColor(Color.BLACK);
                                activity.resultMessageLine2.setTextColor(Color.BLACK);
                                gap = requiredFund;
                            }
                            // assetValues ends with one entry, the gap in base units (the
                            // displayed figure times 10000).
                            activity.assetValues.clear();
                            activity.assetValues.add(gap);
                            // The result panel replaces the input panel only after the gap has
                            // been stored.
                            activity.inputPanel.setVisibility(View.GONE);
                            activity.resultPanel2.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(activity,
                                    "\u7269\u4ef7\u4e0a\u6da8\u7387\u57280-10\u95f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165 ",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // true is also returned when the start year is out of range or the entered
                    // rate is above 10. In those cases only a toast was shown and the panels did
                    // not change.
                    result = true;
                } else {
                    Toast.makeText(activity, "\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
                    result = false;
                }
            } else {
                Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT)
                        .show();
                result = false;
            }
        }
        return result;
    }
}
