/*
 * Collects one new insurance policy for the customer passed in the launching intent. onCreate
 * reads the applicant, an optional earlier policy and the insured person's age and sex, then runs
 * five queries in a fixed order: company, product, period, payout and payment mode. Each query
 * filters on the policy fields that the query before it filled in, and the last one looks up the
 * base premium. In catalog mode (mode 0), refreshOptions shows the current choices and
 * updatePremium computes the premium and the insured amount from per-product rate tables. In
 * custom mode (mode 1), checkCustomInput copies hand-typed values into customPolicy. savePolicy
 * validates the dates and the policy number, inserts or updates the customers, and then inserts
 * the policy.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.model.InsureSimpleInfo;
import com.jaldato.bdv8.util2.AgeUtils;
import com.jaldato.bdv8.util2.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Fields declared without private are visible to other classes in this package, such as the
 * listener objects below that are built with a reference to this activity.
 */
public class InsureActivity extends Activity {
    EditText companyNameField;//自定义公司名称
    Button companyButton;//自定义公司选择
    private EditText productNameField;//自定义险种名称
    Button productButton;
    EditText periodYearsField;//保险期限 年期
    EditText periodAgeField;//保险期限 至多少岁
    Button periodChoiceButton;//保险期限 终身
    EditText payYearsField;//交费年限 年交
    EditText payAgeField;//交费年限 至多少岁
    Button payChoiceButton;//交费年限 选择
    private EditText amountField;//保额
    private TextView amountUnitView;//保额单位
    private EditText premiumField;//保费
    private EditText customCountField;//份数
    EditText insuredNameField;//被保险人姓名
    private Button pickInsuredButton;//选择被保险人
    View birthdayRow;//被保险人出生日期
    TextView insuredBirthdayView;
    RadioGroup insuredSexGroup;//被保险人性别
    private View relationRow;//与投保人关系
    TextView relationView;
    private Button confirmButton;
    CustomerInfo applicant;//投保人
    CustomerInfo insured;//被保险人
    private Button nextButton;
    /**
     * Each list is paired with the String array of the same topic below it: element i of the array
     * is the display name of element i of the list, so one index selects in both.
     */
    ArrayList<Object> companyList;//公司列表
    ArrayList<Object> productList;//产品名称列表
    ArrayList<Object> periodList;//保险期限列表
    ArrayList<Object> paymodeList;//交费年期列表
    ArrayList<Object> payoutRecords;//领取方式列表
    String[] companyNames;//公司名称组
    String[] productNames;//产品名称组
    String[] periodNames;//保险期限组
    String[] payoutNames;//领取方式组
    String[] paymodeNames;//交费年期组
    /**
     * Filled step by step by the load methods: company code, then product code, then period,
     * payout and paymode, then basePremium. Every later query filters on the fields set by the
     * earlier ones.
     */
    DataContainer.Policy policy;//存储被保险人保单信息
    /**
     * checkCustomInput writes into this object without creating it, so it must already be assigned
     * when custom input is checked.
     */
    DataContainer.Policy customPolicy;//自定义险种保单信息
    private Button saveButton;
    private View selfOption;//被保险人为投保人本人
    private View otherOption;//被保险人为他人
    private View productTypeButton;
    View insuredInfoRow;
    View insuredInputRow;
    View customPanel;
    View productPanel;
    private View insureDateRow;
    TextView insureDateView;//投保日期
    EditText policyNoField;//保单号
    TextView insuredInfoView;//被保险人基本信息
    private View companyRow;
    private TextView companyView;
    private View productRow;
    private TextView productView;
    private View periodRow;
    private TextView periodView;
    private View payoutRow;
    private TextView payoutView;
    private View paymodeRow;
    private TextView paymodeView;
    private TextView sumInsuredTextView;//保险金额
    TextView premiumTextView;//保险费
    EditText copiesField;//投保份数
    DataContainer dataContainer = null;
    /**
     * 0 selects the catalog path, which is the only mode refreshOptions acts on. 1 makes
     * savePolicy run checkCustomInput before saving.
     */
    int mode = 0;
    /**
     * Set only when loadProducts finds rows. checkCount and updatePremium read its n1, n2,
     * beeType, bee and ips fields without a null check, so a product must be loaded before they
     * run.
     */
    DataContainer.SafeKind selectedProduct = null;
    /**
     * Working index for the single-choice dialog, seeded from one of the five indexes below by
     * showChoiceDialog.
     */
    int choiceIndex = 0;
    /**
     * Each index points into the names array of the same topic. refreshOptions reads the array at
     * that index, so it must stay below the array length.
     */
    int companyIndex = 0;
    int productIndex = 0;
    int periodIndex = 0;
    int payoutIndex = 0;
    int paymodeIndex = 0;
    /**
     * Whole years between the insured person's birthday and a reference date. It feeds every age
     * filter in the load queries and the Age column of the rate tables.
     */
    int currentAge = 0;
    /**
     * True when the insured person's gender text contains 男. It chooses the Mage or Fage columns
     * and the Sex condition in queries, and becomes 1 or 0 in rate-table lookups.
     */
    boolean isMale = true;
    /**
     * Set to true when loadPaymodes finds at least one payment mode.
     */
    boolean hasPaymode = false;
    /**
     * -1 means the insured person is the applicant. Any other value must be 0 to 4, because
     * showInsuredInfo uses it as an index into relationNames.
     */
    int relation = -1;//-1 为投保人本人
    private final String[] relationNames = {"配偶", "子女", "父母", "亲属", "聘用"};
    /**
     * Codes 0 to 4 match the type values handled by the switch in showChoiceDialog.
     */
    private final int choiceCompany = 0;
    private final int choiceProduct = 1;
    private final int choicePeriod = 2;
    private final int choicePayout = 3;
    private final int choicePaymode = 4;
    private final int dialogInsureDate = 5;
    private final int dialogBirthday = 6;
    private final int dialogRelation = 7;
    private final int dialogCustom = 8;
    /**
     * Request code for picking the insured person; onActivityResult handles it as case 1.
     */
    private final int requestPickInsured = 1;
    /**
     * Non-null when this policy is added on top of an earlier one. It changes the title, supplies
     * the applicant, insured and relation, and locks the choice between self and other.
     */
    private DataContainer.Policy oldPolicy = null;
    InsureSimpleInfo insureInfo = new InsureSimpleInfo();//投保信息对象

    //选项行点击事件
    private View.OnClickListener insureListener = new InsureClickListener(this);

    private View.OnClickListener closeInsureListener = new CloseInsureListener(this);

    //选择被保险人
    private View.OnClickListener customerPickListener = new CustomerPickClickListener(this);
    //选择出生日期
    private View.OnClickListener birthDatePickListener = new BirthDatePickClickListener(this);
    //显示选择关系的对话框
    private View.OnClickListener showChoiceListener = new ShowChoiceDialogListener(this);

    private View.OnClickListener confirmInsurantListener = new ConfirmInsurantClickListener(this);

    private View.OnClickListener saveInsureListener = new SaveInsureClickListener(this);

    private View.OnClickListener selfInsuredListener = new SelfInsuredToggleListener(this);

    private View.OnClickListener productTypeListener = new ProductTypeToggleListener(this);

    private TextWatcher premiumWatcher = new PremiumTextWatcher(this);

    DatePickerDialog.OnDateSetListener insureDateListener = new InsureDateSetListener(this);

    DatePickerDialog.OnDateSetListener insuredDateListener = new InsuredDateSetListener(this);

    Handler resultHandler = new InsureResultHandler(this);

    /**
     * Starts at step 1.
     */
    private int currentStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.insure_main);

        //获取父页面传递过来的数据
        this.oldPolicy = (DataContainer.Policy) this.getIntent().getSerializableExtra("old_policy");
        final Intent intent = this.getIntent();
        this.dataContainer = DataContainer.getInstance(this.getApplicationContext());
        //获取客户信息
        this.applicant = (CustomerInfo) intent.getParcelableExtra("insurant_obj");
        // The insured person defaults to the applicant, which matches the self-insured relation of
        // -1.
        this.insured = this.applicant;

        //旧保单不为空说明是从上一份保单的信息获取客户信息
        if (null != this.oldPolicy) {
            // Only a stored relation other than -1 reloads both customers by their ids. A stored
            // relation of -1 keeps the applicant from the intent as both parties.
            if (this.oldPolicy.insuredRelate != -1) {
                this.applicant = DataContainer.getCustomerById(this.oldPolicy.refInsurantId);
                this.insured = DataContainer.getCustomerById(this.oldPolicy.refInsuredId);
                this.relation = (int) this.oldPolicy.insuredRelate;
            } else {
                this.relation = -1;
            }
        }
        //获取今天日期
        final Calendar c = Calendar.getInstance();
        // Builds the date as year-MM-dd. Calendar.MONTH counts from 0, so 1 is added, and %02d
        // pads month and day to two digits, turning month index 0 into 01.
        String today = c.get(Calendar.YEAR) + "-" + String.format("%02d", (c.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
        //计算被保险人当前年龄
        this.currentAge = AgeUtils.yearsBetween(insured.birthday, today);
        // Any gender text that does not contain 男 counts as female.
        if (this.insured.gender.contains("男")) {
            this.isMale = true;
        } else {
            this.isMale = false;
        }
        // A fresh policy receives the catalog choices. The five loads must run in this order,
        // because each query filters on codes written by the one before it. Swapped, a query would
        // filter on empty or stale codes. They run before any view is found, so they may touch
        // only data fields.
        this.policy = new DataContainer.Policy();
        loadCompanies();
        loadProducts();
        loadPeriods();
        loadPayouts();
        loadPaymodes();

        // All view lookups come before the listener wiring and before showInsuredInfo and
        // refreshOptions, which write to these views.
        nextButton = (Button) this.findViewById(R.id.next_btn);
        saveButton = (Button) this.findViewById(R.id.save_btn);
        insuredInfoRow = this.findViewById(R.id.insured_info_row);
        insuredInputRow = this.findViewById(R.id.insured_input_row);
        productPanel = this.findViewById(R.id.product_panel);
        customPanel = this.findViewById(R.id.custom_panel);
        selfOption = this.findViewById(R.id.self_option);
        otherOption = this.findViewById(R.id.other_option);
        productTypeButton = this.findViewById(R.id.product_type_btn);
        insuredInfoView = (TextView) this.findViewById(R.id.insured_info_text);
        insureDateRow = this.findViewById(R.id.insure_date_row);
        insureDateView = (TextView) this.findViewById(R.id.insure_date_text);
        policyNoField = (EditText) this.findViewById(R.id.policy_no);
        companyRow = this.findViewById(R.id.company_row);
        companyView = (TextView) this.findViewById(R.id.company_text);
        productRow = this.findViewById(R.id.product_row);
        productView = (TextView) this.findViewById(R.id.product_text);
        periodRow = this.findViewById(R.id.period_row);
        periodView = (TextView) this.findViewById(R.id.period_text);
        payoutRow = this.findViewById(R.id.payout_row);
        payoutView = (TextView) this.findViewById(R.id.payout_text);
        paymodeRow = this.findViewById(R.id.paymode_row);
        paymodeView = (TextView) this.findViewById(R.id.paymode_text);
        this.sumInsuredTextView = (TextView) this.findViewById(R.id.amount_text);//保险金额
        this.premiumTextView = (TextView) this.findViewById(R.id.premium_text);//保险费
        this.copiesField = (EditText) this.findViewById(R.id.count_text);//投保份数
        this.companyNameField = (EditText) this.findViewById(R.id.company_name_edit);
        this.companyButton = (Button) this.findViewById(R.id.company_btn);
        this.productNameField = (EditText) this.findViewById(R.id.product_name_edit);
        this.productButton = (Button) this.findViewById(R.id.product_btn);
        this.periodYearsField = (EditText) this.findViewById(R.id.period_years_edit);
        this.periodAgeField = (EditText) this.findViewById(R.id.period_age_edit);
        this.periodChoiceButton = (Button) this.findViewById(R.id.period_btn);
        this.payYearsField = (EditText) this.findViewById(R.id.pay_years_edit);
        this.payAgeField = (EditText) this.findViewById(R.id.pay_age_edit);
        this.payChoiceButton = (Button) this.findViewById(R.id.pay_btn);
        this.amountField = (EditText) this.findViewById(R.id.amount_edit);
        this.amountUnitView = (TextView) this.findViewById(R.id.amount_unit_text);
        this.premiumField = (EditText) this.findViewById(R.id.premium_edit);
        this.customCountField = (EditText) this.findViewById(R.id.count_edit);
        this.insuredNameField = (EditText) this.findViewById(R.id.insured_name);
        this.pickInsuredButton = (Button) this.findViewById(R.id.pick_insured_btn);
        this.birthdayRow = this.findViewById(R.id.birthday_row);
        this.insuredBirthdayView = (TextView) this.findViewById(R.id.birthday_text);
        this.insuredSexGroup = (RadioGroup) this.findViewById(R.id.sex_group);
        this.relationRow = this.findViewById(R.id.relation_row);
        this.relationView = (TextView) this.findViewById(R.id.relation_text);
        this.confirmButton = (Button) this.findViewById(R.id.confirm_btn);

        nextButton.setOnClickListener(closeInsureListener);
        saveButton.setOnClickListener(saveInsureListener);
        selfOption.setOnClickListener(selfInsuredListener);
        otherOption.setOnClickListener(selfInsuredListener);
        productTypeButton.setOnClickListener(productTypeListener);

        // The insure-date row and all five catalog option rows share one listener.
        insureDateRow.setOnClickListener(insureListener);
        companyRow.setOnClickListener(insureListener);
        productRow.setOnClickListener(insureListener);
        periodRow.setOnClickListener(insureListener);
        payoutRow.setOnClickListener(insureListener);
        paymodeRow.setOnClickListener(insureListener);
        // Editing the copies field triggers the premium watcher.
        copiesField.addTextChangedListener(premiumWatcher);

        pickInsuredButton.setOnClickListener(customerPickListener);
        birthdayRow.setOnClickListener(birthDatePickListener);
        relationRow.setOnClickListener(showChoiceListener);//关系选择
        confirmButton.setOnClickListener(confirmInsurantListener);

        // Prefills the copies field with the product's n1, which checkCount treats as the minimum
        // number of copies.
        if (null != this.selectedProduct) {
            this.copiesField.setText(Integer.toString(this.selectedProduct.n1));
        }

        //投保日期默认为今天
        final Calendar c1 = Calendar.getInstance();
        String today1 = c1.get(Calendar.YEAR) + "-" + String.format("%02d", (c1.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", c1.get(Calendar.DAY_OF_MONTH));
        this.insureDateView.setText(today1);

        TextView detailsView = (TextView) findViewById(R.id.details_title_view);
        // The title switches to the add-on wording only when an earlier policy was passed in.
        if (null != this.oldPolicy) {
            detailsView.setText("投保（加保）");
        }

        // Must follow the view lookups above because it writes into insuredInfoView and the option
        // labels.
        showInsuredInfo();//显示被保人名称+性别+年龄+关系

        // These listeners drive the custom panel: company, product, and the entry fields and
        // buttons for period and payment years.
        companyButton.setOnClickListener(new InsureItemOpenListener(this));
        productButton.setOnClickListener(new MainRiderToggleListener(this));

        periodYearsField.addTextChangedListener(new FirstFieldResetWatcher(this));
        periodAgeField.addTextChangedListener(new SecondFieldResetWatcher(this));
        periodChoiceButton.setOnClickListener(new InsureChoiceOpenListener(this));

        payYearsField.addTextChangedListener(new ThirdFieldResetWatcher(this));
        payAgeField.addTextChangedListener(new FourthFieldResetWatcher(this));

        payChoiceButton.setOnClickListener(new InsureSecondChoiceOpenListener(this));

        //被保险人出生日期默认为投保人出生日期十年后
        Date maxDate = DateUtil.parseDate(applicant.birthday, "yyyy-MM-dd");
        if (null == maxDate) {
            maxDate = DateUtil.parseDate(applicant.birthday, "yyyy-M-d");
        }
        if (null != maxDate) {
            // Date.getYear counts from 1900, but adding 10 to it and setting it back still moves
            // the date ten calendar years forward.
            maxDate.setYear(maxDate.getYear() + 10);
            this.insuredBirthdayView.setText(DateUtil.formatDate(maxDate, "yyyy-MM-dd"));
        }
        // The default policy number is formatted from the current time, so each opening of the
        // screen proposes a new value.
        this.policyNoField.setText(DateUtil.formatTimestamp(new Date()));//默认保单号

        //设置默认公司
        if (null != this.companyList && this.companyList.size() > 0) {
            DataContainer.Company r = (DataContainer.Company) this.companyList.get(0);
            this.companyButton.setText(r.name);
            this.companyNameField.setText(r.name);
        }
        // Runs last because it needs the names arrays from the loads and the views found above.
        refreshOptions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 is the request code for picking the insured person.
        switch (requestCode) {
        case 1://选择被保险人
            if (Activity.RESULT_OK == resultCode) {
                // The default of -1 covers a result without a customer id, which is then ignored.
                long insurantCustomerId = data.getLongExtra("customer_id", -1);
                if (-1 != insurantCustomerId) {
                    // In the other-person path, picking the applicant is refused and the current
                    // insured person stays unchanged.
                    if (insurantCustomerId == this.applicant.id) {//选择了投保人本人
                        Toast toast = Toast.makeText(this, "给他人投保不能选择投保人本人！", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        this.insured = DataContainer.getCustomerById(insurantCustomerId);
                        // Marked as not new, so savePolicy updates this customer instead of
                        // inserting a copy.
                        this.insured.isNew = false;
                        // Age is recomputed up to the current insure-date text, which may differ
                        // from today if the date was changed.
                        this.currentAge = AgeUtils.yearsBetween(this.insured.birthday, this.insureDateView.getText().toString());
                        this.insuredNameField.setText(this.insured.name);
                        this.insuredBirthdayView.setText(this.insured.birthday);
                        if (this.insured.gender.contains("男")) {
                            this.insuredSexGroup.check(R.id.sex_male);
                        } else {
                            this.insuredSexGroup.check(R.id.sex_female);
                        }
                        // The name, birthday and sex come from the stored customer, so their
                        // inputs are disabled to keep them in line with that record.
                        this.insuredNameField.setEnabled(false);
                        this.birthdayRow.setEnabled(false);
                        this.insuredSexGroup.setEnabled(false);
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 显示被保人名称+性别+年龄+与投保人关系
     */
    final void showInsuredInfo() {
        // The summary reads as name, gender, age with 岁, then the relation. For relation 1, for
        // example, it ends in 系投保人子女. The checked icon moves to the self or the other option to
        // match.
        TextView selfText = (TextView) findViewById(R.id.self_text);
        TextView otherText = (TextView) findViewById(R.id.other_text);
        StringBuilder sb = new StringBuilder();
        if (-1 == this.relation) {//被保险人为投保人本人
            sb.append(this.insured.name).append(" ");
            sb.append(insured.gender).append(" ");
            sb.append(currentAge).append("岁 ");
            sb.append("系投保人本人");
            selfText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.option_checked, 0, 0, 0);
            otherText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.option_unchecked, 0, 0, 0);
        } else {
            sb.append(this.insured.name).append(" ");
            sb.append(this.insured.gender).append(" ");
            sb.append(currentAge).append("岁 ");
            // relationNames is indexed directly, so any relation other than -1 outside 0 to 4
            // throws an ArrayIndexOutOfBoundsException.
            sb.append("系投保人" + relationNames[this.relation]);
            selfText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.option_unchecked, 0, 0, 0);
            otherText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.option_checked, 0, 0, 0);
        }

        this.insuredInfoView.setText(sb.toString());
        //加保时不能更改被保险人
        if (null != this.oldPolicy) {
            this.selfOption.setEnabled(false);
            this.otherOption.setEnabled(false);
        }
    }

    /**
     * Checks the custom fields in a fixed order: name, period, payment term, amount, premium, then
     * copies. Each failure shows a toast and returns false at once. Values stored into
     * customPolicy before the failing step stay stored.
     */
    private boolean checkCustomInput() {
        //计算被保险人当前年龄
        int currentAge = AgeUtils.yearsBetween(this.insured.birthday,
                this.insureDateView.getText().toString());
        //险种名称
        if (this.productNameField.getText().toString().equals("")) {
            Toast toast = Toast.makeText(this, "请输入险种名称！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        } else {
            // An empty company name field falls back to the text of the company button.
            this.customPolicy.companyName = this.companyNameField.getText().toString().equals("") ? this.companyButton.getText().toString() : this.companyNameField.getText().toString();
            this.customPolicy.productName = this.productNameField.getText().toString();
            this.customPolicy.payout = "合同约定";
        }
        //保险期限结束时的年龄
        int endAge;
        // The years field wins over the age field. The button matters only when both are empty,
        // and that branch records 终身 with an end age of 100, whatever the button text is.
        if (this.periodYearsField.getText().toString().equals("")
              && this.periodAgeField.getText().toString().equals("")
              && this.periodChoiceButton.getText().toString().equals("")) {
            Toast toast = Toast.makeText(this, "请输入或选择一个保险期限！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;

        } else if (!this.periodYearsField.getText().toString().equals("")) {//年期
            int a = 0;
            try {
                // Non-numeric text, or a number too large for an int, lands in the catch branch
                // below.
                a = Integer.parseInt(this.periodYearsField.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, "保险期限越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
            // The coverage must end by age 100. At age 35, 70 years gives 105 and is rejected,
            // while 65 years gives an end age of exactly 100 and passes.
            if (currentAge + a > 100) {
                Toast toast = Toast.makeText(this, "保险期限越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            } else {
                this.customPolicy.period = this.periodYearsField.getText().toString() + "年期";
                endAge = a + currentAge;
            }
        } else if (!this.periodAgeField.getText().toString().equals("")) {//至多少岁
            int a = 0;
            try {
                a = Integer.parseInt(this.periodAgeField.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, "保险期限越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
            // The end age must be above the current age and at most 100. At age 40, 40 is rejected
            // and 41 is accepted.
            if (a > 100 || a <= currentAge) {
                Toast toast = Toast.makeText(this, "保险期限的年龄越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            } else {
                this.customPolicy.period = "至" + this.periodAgeField.getText().toString() + "岁";
                endAge = a;
            }
        } else {
            this.customPolicy.period = "终身";
            endAge = 100;
        }
        //交费年期
        if (this.payYearsField.getText().toString().equals("")
              && this.payAgeField.getText().toString().equals("")
              && this.payChoiceButton.getText().toString().equals("")) {
            Toast toast = Toast.makeText(this, "请输入或选择一个交费年限！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;

        } else if (!this.payYearsField.getText().toString().equals("")) {
            int a = 0;
            try {
                a = Integer.parseInt(this.payYearsField.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, "交费年限越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
            // Payment must finish by the end of coverage. At age 30 with a 20-year period, the end
            // age is 50, so 25 payment years reach 55 and are rejected.
            if (a + currentAge > endAge) {
                Toast toast = Toast.makeText(this, "交费年限超出保险期限！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            } else {
                this.customPolicy.paymode = this.payYearsField.getText().toString() + "年交";
            }
        } else if (!this.payAgeField.getText().toString().equals("")) {
            int a = 0;
            try {
                a = Integer.parseInt(this.payAgeField.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, "交费年限越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
            // A pay-to age must not exceed the coverage end age computed above.
            if (a > endAge) {
                Toast toast = Toast.makeText(this, "交费年限超出保险期限！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            } else {
                this.customPolicy.paymode = "至" + this.payAgeField.getText().toString() + "岁";
            }
        } else {
            // The button text is stored as the payment mode as it is.
            this.customPolicy.paymode = this.payChoiceButton.getText().toString();
        }
        //保额
        if (this.amountField.getText().toString().equals("")) {
            Toast toast = Toast.makeText(this, "请输入保额！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        } else {
            try {
                // Rounds to two decimals by formatting with #.00 and parsing back; 0.5 formats as
                // .50 and parses to 0.5. With any unit other than 元, the value is multiplied by
                // 10000, so 3.456 becomes 3.46 and then 34600.
                double i = Double.parseDouble(this.amountField.getText().toString());
                DecimalFormat df = new DecimalFormat("#.00");
                String number = df.format(i);
                if (this.amountUnitView.getText().toString().equals("元")) {
                    this.customPolicy.baseCoverage = Double.parseDouble(number);
                } else {
                    this.customPolicy.baseCoverage = Double.parseDouble(number) * 10000;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, "保额越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
        }
        //保费
        if (this.premiumField.getText().toString().equals("")) {
            Toast toast = Toast.makeText(this, "请输入保费！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        } else {
            try {
                // The premium is rounded to two decimals the same way, but no unit conversion
                // applies.
                double j = Double.parseDouble(this.premiumField.getText().toString());
                DecimalFormat df = new DecimalFormat("#.00");
                String number1 = df.format(j);
                this.customPolicy.basePremium = Double.parseDouble(number1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, "保费越界！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
        }
        // An empty copies field counts as 0, which makes both totals below 0.
        this.customPolicy.number = Integer.parseInt((this.customCountField.getText().toString().equals("")) ? "0" : this.customCountField.getText().toString());
        this.customPolicy.status = 1;
        // Totals scale the per-copy values by the number of copies. A base premium of 1200 and a
        // base coverage of 50000 at 3 copies give 3600 and 150000.
        this.customPolicy.premium = this.customPolicy.number * this.customPolicy.basePremium;
        this.customPolicy.insuredAmount = this.customPolicy.baseCoverage * this.customPolicy.number;
        return true;
    }

    /**
     * Acts only in catalog mode. For each non-empty list, it shows the name at the current index
     * and disables the row when exactly one choice exists, since there is nothing to pick. Empty
     * lists leave their view untouched. updatePremium(false) then reuses the base premium already
     * queried.
     */
    final void refreshOptions() {
        if (this.mode == 0) {
            if (this.companyNames.length > 0) {
                this.companyView.setText(this.companyNames[this.companyIndex]);
                this.companyRow.setEnabled((this.companyNames.length == 1) ? false : true);
            }

            if (this.productNames.length > 0) {
                this.productView.setText(this.productNames[this.productIndex]);//产品名称
                this.productRow.setEnabled((this.productNames.length == 1) ? false : true);
            }

            if (this.periodNames.length > 0) {
                this.periodView.setText(this.periodNames[this.periodIndex]);
                this.periodRow.setEnabled((this.periodNames.length == 1) ? false : true);
            }

            if (this.payoutNames.length > 0) {
                this.payoutView.setText(this.payoutNames[this.payoutIndex]);
                this.payoutRow.setEnabled((this.payoutNames.length == 1) ? false : true);
            }

            if (this.paymodeNames.length > 0) {
                this.paymodeView.setText(this.paymodeNames[this.paymodeIndex]);
                this.paymodeRow.setEnabled((this.paymodeNames.length == 1) ? false : true);
            }

            this.updatePremium(false);
        }
    }

    /**
     * Steps run in this order: date check, non-blank policy number, custom-input check in mode 1,
     * duplicate number check, term and expiry computation, customer inserts or updates, and the
     * policy insert. Every early failure returns false after a toast. Customers are written only
     * after the duplicate check passes.
     */
    boolean savePolicy(DataContainer.Policy r) {
        //检验投保日期
        if (this.checkInsureDate(this.insureDateView.getText().toString(),
              this.insured.birthday)) { //被保险人出生日期
            //检验保单号
            if (this.policyNoField.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(this, "保单号不能为空！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
            //自定义险种需要校验录入的信息
            if (mode == 1 && !checkCustomInput()) {
                return false;
            }

            r.date = this.insureDateView.getText().toString();
            r.policyNo = this.policyNoField.getText().toString();
            // Doubling each double quote keeps the policy number inside one quoted SQL value, so a
            // number written ab"c becomes "ab""c".
            String filter = " WHERE pid=\"" + r.policyNo.replace("\"", "\"\"") + "\"";
            ArrayList<Object> policyRecords = this.dataContainer.queryPolicies(filter);
            boolean policyExists = false;
            if (null != policyRecords && policyRecords.size() > 0) {
                policyExists = true;
            }
            if (policyExists) {
                Toast toast = Toast.makeText(this, "保单号重复，请更改保单号！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            } else {
                //保单年期
                r.allPayTimes = AgeUtils.parseDurationYears(r, this.insureDateView.getText().toString(), this.insured.birthday);
                //保单到期日
                AgeUtils.computeExpiryDate(r,
                      this.insureDateView.getText().toString(),
                      this.insured.birthday);
                // A new applicant is inserted first so that its generated id exists before the
                // insured person and the policy refer to it. An id of -1 means the insert failed.
                if (this.applicant.isNew) { //保存到表customers
                    long id = this.dataContainer.insertCustomerAutoId(this.applicant);
                    if (-1 == id) {
                        Toast toast = Toast.makeText(this, "添加用户及保单失败！", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return false;
                    }
                    this.applicant.id = id;
                }
                // For self-insurance, the applicant gets kind 3 and is updated only when its kind
                // changes.
                if (this.relation == -1) { //为投保人本人投保
                    this.applicant.refInsurantId = this.applicant.id;
                    if (this.applicant.kind != 3) {
                        this.applicant.kind = 3;
                        this.dataContainer.updateCustomer(this.applicant);
                    }
                } else {
                    // Builds the current time as year-MM-dd HH:mm:ss. The space between the date
                    // and the time comes from the "%02d " pattern for the day.
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    int second = c.get(Calendar.SECOND);
                    StringBuilder sb = new StringBuilder();
                    sb.append(year).append("-");sb.append(String.format("%02d", month + 1)).append("-");
                    sb.append(String.format("%02d ", day));
                    sb.append(String.format("%02d:", hour));
                    sb.append(String.format("%02d:", minute));
                    sb.append(String.format("%02d", second));
                    // A new insured person is stored with kind 2, the creation time and the
                    // applicant's id. Its generated id is then used by the policy.
                    if (this.insured.isNew) { //保存到表customers
                        this.insured.createDate = sb.toString();
                        this.insured.kind = 2;
                        this.insured.refInsurantId = this.applicant.id;
                        long id = this.dataContainer.insertCustomerAutoId(this.insured);
                        if (-1 == id) {
                            Toast toast = Toast.makeText(this, "添加被保险人及保单失败！", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return false;
                        } else {
                            this.insured.id = id;
                        }
                    } else {
                        // An existing insured person of kind 1 or 3 becomes 3, and any other kind
                        // becomes 2. In both cases it is linked to the applicant and updated.
                        if (this.insured.kind != 1 && this.insured.kind != 3)
                            this.insured.kind = 2;
                        else
                            this.insured.kind = 3;
                        this.insured.refInsurantId = this.applicant.id;
                        this.dataContainer.updateCustomer(this.insured);
                    }
                    // An applicant whose kind is neither 1 nor 3 is set to 1 and updated.
                    if (this.applicant.kind != 1 && this.applicant.kind != 3) {
                        this.applicant.kind = 1;
                        this.dataContainer.updateCustomer(this.applicant);
                    }
                }
                // In the self case, both customer references on the policy point to the
                // applicant's id.
                r.insuredRelate = this.relation;
                r.refInsurantId = this.applicant.id;
                if (this.relation != -1) // 被保险人
                    r.refInsuredId = this.insured.id;
                else
                    r.refInsuredId = this.applicant.id;
                r.status = 1;
                this.dataContainer.insertPolicy(r);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only when both dates parse, the issue date is strictly after the birthday, and
     * daysBetween gives more than 28. A parse failure is printed and leaves the date null, and a
     * null issue date shows the format error.
     */
    private boolean checkInsureDate(String issueDate, String insurantBirthdate) {
        //检验投保日期
        Date today = null;
        Date birthday = null;
        try {
            today = DataContainer.parseDateTime(issueDate);
            birthday = DataContainer.parseDateTime(insurantBirthdate);
        } catch (Exception e) {e.printStackTrace();}
        if (null == today) {
            Toast toast = Toast.makeText(this, "日期格式错误！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (today.compareTo(birthday) <= 0) {
            Toast toast = Toast.makeText(this, "投保日期不能小于被保人出生日期！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (DataContainer.daysBetween(today, birthday) <= 28) {
            Toast toast = Toast.makeText(this, "投保日期至少是被保人出生日期的28天后！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            return true;
        }
        return false;
    }

    //检查费率表是否存在
    boolean feeTableExists() {
        // The rate table name is the lowercased product code plus _fee, so product code ABC1 maps
        // to abc1_fee.
        String tableName = this.policy.productCode.toLowerCase() + "_fee";
        if (!this.dataContainer.tableExists(tableName)) {
            Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        return true;
    }

    /**
     * 检查投保份数，0 为有效，1 为无法解析或超过最大份数，-1 为小于最小份数
     */
    float checkCount(String text) {
        float count = 0;
        try {
            count = Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, "投保份数过大！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return 1;
        }
        if (this.selectedProduct.n2 < count) {
            Toast toast = Toast.makeText(this, "投保份数不能大于此产品的最大投保份数(" + this.selectedProduct.n2 + "份)！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return 1;
        } else if (this.selectedProduct.n1 > count) {
            Toast toast = Toast.makeText(this, "投保份数不能小于此产品的最小投保份数(" + this.selectedProduct.n1 + "份)！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return -1;
        } else {
            return 0;
        }
    }

    final void loadCompanies() {//查询公司
        // The empty list is replaced at once by the query result, so the length of the names array
        // below follows whatever the query returned.
        this.companyList = new ArrayList<Object>();
        this.companyList = this.dataContainer.queryCompanies(0);
        // With companies found, the company at companyIndex becomes the policy's company. Without
        // any, all codes are blanked, so the later load queries filter on empty codes.
        if (null != this.companyList && this.companyList.size() != 0) {
            final DataContainer.Company r = (DataContainer.Company) this.companyList.get(this.companyIndex);
            policy.companyCode = r.code;
            policy.companyName = r.name;
        } else {
            this.policy.companyCode = "";
            policy.productCode = "";
            policy.productName = "";
            policy.period = "";
            policy.payout = "";
            policy.paymode = "";
        }
        this.companyNames = new String[this.companyList.size()];
        for (int i = 0; i < this.companyList.size(); ++ i) {
            final DataContainer.Company r = (DataContainer.Company) this.companyList.get(i);
            this.companyNames[i] = r.name;
        }
    }

    /**
     * The male filter keeps rows with Sex above 0, and the female filter keeps rows with Sex other
     * than 1. An integer Sex value of 1 therefore matches only males, 0 only females, and 2 or
     * more matches both.
     */
    final void loadPeriods() {//保险期限
        final int currentAge = this.currentAge;
        String ageFilter;
        String rateFilter;
        String sql;
        if (this.isMale) {//男
            ageFilter = " AND Mage1 <= " + currentAge + " AND Mage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex > 0";
        } else {
            ageFilter = " AND Fage1 <= " + currentAge + " AND Fage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex != 1";
        }
        sql = ageFilter + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
        // This query asks for rows of the chosen company and product whose FromAge to ToAge band
        // contains the insured's age and whose Sex matches, grouped so that each distinct Period
        // appears once.
        sql = "where ICC=\"" + this.policy.companyCode + "\" AND IPC=\"" + this.policy.productCode + "\"" + rateFilter + " GROUP BY Period";
        if (null != this.periodList && this.periodList.size() != 0) {
            this.periodList.clear();
        }
        // queryPaymodes returns PaymentMode rows. The first row's period becomes the default, and
        // an empty result blanks period, payout and paymode.
        this.periodList = this.dataContainer.queryPaymodes(sql);
        if (null != this.periodList && this.periodList.size() != 0) {
            final DataContainer.PaymentMode r = (DataContainer.PaymentMode) this.periodList.get(0);
            this.policy.period = r.period;
        } else {
            this.policy.period = "";
            this.policy.payout = "";
            this.policy.paymode = "";
        }
        this.periodNames = new String[this.periodList.size()];
        for (int i = 0; i < this.periodList.size(); ++ i) {
            final DataContainer.PaymentMode r = (DataContainer.PaymentMode) this.periodList.get(i);
            this.periodNames[i] = r.period;
            this.periodNames[i].equals(this.policy.period);
        }
    }

    /**
     * Products are matched by the sex-specific Mage or Fage age band, IsSelling and IsShow both
     * equal to 1, and the current company, with the newest sale start date first.
     */
    final void loadProducts() {//险种
        final int currentAge = this.currentAge;
        String ageFilter;
        String rateFilter;
        String sql;
        if (this.isMale) {
            ageFilter = " AND Mage1 <= " + currentAge + " AND Mage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex > 0";
        } else {
            ageFilter = " AND Fage1 <= " + currentAge + " AND Fage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex != 1";
        }
        String productFilter = ageFilter + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
        sql = "where ICC=\"" + this.policy.companyCode + "\"" + productFilter;
        this.productList = this.dataContainer.querySafeKindsFiltered(sql, false, true);
        if (null != this.productList && this.productList.size() != 0) {
            // productIndex picks the selected product from the fresh list. When the query finds
            // nothing, selectedProduct keeps whatever it held before.
            this.selectedProduct = (DataContainer.SafeKind) this.productList.get(this.productIndex);
            this.policy.productCode = this.selectedProduct.productCode;
            this.policy.productName = this.selectedProduct.shortName;
        } else {
            this.policy.productCode = "";
            this.policy.productName = "";
            this.policy.period = "";
            this.policy.payout = "";
            this.policy.paymode = "";
        }
        this.productNames = new String[this.productList.size()];
        for (int i = 0; i < this.productList.size(); ++ i) {
            final DataContainer.SafeKind r = (DataContainer.SafeKind) this.productList.get(i);
            this.productNames[i] = r.shortName;
        }
    }

    /**
     * Narrows the period query by the chosen Period and groups by Payout. The first payout becomes
     * the default, and an empty result blanks payout and paymode.
     */
    final void loadPayouts() {//领取方式 根据保险期限查询
        final int currentAge = this.currentAge;
        String ageFilter;
        String rateFilter;
        String sql;
        if (this.isMale) {
            ageFilter = " AND Mage1 <= " + currentAge + " AND Mage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex > 0";
        } else {
            ageFilter = " AND Fage1 <= " + currentAge + " AND Fage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex != 1";
        }
        sql = ageFilter + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
        sql = "where ICC=\"" + this.policy.companyCode + "\" AND IPC=\"" + this.policy.productCode + "\" AND Period=\"" + this.policy.period + "\"" + rateFilter + " GROUP BY Payout";
        if (null != this.payoutRecords && this.payoutRecords.size() != 0) {
            this.payoutRecords.clear();
        }
        this.payoutRecords = this.dataContainer.queryPaymodes(sql);
        if (null != this.payoutRecords && this.payoutRecords.size() != 0) {
            final DataContainer.PaymentMode r = (DataContainer.PaymentMode) this.payoutRecords.get(0);
            this.policy.payout = r.payout;
        } else {
            this.policy.payout = "";
            this.policy.paymode = "";
        }
        this.payoutNames = new String[this.payoutRecords.size()];
        for (int i = 0; i < this.payoutRecords.size(); ++ i) {
            final DataContainer.PaymentMode r = (DataContainer.PaymentMode) this.payoutRecords.get(i);
            this.payoutNames[i] = r.payout;
            this.payoutNames[i].equals(this.policy.payout);
        }
    }

    /**
     * Adds the chosen Payout to the filter and groups by Paymode. The default paymode must be set
     * before queryFee, because the fee query reads the rate column named by that paymode.
     */
    final void loadPaymodes() {//交费年期 根据保险期限和领取方式查询
        final int currentAge = this.currentAge;
        String ageFilter;
        String rateFilter;
        String sql;
        if (this.isMale) {
            ageFilter = " AND Mage1 <= " + currentAge + " AND Mage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex > 0";
        } else {
            ageFilter = " AND Fage1 <= " + currentAge + " AND Fage2 >= " + currentAge;
            rateFilter = " AND FromAge <= " + currentAge + " AND ToAge >= " + currentAge + " AND Sex != 1";
        }
        sql = ageFilter + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
        sql = "where ICC=\"" + this.policy.companyCode + "\" AND IPC=\"" + this.policy.productCode + "\" AND Period=\"" + this.policy.period + "\" AND Payout=\"" + this.policy.payout + "\"" + rateFilter + " GROUP BY Paymode";
        if (null != this.paymodeList && this.paymodeList.size() != 0) {
            this.paymodeList.clear();
        }
        this.paymodeList = this.dataContainer.queryPaymodes(sql);
        if (null != this.paymodeList && this.paymodeList.size() != 0) {
            final DataContainer.PaymentMode r = (DataContainer.PaymentMode) this.paymodeList.get(0);
            this.policy.paymode = r.paymode;
            this.hasPaymode = true;
            this.policy.basePremium = this.queryFee();//查询保险费
        } else {
            this.policy.paymode = "";
        }
        this.paymodeNames = new String[this.paymodeList.size()];
        for (int i = 0; i < this.paymodeList.size(); ++ i) {
            final DataContainer.PaymentMode r = (DataContainer.PaymentMode) this.paymodeList.get(i);
            this.paymodeNames[i] = r.paymode;
            this.paymodeNames[i].equals(this.policy.paymode);
        }
    }

    /**
     * Pass true to query the base premium again after a choice changes it. Pass false to reuse the
     * stored value. Either way, the premium is the number of copies times the base premium.
     */
    void updatePremium(boolean reset) {
        if (reset) {//重新查询保险费
            this.policy.basePremium = this.queryFee();
        }
        this.policy.premium = this.policy.number * this.policy.basePremium;
        // beeType 1 takes a fixed base coverage from the product. With ips 1, each copy beyond the
        // first adds one base premium: bee 10000, 3 copies and base premium 500 give 10000 + 2 ×
        // 500 = 11000. Otherwise the coverage is bee times copies.
        if (this.selectedProduct.beeType == 1) {
            this.policy.baseCoverage = this.selectedProduct.bee;
            if (this.selectedProduct.ips == 1) {
                this.policy.insuredAmount = this.selectedProduct.bee + (this.policy.number - 1.0F) * this.policy.basePremium;
            } else {
                this.policy.insuredAmount = this.selectedProduct.bee * this.policy.number;
            }
        } else {
            //查询基本保额
            double amount;
            int columnCount = 0;
            // Any other beeType looks up the base coverage in the product's _bee table. The table
            // is queried the same way queryFee queries the _fee table, and a missing table gives
            // 0.
            String amountTable = this.policy.productCode.toLowerCase() + "_bee";
            if (!this.dataContainer.tableExists(amountTable)) {
                Toast toast = Toast.makeText(this, "表" + amountTable + "不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                amount = 0;
            } else {
                int currentAge = this.currentAge;
                int genderMale = this.isMale ? 1 : 0;
                // The selected column is the current paymode in double quotes, so each payment
                // mode has its own value column in the table.
                String sql = "select \"" + this.policy.paymode + "\" from " + amountTable;
                StringBuilder sb = new StringBuilder();
                sb.append(sql);
                if (this.dataContainer.checkColumnExists(amountTable, "Age")) {
                    sb.append("age=" + currentAge);
                    ++ columnCount;
                }
                if (this.dataContainer.checkColumnExists(amountTable, "Sex")) {
                    if (columnCount > 0) {
                        sb.append(" and Sex=" + genderMale);
                    } else {
                        sb.append("Sex=" + genderMale);
                    }
                    ++ columnCount;
                }
                if (this.dataContainer.checkColumnExists(amountTable, "Period")) {
                    if (columnCount > 0) {
                        sb.append(" and Period=\"" + this.policy.period + "\"");
                    } else {
                        sb.append("Period=\"" + this.policy.period + "\"");
                    }
                    ++ columnCount;
                }
                if (this.dataContainer.checkColumnExists(amountTable, "Payout")) {
                    if (columnCount > 0) {
                        sb.append(" and Payout=\"" + this.policy.payout + "\"");
                    } else {
                        sb.append("Payout=\"" + this.policy.payout + "\"");
                    }
                    ++ columnCount;
                }
                if (this.dataContainer.checkColumnExists(amountTable, "Number")) {
                    if (columnCount > 0) {
                        sb.append(" and Number=" + this.policy.number);
                    } else {
                        sb.append("Number=" + this.policy.number);
                    }
                    ++ columnCount;
                }
                // Conditions were appended right after the FROM clause, so inserting " where " at
                // the end of the select text completes the query. With Age and Sex columns only,
                // the query becomes a select of the paymode column from the table where age is the
                // current age and Sex is 1 or 0. With none of the columns present, no where clause
                // is added.
                if (columnCount > 0) {
                    sb.insert(sql.length(), " where ");
                }
                amount = this.dataContainer.queryDouble(sb.toString());
            }
            this.policy.baseCoverage = amount;
            this.policy.insuredAmount = this.policy.baseCoverage * this.policy.number;
        }
        // The premium is shown with two decimals and the insured amount rounded to a whole number.
        // The #.00 pattern shows a zero premium as .00.
        DecimalFormat df = new DecimalFormat("#.00");
        String premiumAmount = df.format(this.policy.premium);//保费
        df = new DecimalFormat("#");
        String productAmount = df.format(this.policy.insuredAmount);//保额

        this.premiumTextView.setText(premiumAmount);// 显示保费
        this.sumInsuredTextView.setText(productAmount);// 显示保险金额
    }

    //查询保费
    private double queryFee() {
        double value = 0;
        int columnCount = 0;
        String tempAccountTable = this.policy.productCode.toLowerCase() + "_fee";
        if (!this.dataContainer.tableExists(tempAccountTable)) {
            Toast toast = Toast.makeText(this, "表" + tempAccountTable + "不存在", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            value = 0;
        } else {
            int currentAge = this.currentAge;
            int genderMale = this.isMale ? 1 : 0;
            // The selected column name is the paymode in double quotes, so loadPaymodes must set
            // the paymode before calling this.
            String sql = "select \"" + this.policy.paymode + "\" from " + tempAccountTable;
            StringBuilder sb = new StringBuilder();
            sb.append(sql);
            if (this.dataContainer.checkColumnExists(tempAccountTable, "Age")) {
                sb.append("Age=" + currentAge);
                ++ columnCount;
            }
            if (this.dataContainer.checkColumnExists(tempAccountTable, "Sex")) {
                if (columnCount > 0) {
                    sb.append(" and Sex=" + genderMale);
                } else {
                    sb.append("Sex=" + genderMale);
                }
                ++ columnCount;
            }
            if (this.dataContainer.checkColumnExists(tempAccountTable, "Period")) {
                if (columnCount > 0) {
                    sb.append(" and Period=\"" + this.policy.period + "\"");
                } else {
                    sb.append("Period=\"" + this.policy.period + "\"");
                }
                ++ columnCount;
            }
            if (this.dataContainer.checkColumnExists(tempAccountTable, "Payout")) {
                if (columnCount > 0) {
                    sb.append(" and Payout=\"" + this.policy.payout + "\"");
                } else {
                    sb.append("Payout=\"" + this.policy.payout + "\"");
                }
                ++ columnCount;
            }
            if (this.dataContainer.checkColumnExists(tempAccountTable, "Number")) {
                if (columnCount > 0) {
                    sb.append(" and Number=" + this.policy.number);
                } else {
                    sb.append("Number=" + this.policy.number);
                }
                ++ columnCount;
            }
            // " where " goes right after the FROM clause, before the conditions appended there.
            // With no matching columns, the whole table is queried without conditions.
            if (columnCount > 0) {
                sb.insert(sql.length(), " where ");
            }
            value = this.dataContainer.queryDouble(sb.toString());
        }
        return value;
    }

    //显示单选对话框，type: 0 公司 1 产品 2 保险期限 3 领取方式 4 交费年期
    void showChoiceDialog(String[] items, int type) {
        switch (type) {
        case 0:
            this.choiceIndex = this.companyIndex;
            break;
        case 1:
            this.choiceIndex = this.productIndex;
            break;
        case 2:
            this.choiceIndex = this.periodIndex;
            break;
        case 3:
            this.choiceIndex = this.payoutIndex;
            break;
        case 4:
            this.choiceIndex = this.paymodeIndex;
            break;
        default:
            break;
        }
        new AlertDialog.Builder(this).setSingleChoiceItems(items, this.choiceIndex, new ChoiceDialogListener(this, type, items)).create()
                .show();
    }
}
