package com.jaldato.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.data.RateSettings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InsuranceProposaActivity extends Activity {

    private View contentView;
    private ApprovedDialog loadingDialog;
    EditText annualIncomeField;
    EditText ageInput;
    View inputView;
    View resultView;
    EditText birthYearField;
    TextView rangeLabel;
    EditText expenseInput;
    EditText annualExpenseField;
    EditText firstResultField;
    EditText secondResultField;
    EditText firstRatioField;
    EditText secondRatioField;
    EditText medicalInflationRate;
    EditText goodsInflationRate;
    View bottomBarAlt;
    PopupWindow agePopup;

    private ProdDatabaseManager dbHelper = null;
    SQLiteDatabase database = null;
    RateSettings rateTable = null;

    /* data fields - start */
    int age; // 年龄
    int minAge;
    int maxAge;
    float annualIncome = 0.00f;
    String mainProductLabel = "定期两全";
    String planTypeMedicalKey = "保费豁免";
    String criticalProductLabel = "定期大病";

    double firstRatio;
    double secondRatio;

    String retireAge;
    /**
     * Filled by validateIncomeInput with the two result amounts in 元.
     */
    ArrayList<Double> assetValues;
    int whichSuggest;
    double firstResultAmount;
    float baseAmount;
    float insuranceRate;
    double secondResultAmount;
    double annualExpense = 0.00;

    double paramRateA;

    /**
     * The age text entered on the keypad. The validators require it to be non-null.
     */
    String ageText;
    /* data fields - end */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while bottomBarAlt is
        // shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomBarAlt.isShown()) { // 如果隐藏的布局是显示的,则隐藏
            updateStepVisibility();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static void showAgeKeypad(InsuranceProposaActivity activity) {
        // The age range and the listeners are set up only on the first call. Later calls only
        // restore the text, so a later change of whichSuggest does not update minAge, maxAge or
        // the range label.
        if (activity.agePopup != null) {
            activity.ageInput.setText(activity.ageText);
            return;
        }
        // 投保年龄范围取决于建议类型
        activity.minAge = 18;
        activity.maxAge = 60;
        // whichSuggest 9 allows ages 0-17, 11 allows 0-60, and any other value keeps 18-60.
        if (activity.whichSuggest == 9) {
            activity.minAge = 0;
            activity.maxAge = 17;
        } else if (activity.whichSuggest == 11) {
            activity.minAge = 0;
            activity.maxAge = 60;
        }
        ViewGroup group = (ViewGroup) activity.getLayoutInflater().inflate(2130903179, null);
        activity.agePopup = new PopupWindow(group, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.agePopup.setFocusable(true);
        // The popup is given a background so that outside touches and the back key can dismiss it
        // on older platform versions.
        activity.agePopup.setBackgroundDrawable(new BitmapDrawable());
        activity.rangeLabel = (TextView) group.findViewById(2131297170);
        activity.ageInput = (EditText) group.findViewById(2131296437);
        activity.ageInput.setText(activity.ageText);
        ImageButton button = (ImageButton) group.findViewById(2131297157);
        ImageButton button1 = (ImageButton) group.findViewById(2131297154);
        ImageButton button2 = (ImageButton) group.findViewById(2131297155);
        ImageButton button3 = (ImageButton) group.findViewById(2131297156);
        ImageButton button4 = (ImageButton) group.findViewById(2131297151);
        ImageButton button5 = (ImageButton) group.findViewById(2131297152);
        ImageButton button6 = (ImageButton) group.findViewById(2131297153);
        ImageButton button7 = (ImageButton) group.findViewById(2131297148);
        ImageButton button8 = (ImageButton) group.findViewById(2131297149);
        ImageButton button9 = (ImageButton) group.findViewById(2131297150);
        ImageButton button10 = (ImageButton) group.findViewById(2131297172);
        ImageButton button11 = (ImageButton) group.findViewById(2131297160);
        ImageButton button12 = (ImageButton) group.findViewById(2131297159);
        ImageButton button13 = (ImageButton) group.findViewById(2131297158);
        if (activity.rangeLabel != null) {
            activity.rangeLabel.setText("投保年龄范围   " + activity.minAge + "-" + activity.maxAge);
        }
        AgeKeypadListener keypadListener = new AgeKeypadListener(activity, (byte) 0);
        if (button13 != null) {
            button13.setOnClickListener(keypadListener);
        }
        if (button13 != null) {
            button13.setOnClickListener(keypadListener);
        }
        if (button != null) {
            button.setOnClickListener(keypadListener);
        }
        if (button1 != null) {
            button1.setOnClickListener(keypadListener);
        }
        if (button2 != null) {
            button2.setOnClickListener(keypadListener);
        }
        if (button3 != null) {
            button3.setOnClickListener(keypadListener);
        }
        if (button4 != null) {
            button4.setOnClickListener(keypadListener);
        }
        if (button5 != null) {
            button5.setOnClickListener(keypadListener);
        }
        if (button6 != null) {
            button6.setOnClickListener(keypadListener);
        }
        if (button7 != null) {
            button7.setOnClickListener(keypadListener);
        }
        if (button8 != null) {
            button8.setOnClickListener(keypadListener);
        }
        if (button9 != null) {
            button9.setOnClickListener(keypadListener);
        }
        if (button10 != null) {
            button10.setOnClickListener(keypadListener);
        }
        if (button11 != null) {
            button11.setOnClickListener(keypadListener);
        }
        if (button12 != null) {
            button12.setOnClickListener(keypadListener);
        }
    }

    static void saveProductProperties(InsuranceProposaActivity activity) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences("xqdz_property",
                    Context.MODE_PRIVATE).edit();
            editor.putString("main_prop", activity.mainProductLabel);
            editor.putString("glzr_prop", activity.planTypeMedicalKey);
            editor.putString("jkbx_prop", activity.criticalProductLabel);
            // commit() writes synchronously. Any failure is only printed, so the caller cannot
            // tell whether the values were saved.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 创建对话框
        loadingDialog = new ApprovedDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProdDatabaseManager.closeCursor((Cursor) null);
    }

    public final void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so nothing is done when no view has focus.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    static boolean validateIncomeInput(InsuranceProposaActivity activity) {
        boolean b = false;
        if (activity.ageText.equals("")) {
            Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
            return b;
        }
        // Integer.valueOf throws NumberFormatException if ageText is not a plain integer. This
        // check is fixed at 18-60 and does not follow minAge and maxAge.
        int temp = Integer.valueOf(activity.ageText);
        if (temp < 18 || temp > 60) {
            Toast.makeText(activity, "年龄必须在18-60岁之间", Toast.LENGTH_SHORT).show();
            return b;
        }
        DecimalFormat format = new DecimalFormat("###");
        if (activity.annualIncomeField.getText().toString().trim().equals("")
                || activity.annualExpenseField.getText().toString().trim().equals("")
                || activity.firstRatioField.getText().toString().trim().equals("")
                || activity.secondRatioField.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "数据不能为空，请重新输入", Toast.LENGTH_SHORT).show();
            return b;
        }
        // Income is entered in units of 万, so 1 to 9999 covers 1万 up to just under 1000万.
        if (Double.valueOf(activity.annualIncomeField.getText().toString()) > 9999.0) {
            Toast.makeText(activity, "年收入不超过千万", Toast.LENGTH_SHORT).show();
            return b;
        } else if (Double.valueOf(activity.annualIncomeField.getText().toString()) < 1.0) {
            Toast.makeText(activity, "年收入不少于1万", Toast.LENGTH_SHORT).show();
            return b;
        }

        // The list is cleared before the ratio and expense checks, so it stays empty whenever
        // either check shows a toast.
        activity.assetValues.clear();
        activity.annualExpense = Double.parseDouble(activity.annualExpenseField.getText().toString());
        activity.firstRatio = Double.parseDouble(activity.firstRatioField.getText().toString()) / 100.0;
        activity.secondRatio = Double.parseDouble(activity.secondRatioField.getText().toString()) / 100.0;
        activity.annualIncome = Float.parseFloat(activity.annualIncomeField.getText().toString());
        if (activity.firstRatio + activity.secondRatio == 1.0) {
            // Worked example: income 30, expense 10, ratios 60 and 40, rate 4 gives 0.6 * 20 /
            // 0.04 = 300万 and 0.4 * 20 / 0.04 = 200万. A rate of 0 makes both amounts infinite.
            if (activity.annualIncome - activity.annualExpense > 0.0) {
                activity.inputView.setVisibility(View.GONE);
                activity.resultView.setVisibility(View.VISIBLE);
                float rate = activity.rateTable.rate / 100.0F;
                activity.firstResultAmount = activity.firstRatio
                        * (activity.annualIncome - activity.annualExpense) / rate;
                activity.secondResultAmount = activity.secondRatio
                        * (activity.annualIncome - activity.annualExpense) / rate;
                // DecimalFormat("###") drops the fraction with half-even rounding, so 300.5 shows
                // as "300" and 301.5 as "302".
                activity.firstResultField.setText(format.format(activity.firstResultAmount) + "万");
                activity.secondResultField.setText(format.format(activity.secondResultAmount) + "万");
                // assetValues holds the same amounts in 元 (×10000), so 300万 is stored as
                // 3,000,000.0, first then second.
                activity.assetValues.add(Double.valueOf(activity.firstResultAmount * 10000.0));
                activity.assetValues.add(Double.valueOf(activity.secondResultAmount * 10000.0));
            } else {
                Toast.makeText(activity, "年支出必须小于年收入，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "保额配比和为100", Toast.LENGTH_SHORT).show();
        }
        b = true;
        return b;
    }

    final void bindIncomeWatcher() {
        // 个人年收入事件监听
        annualIncomeField.addTextChangedListener(new ProposaPremiumTextWatcher(this));
    }

    /**
     * The age is written into the SQL as a float literal, for example 30.0, and matches rows where
     * FromIn <= age <= FromOut. The caller owns the returned cursor and must close it.
     */
    public final Cursor queryAdvice(float age) {
        String sql = "select * from tbAdvice where " + age + ">=FromIn and " + age
                + "<=FromOut ";
        return database.rawQuery(sql, null);
    }

    private boolean validateAgeInput() { // 输入框不能为空
        boolean b = false;
        if (ageText.equals("")
                || birthYearField.getText().toString().trim().equals("")
                || goodsInflationRate.getText().toString().trim().equals("")
                || medicalInflationRate.getText().toString().trim().equals("")
                || expenseInput.getText().toString().trim().equals("")) {
            Toast.makeText(InsuranceProposaActivity.this,
                    "数据不能为空", Toast.LENGTH_SHORT).show();
            return b;
        } else if (!ageText.equals("")) { // 输入不为空时
            int temp = Integer.valueOf(ageText);
            if (temp >= 18 && temp <= 60) {
                b = true;
                if (ageText.equals("")) {
                    return b;
                }
            } else {
                Toast.makeText(InsuranceProposaActivity.this,
                        "年龄必须在18-60岁之间", Toast.LENGTH_SHORT).show();
                return b;
            }
        }

        // This reads the field age as it was before this call, because age is only set from
        // ageText further down.
        if (retireAge == "55") {
            if ((55 - age) <= 0) {
                Toast.makeText(InsuranceProposaActivity.this, "退休年龄必须大于投保年龄", Toast.LENGTH_SHORT)
                        .show();
                b = false;
                return b;
            }
        } else if (retireAge == "60") {
            if ((60 - age) <= 0) {
                Toast.makeText(InsuranceProposaActivity.this,
                        "退休年龄必须大于投保年龄", Toast.LENGTH_SHORT).show();
                b = false;
                return b;
            }
        } else if (retireAge == "65") {
            if ((65 - age) <= 0) {
                Toast.makeText(InsuranceProposaActivity.this, "退休年龄必须大于投保年龄", Toast.LENGTH_SHORT)
                        .show();
                b = false;
                return b;
            }
        }

        int minYear = Calendar.getInstance().get(Calendar.YEAR);
        int birthYear = Integer.parseInt(birthYearField.getText().toString());// 得到出生年份
        age = Integer.parseInt(ageText);
        // ageYear is the age minus the years since the birth year. With age 30 and a birth year 5
        // years before the current year, ageYear is 30 - 5 = 25, which passes.
        int ageYear = age - (minYear - birthYear);
        if (age <= 60 && age >= 18) {
            b = true;
            if (ageYear < 18) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        "参保年度对应年龄必须是18-60之间", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0); // 改变初始显示的位置
                toast.show();
                b = false;
            } else if (birthYear < 1970) {
                Toast toast = Toast.makeText(getApplicationContext(), "参保年龄对应年份必须是1970年及以后",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0); // 改变初始显示的位置
                toast.show();
                b = false;
            } else {
                // This is the only path that returns true after the retirement check.
                return b;
            }
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "参保年龄在18-60之间",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0); // 改变初始显示的位置
            toast.show();
            b = false;
        }
        return b;
    }

}
