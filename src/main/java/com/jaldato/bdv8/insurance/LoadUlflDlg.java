/*
 * An Android activity, shown as a dialog, that sets up one insurance policy for a single product.
 * The user picks the insured age and sex and a period, payout and payment mode, and the screen
 * fills premium, base amount and rider fees from per-product lookup tables. onCreate reads the
 * company and product codes and two customers from the Intent, then runs the chain loadPeriods →
 * loadPayouts → loadPaymodes, where each step filters on the choice the previous one stored in
 * policy, and then refreshFields. The keypad listener feeds keypadText either to the age popup,
 * where confirming reruns the chain, or to a fee field checked against feeRange. saveInsurance
 * validates dates and the policy number, writes customers, then inserts the policy.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.ImageDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.InsureSimpleInfo;
import com.jaldato.bdv8.net.AgeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LoadUlflDlg extends Activity {
	/**
	 * Set in onCreate from DataContainer.getInstance; every table lookup, customer write and
	 * policy insert in this class goes through it.
	 */
	DataContainer dataContainer = null;
	private UserManager imManager = null;
	/**
	 * Created fresh in onCreate and filled step by step: codes and names first, then the period,
	 * payout and paymode choices and fee values, and finally dates, ids and term in saveInsurance
	 * before insertPolicy.
	 */
	DataContainer.Policy policy = null;
	/**
	 * Product row for the IPC code; its male and female min/max ages decide the starting sex, the
	 * age popup range, resetAgeText and onWindowFocusChanged.
	 */
	DataContainer.SafeKind product = null;
	private DataContainer.Company company = null;
	private View ageDisplayView;
	private Button okButton;
	private Button cancelButton;
	private TextView payoutValueText;
	private TextView paymodeValueText;
	private TextView periodValueText;
	private TextView titleText;
	Button ageSexButton = null;
	EditText baseFeeInput = null;
	EditText extraFeeInput = null;
	EditText paymentFeeInput = null;
	EditText keypadInput = null;
	EditText fdbFeeInput = null;
	EditText fyFeeInput = null;
	EditText fjdbFeeInput = null;
	EditText fjdbFfeeInput = null;
	TextView periodText = null;
	TextView paymodeText = null;
	TextView payoutText = null;
	TextView ywPlanText = null;
	public boolean hasPendingInput = false;
	public boolean hasInputError = false;
	RelativeLayout keypadLayout;
	RelativeLayout periodRow;
	LinearLayout periodBox;
	LinearLayout payoutBox;
	LinearLayout paymodeBox;
	RelativeLayout periodLayout;
	RelativeLayout payoutLayout;
	RelativeLayout paymodeLayout;
	/**
	 * Set by refreshFields to "FJDB" or "FJYW", taken from the suffix of the first plan code in
	 * planList.
	 */
	String selectedPlanCode = "";
	TextView ageLabelText;
	LinearLayout baseFeeBox;
	LinearLayout extraFeeBox;
	LinearLayout ageBox;
	/**
	 * Keypad text starts empty and is emptied again after each age entry.
	 */
	String keypadText = "";
	private RelativeLayout baseFeeRow;
	RelativeLayout firstFeeRow;
	RelativeLayout secondFeeRow;
	/**
	 * Query results for the three pickers; the matching names arrays are built in the same order,
	 * and periodIndex, payoutIndex and paymodeIndex index into both.
	 */
	ArrayList<Object> periodList, paymodeList, payoutList;
	private ArrayList<Object> planList;
	ArrayList<Object> ywPlanList;
	String[] periodNames;
	String[] paymodeNames;
	String[] payoutNames;
	String[] ywPlanNames;
	private ImageView periodArrow, paymodeArrow, payoutArrow;
	ImageView firstFeeArrow, secondFeeArrow;
	private ImageView rangeErrorIcon;
	ImageView payoutArrowIcon, paymodeArrowIcon, ageArrowIcon;
	/**
	 * Preselected row for the single-choice dialog, copied from one of the three indices by
	 * showChoiceDialog.
	 */
	int choiceIndex = 0;
	int periodIndex = 0;
	int payoutIndex = 0;
	int paymodeIndex = 0;
	int ageIndex = 0;
	/**
	 * Age bounds for the sex in effect when the age popup was built; keypad_ok checks the typed
	 * age against them.
	 */
	private int minAge = 0;
	private int maxAge = 0;
	 /**
	  * Static, so the static helpers and every instance share it; each fee and list query reads it
	  * to build its Age filters. onCreate seeds it from DataContainer.getAgeResult.
	  */
	 static int insuredAge = 0;
	/**
	 * Starts as male; onCreate switches to female when the product's male min and max ages are
	 * equal. It selects the Mage/Fage columns, the Sex filters, and the Sex value 1 or 0 in fee
	 * queries.
	 */
	boolean isMale = true;
	boolean ageChanged = false;
	private TextView popupTitleText;
	private EditText popupAgeInput;
	/**
	 * Built once by showAgePopup and reused; it is shown from onWindowFocusChanged and dismissed
	 * by keypad_close or a valid keypad_ok.
	 */
	PopupWindow agePopup;
	private ImageDialog waitDialog;
	int selectedFeeType = 0; // 0代表计划类型为FJDB, 1代表类型为FJYW.
	/**
	 * Set true when keypad_fee_ok accepts a value and false when it rejects one.
	 */
	boolean inputValid = true;
	boolean amountValid = true;
	private ImageButton ageDownButton; 
	private ImageButton ageUpButton;
	Button ageButton;
	InsureSimpleInfo insureInfo;
	private DataContainer.CustomerInfo policyHolder;
	private DataContainer.CustomerInfo insuredPerson;
	/**
	 * Min/max bounds for base amount, premium and extra fee. refreshFields recomputes it after
	 * both premium and base amount are known, and keypad_fee_ok recomputes it after each accepted
	 * base amount or premium.
	 */
	DataContainer.FeeRange feeRange;
	/**
	 * Listeners are built at field initialization, so they exist before onCreate attaches them to
	 * views; each holds this dialog.
	 */
	private View.OnClickListener onOkClick = new OkClickListener(this);
	private View.OnClickListener onCancelClick = new CancelClickListener(this);
	private View.OnClickListener onFirstFeeRowClick = new FirstFeeRowClickListener(this);
	private View.OnClickListener onSecondFeeRowClick = new SecondFeeRowClickListener(this);
	private View.OnClickListener onBaseFeeRowClick = new BaseFeeRowClickListener(this);
	String selectedPlanName = "";
	TextWatcher baseFeeWatcher = new BaseFeeWatcher(this);
	TextWatcher extraFeeWatcher = new ExtraFeeWatcher(this);
	TextWatcher paymentFeeWatcher = new PaymentFeeWatcher(this);
	TextWatcher fdbFeeWatcher = new FdbFeeWatcher(this);
	TextWatcher fyFeeWatcher = new FyFeeWatcher(this);
	private View.OnClickListener onAgeUpClick = new AgeUpClickListener(this);
	private View.OnClickListener onPeriodClick = new PeriodClickListener(this);
	private View.OnClickListener onAgeDownClick = new AgeDownClickListener(this);
	private View.OnClickListener onPeriodArrowClick = new PeriodArrowClickListener(this);
	private View.OnClickListener onSexClick = new SexClickListener(this);
	private View.OnClickListener onPayoutArrowClick = new PayoutArrowClickListener(this);
	private View.OnClickListener onYwPlanClick = new YwPlanClickListener(this);
	private View.OnClickListener onPaymodeArrowClick = new PaymodeArrowClickListener(this);

	/**
	 * Static so code holding only the dialog can flag that the age changed.
	 */
	static void markAgeChanged(LoadUlflDlg dlg) {
		dlg.ageChanged = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 11 and above, setFinishOnTouchOutside(false) keeps a touch outside the
		// dialog-styled activity from closing it. Older versions clear the outside-touch flag
		// instead. An exception is only printed, so the layout still loads.
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				setFinishOnTouchOutside(false);
			} else {
				// 当对话框被创建的时候，覆盖系统行为，让点击对话框之外的范围不会自动关闭本身
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run before the findViewById calls below; without the content view they would all
		// return null.
		setContentView(R.layout.dialog_insutance_loads);
		dataContainer = DataContainer.getInstance(this);
		imManager = UserManager.getInstance(this);
		waitDialog = new ImageDialog(this);
		waitDialog.setCancelable(true);
		waitDialog.setCanceledOnTouchOutside(false);
		ageDownButton = (ImageButton)findViewById(R.id.age_down_button);
		ageUpButton = (ImageButton)findViewById(R.id.age_up_button);
		ageSexButton = (Button) findViewById(R.id.age_sex_button);
		ageButton = (Button) findViewById(R.id.ag_sex_button_text);
		periodValueText = (TextView) findViewById(R.id.period_value);
		payoutValueText = (TextView) findViewById(R.id.payout_value);
		paymodeValueText = (TextView) findViewById(R.id.paymode_value);
		titleText = (TextView) findViewById(R.id.title_text);
		baseFeeInput = (EditText) findViewById(R.id.base_fee_input);
		extraFeeInput = (EditText) findViewById(R.id.extra_fee_input);
		paymentFeeInput = (EditText) findViewById(R.id.payment_fee_input);
		keypadInput = (EditText) findViewById(R.id.input_string);
		ageLabelText = (TextView) findViewById(R.id.custom_age_text_label);
		keypadLayout = (RelativeLayout) findViewById(R.id.key_board_layout);

		baseFeeInput.setOnClickListener(new BaseFeeInputClickListener(this));

		extraFeeInput.setOnClickListener(new ExtraFeeInputClickListener(this));

		paymentFeeInput.setOnClickListener(new PaymentFeeInputClickListener(this));
		
		ageDisplayView = findViewById(R.id.ageDisplayView);
		periodArrow = (ImageView) findViewById(R.id.period_arrow);
		payoutArrow = (ImageView) findViewById(R.id.payout_arrow);
		paymodeArrow = (ImageView) findViewById(R.id.paymode_arrow);
		periodLayout = (RelativeLayout) findViewById(R.id.period_layout);
		payoutLayout = (RelativeLayout) findViewById(R.id.payout_layout);
		paymodeLayout = (RelativeLayout) findViewById(R.id.paymode_layout);
		periodRow = (RelativeLayout) findViewById(R.id.period_row);

		periodBox = (LinearLayout) findViewById(R.id.period_box);
		payoutBox = (LinearLayout) findViewById(R.id.payout_box);
		paymodeBox = (LinearLayout) findViewById(R.id.paymode_box);
		rangeErrorIcon = (ImageView)findViewById(R.id.error_icon);
		payoutArrowIcon = (ImageView)findViewById(R.id.payout_arrow_icon);
		paymodeArrowIcon = (ImageView)findViewById(R.id.paymode_arrow_icon);
		ageArrowIcon = (ImageView)findViewById(R.id.age_layout_icon);
		baseFeeRow = (RelativeLayout) findViewById(R.id.base_fee_row);

		firstFeeRow = (RelativeLayout) findViewById(R.id.first_fee_row);
		secondFeeRow = (RelativeLayout) findViewById(R.id.second_fee_row);
		baseFeeBox = (LinearLayout) findViewById(R.id.base_fee_box);
		extraFeeBox = (LinearLayout) findViewById(R.id.extra_fee_box);
		ageBox = (LinearLayout) findViewById(R.id.age_box);
		periodText = (TextView) findViewById(R.id.period_text);
		payoutText = (TextView) findViewById(R.id.payout_text);
		paymodeText = (TextView) findViewById(R.id.paymode_text);
		firstFeeArrow = (ImageView) findViewById(R.id.first_fee_arrow);
		secondFeeArrow = (ImageView) findViewById(R.id.second_fee_arrow);
		fdbFeeInput = (EditText) findViewById(R.id.fdb_fee_input);
		fjdbFeeInput = (EditText) findViewById(R.id.fjdb_fee_input);
		fyFeeInput = (EditText) findViewById(R.id.fy_fee_input);
		fjdbFfeeInput = (EditText) findViewById(R.id.fjfdb_ffee_input);
		ywPlanText = (TextView) findViewById(R.id.yw_plan_text);
		periodLayout.setOnClickListener(onPeriodArrowClick);
		payoutLayout.setOnClickListener(onPayoutArrowClick);
		paymodeLayout.setOnClickListener(onPaymodeArrowClick);
		// The two FJDB fee fields are only written by refreshFields and loadYwPlans, never typed
		// into.
		fjdbFeeInput.setEnabled(false);
		fjdbFfeeInput.setEnabled(false);
		okButton = (Button) findViewById(R.id.ok_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);

		ageDownButton.setOnClickListener(onAgeDownClick);
		ageUpButton.setOnClickListener(onAgeUpClick);
		ageSexButton.setOnClickListener(onSexClick);
		ageButton.setOnClickListener(onPeriodClick);
		ywPlanText.setOnClickListener(onYwPlanClick);
		okButton.setOnClickListener(onOkClick);
		cancelButton.setOnClickListener(onCancelClick);
		baseFeeRow.setOnClickListener(onBaseFeeRowClick);
		firstFeeRow.setOnClickListener(onFirstFeeRowClick);
		secondFeeRow.setOnClickListener(onSecondFeeRowClick);

		// The watchers are attached before refreshFields runs, so the setText calls it makes on
		// these fields already fire them.
		extraFeeInput.addTextChangedListener(extraFeeWatcher);
		baseFeeInput.addTextChangedListener(baseFeeWatcher);
		paymentFeeInput.addTextChangedListener(paymentFeeWatcher);
		fdbFeeInput.addTextChangedListener(fdbFeeWatcher);
		fyFeeInput.addTextChangedListener(fyFeeWatcher);
		
		// ICC and IPC give the company and product codes, insure_info the policy details used by
		// saveInsurance, and the two parcelables the policy holder and the insured person.
		this.policy = new DataContainer.Policy();
		Intent it = getIntent();
		policy.companyCode = it.getStringExtra("ICC");
		policy.productCode = it.getStringExtra("IPC");
		insureInfo = (InsureSimpleInfo) it.getSerializableExtra("insure_info");
		policyHolder = (DataContainer.CustomerInfo)getIntent().getParcelableExtra("insureCustomer");
		insuredPerson = (DataContainer.CustomerInfo)getIntent().getParcelableExtra("insuredCustomer");
		product = dataContainer.getSafeKind(policy.productCode, false, false, false);
		policy.productName = product.name;
		// escapeQuotes doubles any quote in the code so it stays inside the double-quoted SQL
		// literal.
		company = (DataContainer.Company) dataContainer.queryCompany("where ICC=\"" + escapeQuotes(policy.companyCode) + "\"");
		if (product != null && company != null) {
			policy.companyName = company.name;
			// Example: a product with maleMinAge = maleMaxAge = 0 starts as female and shows the
			// female icon.
			if (product.maleMinAge == product.maleMaxAge) {
				isMale = false;
			}
			if (!isMale) {
				ageSexButton.setBackgroundResource(R.drawable.female_icon);
			} else {
				ageSexButton.setBackgroundResource(R.drawable.male_icon);
			}
			// getAgeResult holds the last age confirmed through keypad_ok (stored there with
			// setAgeResult), so it carries over between openings of this dialog.
			insuredAge = DataContainer.getAgeResult();
			ageButton.setText(Integer.toString(insuredAge));
			if (titleText != null) {
				titleText.setText(policy.companyName + " - " + product.name);
			}
			// Order matters: loadPayouts filters on the policy.period that loadPeriods sets, and
			// loadPaymodes filters on policy.payout. planList must be loaded before refreshFields,
			// which switches on its size.
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			loadYwPlans();
			planList = dataContainer.queryPlans(" where ipcc=\"" + escapeQuotes(product.code) + "\"");
			refreshFields();
		}
		// This only builds the popup. It is shown from onWindowFocusChanged, once the window
		// exists and can anchor it.
		showAgePopup(ageButton);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on every focus change, both gain and loss. If the stored age is outside the current
	 * sex's range, the age popup opens centered. Example: male range 18-60 and age 65 opens it;
	 * age 40 does not.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isMale) {
			if (insuredAge > product.maleMaxAge || insuredAge < product.maleMinAge) {
				agePopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		} else {
			if (insuredAge > product.femaleMaxAge || insuredAge < product.femaleMinAge) {
				agePopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the selected period, payout and paymode and reloads all fees for them. Each index must
	 * be below its names array length; keypad_ok resets all three to 0 before the lists are
	 * reloaded. A single choice hides its arrow and disables its row. For payout and paymode, more
	 * than one choice shows the arrow and enables the row again.
	 */
	final void refreshFields() {
		if (periodNames.length > 0) {
			periodValueText.setText(periodNames[periodIndex]);
			if (periodNames.length == 1) {
				periodArrow.setVisibility(View.INVISIBLE);
				periodLayout.setEnabled(false);
			}
		}
		if (payoutNames.length > 0) {
			payoutValueText.setText(payoutNames[payoutIndex]);
			if (payoutNames.length == 1) {
				payoutArrow.setVisibility(View.INVISIBLE);
				payoutLayout.setEnabled(false);
			} else {
				payoutArrow.setVisibility(View.VISIBLE);
				payoutLayout.setEnabled(true);
			}
		}
		if (paymodeNames.length > 0) {
			paymodeValueText.setText(paymodeNames[paymodeIndex]);
			if (paymodeNames.length == 1) {
				paymodeArrow.setVisibility(View.INVISIBLE);
				paymodeLayout.setEnabled(false);
			} else {
				paymodeArrow.setVisibility(View.VISIBLE);
				paymodeLayout.setEnabled(true);
			}
		}
		// Field mapping: extraFeeInput shows the premium (queryBaseFee, the column named by
		// paymode), baseFeeInput shows BaseBee, and paymentFeeInput shows ExtraFee. keypad_fee_ok
		// checks them against the premium, amount and extra-fee bounds respectively.
		policy.premium = queryBaseFee();
		policy.baseAmount = queryFee("BaseBee");
		// Pattern "#" prints whole numbers only, so 1234.6 becomes "1235".
		DecimalFormat df = new DecimalFormat("#");
		String extraFeeStr = df.format(policy.premium);
		String paymentFeeStr = df.format(queryFee("ExtraFee"));
		String baseFeeStr = new DecimalFormat("#").format(policy.baseAmount);
		extraFeeInput.setText(extraFeeStr);
		baseFeeInput.setText(baseFeeStr);
		paymentFeeInput.setText(paymentFeeStr);
		// The range depends on product code, age, premium and base amount, so it is fetched only
		// after both values above are set.
		feeRange = dataContainer.getFeeRange(product.code, insuredAge, policy.premium, policy.baseAmount);
		DecimalFormat df1 = new DecimalFormat("#");
		// Only one or two plans change the layout; any other count leaves the fee rows as the
		// layout defines them. Each plan code is split on "_" and its second piece picks the
		// branch, so "P1_FJDB" gives FJDB.
		switch (planList.size()) {
		case 1: {
			firstFeeRow.setVisibility(View.VISIBLE); 
			String[] feeCode = ((DataContainer.SafeKind) planList.get(0)).code.split("_"); 
			if (feeCode[1].equals("FJDB") == true)
			{
				selectedPlanCode = "FJDB";
				selectedFeeType = 0;
				double minFee = dataContainer.getSafeKind(policy.productCode+"_FJDB", false, false, false).unitAmount;
				fdbFeeInput.setText(df1.format(queryFee("FDBee")));
				// Derived FJDB fee = (FDBee / unit amount of the _FJDB kind) × the Fee from
				// queryFjdbFee. Example: 10000 / 1000 × 12.5 = 125.0. It is shown as a raw double
				// ("125.0"), not through DecimalFormat.
				fjdbFeeInput.setText((queryFee("FDBee") / minFee) * queryFjdbFee()+"" );
			} else if (feeCode[1].equals("FJYW") == true) {
				selectedPlanCode = "FJYW";
				selectedFeeType = 1;
				fyFeeInput.setText(df1.format(queryFee("FYBee")));
			}
			break;
		}
		// With two plans, both the FDB and FY fields and the derived FJDB fee are filled in either
		// branch. Only selectedPlanCode and selectedFeeType follow the first plan's suffix.
		case 2: {
			firstFeeRow.setVisibility(View.VISIBLE);
			secondFeeRow.setVisibility(View.VISIBLE);
			String[] feeCode = ((DataContainer.SafeKind) planList.get(0)).code.split("_");
			if (feeCode[1].equals("FJDB") == true) {
				selectedPlanCode = "FJDB";
				fdbFeeInput.setText(df1.format(queryFee("FDBee")));
				fyFeeInput.setText(df1.format(queryFee("FYBee")));
				selectedFeeType = 0;
				double minFee = dataContainer.getSafeKind(policy.productCode+"_FJDB", false, false, false).unitAmount;
				fjdbFeeInput.setText((queryFee("FDBee") / minFee) * queryFjdbFee() + "");
			} else if (feeCode[1].equals("FJYW") == true) {
				selectedPlanCode = "FJYW";
				fdbFeeInput.setText(df1.format(queryFee("FDBee")));
				fyFeeInput.setText(df1.format(queryFee("FYBee")));
				selectedFeeType = 1;
				double minFee = dataContainer.getSafeKind(policy.productCode+"_FJDB", false, false, false).unitAmount;
				fjdbFeeInput.setText((queryFee("FDBee") / minFee) * queryFjdbFee() + "");
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Doubles each double quote so the value can sit inside a double-quoted SQL literal or
	 * identifier: a"b becomes a""b. Null stays null.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}

	/**
	 * Loads the FJYW rows, whose IPC is the product code plus "_FJYW". selectedPlanName must be
	 * set before queryFfee runs, because queryFfee uses it as the column to read. When nothing is
	 * found, ywPlanText and fjdbFfeeInput keep their earlier text.
	 */
	private void loadYwPlans() {
		String where_saleplan = "where IPC=\"" + escapeQuotes(policy.productCode) + "_FJYW\"";
		if (ywPlanList != null)
			if (ywPlanList.size() != 0) {
				ywPlanList.clear();
			}
		ywPlanList = dataContainer.queryPaymodes(where_saleplan);
		ywPlanNames = new String[ywPlanList.size()];

		if (ywPlanList != null && ywPlanList.size() > 0) {
			// 有查询结果时以第一条作为默认值
			ywPlanText.setText(((DataContainer.PaymentMode) ywPlanList.get(0)).paymode);
			selectedPlanName = ((DataContainer.PaymentMode) ywPlanList.get(0)).paymode;
			fjdbFfeeInput.setText(queryFfee() + "");
			for (int i = 0; i < ywPlanList.size(); i++) {
				DataContainer.PaymentMode mode = (DataContainer.PaymentMode) ywPlanList.get(i);
				ywPlanNames[i] = mode.paymode;
			}
		}
	}

	/**
	 * Sex filter on the paymode rows: a male matches Sex > 0 and a female matches Sex != 1.
	 * Traced: Sex 0 matches only females, Sex 1 only males, and Sex 2 both. Age must lie within
	 * FromAge..ToAge inclusive.
	 */
	final void loadPeriods() {
		int ageValue = insuredAge;
		String sql1 = "", sql2 = "";
		if (this.isMale) {
			sql1 = " AND Mage1 <= " + ageValue + " AND Mage2 >= " + ageValue;
			sql2 = " AND FromAge <= " + ageValue + " AND ToAge >= " + ageValue + " AND Sex > 0";
		} else {
			sql1 = " AND Fage1 <= " + ageValue + " AND Fage2 >= " + ageValue;
			sql2 = " AND FromAge <= " + ageValue + " AND ToAge >= " + ageValue + " AND Sex != 1";
		}
		String where_saleplan = sql1 + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		// GROUP BY Period leaves one row per distinct period for this company and product.
		String where_paymode_period1 = "where ICC=\"" + escapeQuotes(policy.companyCode) + "\" AND IPC=\"" + escapeQuotes(policy.productCode) + "\"" + sql2
				+ " GROUP BY Period";
		if (periodList != null)
			if (periodList.size() != 0) {
				periodList.clear();
			}
		periodList = dataContainer.queryPaymodes(where_paymode_period1);
		// The row at periodIndex becomes the chosen period. With no rows, period, payout and
		// paymode are all cleared, so the later queries filter on empty values.
		if (periodList != null && periodList.size() != 0) {
			DataContainer.PaymentMode mode = (DataContainer.PaymentMode) periodList.get(periodIndex);
			policy.period = mode.period;

		} else {
			policy.period = "";
			policy.payout = "";
			policy.paymode = "";
		}
		this.periodNames = new String[periodList.size()];
		for (int i = 0; i < periodList.size(); i++) {
			DataContainer.PaymentMode mode = (DataContainer.PaymentMode) periodList.get(i);
			periodNames[i] = mode.period;
			boolean isDefault = periodNames[i].equals(policy.period);
		}
	}

	/**
	 * Same age and sex filter as loadPeriods, narrowed to rows whose Period equals policy.period.
	 * It therefore has to run after loadPeriods.
	 */
	final void loadPayouts() {
		int ageValue = insuredAge;
		String sql1 = "", sql2 = "";
		if (this.isMale) {
			sql1 = " AND Mage1 <= " + ageValue + " AND Mage2 >= " + ageValue;
			sql2 = " AND FromAge <= " + ageValue + " AND ToAge >= " + ageValue + " AND Sex > 0";
		} else {
			sql1 = " AND Fage1 <= " + ageValue + " AND Fage2 >= " + ageValue;
			sql2 = " AND FromAge <= " + ageValue + " AND ToAge >= " + ageValue + " AND Sex != 1";
		}
		String where_saleplan = sql1 + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		final String where_paymode_payout = "where ICC=\"" + escapeQuotes(policy.companyCode) + "\" AND IPC=\"" + escapeQuotes(policy.productCode)
				+ "\" AND Period=\"" + escapeQuotes(policy.period) + "\"" + sql2 + " GROUP BY Payout";
		if (payoutList != null)
			if (payoutList.size() != 0) {
				payoutList.clear();
			}
		payoutList = dataContainer.queryPaymodes(where_paymode_payout);
		// The row at payoutIndex becomes the chosen payout. With no rows, payout and paymode are
		// cleared.
		if (payoutList != null && payoutList.size() != 0) {
			DataContainer.PaymentMode mode = (DataContainer.PaymentMode) payoutList.get(payoutIndex);
			policy.payout = mode.payout;
		} else {
			policy.payout = "";
			policy.paymode = "";
		}
		this.payoutNames = new String[payoutList.size()];
		for (int i = 0; i < payoutList.size(); i++) {
			DataContainer.PaymentMode mode = (DataContainer.PaymentMode) payoutList.get(i);
			payoutNames[i] = mode.payout;
			boolean isDefault = payoutNames[i].equals(policy.payout);
		}
	}

	/**
	 * Adds the Payout match to the period filter and groups by paymode. policy.paymode is set
	 * before queryBaseFee runs, because that query reads the column the paymode names.
	 */
	final void loadPaymodes() {
		int ageValue = insuredAge;
		String sql1 = "", sql2 = "";
		if (this.isMale) {
			sql1 = " AND Mage1 <= " + ageValue + " AND Mage2 >= " + ageValue;
			sql2 = " AND FromAge <= " + ageValue + " AND ToAge >= " + ageValue + " AND Sex > 0";
		} else {
			sql1 = " AND Fage1 <= " + ageValue + " AND Fage2 >= " + ageValue;
			sql2 = " AND FromAge <= " + ageValue + " AND ToAge >= " + ageValue + " AND Sex != 1";
		}
		String where_saleplan = sql1 + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		final String where_paymode_paymode = "where ICC=\"" + escapeQuotes(policy.companyCode) + "\" AND IPC=\"" + escapeQuotes(policy.productCode)
				+ "\" AND Period=\"" + escapeQuotes(policy.period) + "\" AND Payout=\"" + escapeQuotes(policy.payout) + "\"" + sql2 + " GROUP BY Paymode";
		if (paymodeList != null)
			if (paymodeList.size() != 0)
				paymodeList.clear();
		paymodeList = dataContainer.queryPaymodes(where_paymode_paymode);
		if (paymodeList != null && paymodeList.size() != 0) {
			DataContainer.PaymentMode mode = (DataContainer.PaymentMode) paymodeList.get(paymodeIndex);
			policy.paymode = mode.paymode;
			policy.fee = queryBaseFee();
		} else {
			policy.paymode = "";
		}
		this.paymodeNames = new String[paymodeList.size()];
		for (int i = 0; i < paymodeList.size(); i++) {
			DataContainer.PaymentMode mode = (DataContainer.PaymentMode) paymodeList.get(i);
			paymodeNames[i] = mode.paymode;
			boolean isDefault = paymodeNames[i].equals(policy.paymode);
		}
	}

	/**
	 * Reads the column named by selectedPlanName from the lowercased product code plus
	 * "_fjyw_ffee". A missing table shows a toast naming it and returns 0.
	 */
	final double queryFfee() {
		double result = 0;
		String tableName = policy.productCode.toLowerCase()+"_fjyw_ffee"; 
		if (!dataContainer.tableExists(tableName)) {
			Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			int ageValue = insuredAge;
			boolean male = this.isMale;
			String fromSql = "select ";
			fromSql += "\"" + escapeQuotes(selectedPlanName) + "\"" + " from \"" + escapeQuotes(tableName) + "\"";

			StringBuilder sql = new StringBuilder();
			sql.append(fromSql);

			int itemCount = 0;
			if (dataContainer.checkColumnExists(tableName, "Age")) {
				sql.append("Age=" + ageValue);
				itemCount++;
			}

			// 有条件时在列名与表名之后插入 where
			if (itemCount > 0) {
				// " where " is inserted right after the from clause, ahead of the appended
				// condition. Example: select "A" from "p1_fjyw_ffee" plus Age=30 becomes select
				// "A" from "p1_fjyw_ffee" where Age=30.
				sql.insert(fromSql.length(), " where ");
			}
			result = dataContainer.queryDouble(sql.toString());
		}
		return result;
	}

	/**
	 * Premium lookup in the lowercased product code plus "_fee". It reads the column named by
	 * policy.paymode, and a missing table gives a toast and 0.
	 */
	final double queryBaseFee() {
		double result = 0;
		String tableName = this.policy.productCode.toLowerCase() + "_fee";
		if (!dataContainer.tableExists(tableName)) {
			Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			int ageValue = insuredAge;
			int sex = this.isMale ? 1 : 0;
			String fromSql = "select ";
			fromSql += "\"" + escapeQuotes(policy.paymode) + "\"" + " from \"" + escapeQuotes(tableName) + "\"";

			StringBuilder sql = new StringBuilder();
			sql.append(fromSql);

			// Each filter is added only when its column exists. The first one added has no " and "
			// prefix and later ones do, and itemCount tracks this. Example with Age, Sex and
			// Period columns, male, age 30: select "M" from "p1_fee" where Age=30 and Sex=1 and
			// Period="20".
			int itemCount = 0;

			if (dataContainer.checkColumnExists(tableName, "Age")) {
				sql.append("Age=" + ageValue);
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Sex")) {
				if (itemCount > 0)
					sql.append(" and Sex=" + sex);
				else {
					sql.append("Sex=" + sex);
				}
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Period")) {
				if (itemCount > 0)
					sql.append(" and Period=\"" + policy.period + "\"");
				else {
					sql.append("Period=\"" + policy.period + "\"");
				}
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Payout")) {
				if (itemCount > 0)
					sql.append(" and Payout=\"" + policy.payout + "\"");
				else {
					sql.append("Payout=\"" + policy.payout + "\"");
				}
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Number")) {
				if (itemCount > 0)
					sql.append(" and Number=" + policy.number);
				else {
					sql.append("Number=" + policy.number);
				}
				itemCount++;
			}
			if (itemCount > 0) {
				sql.insert(fromSql.length(), " where ");
			}
			result = dataContainer.queryDouble(sql.toString());
		}
		return result;
	}

	/**
	 * Per-unit FJDB fee: it reads column Fee from the lowercased product code plus "_fjdb_ffee",
	 * filtered only by age and sex. refreshFields multiplies it by the number of units.
	 */
	final double queryFjdbFee() {
		double result = 0;
		String tableName = this.policy.productCode.toLowerCase() + "_fjdb_ffee";
		if (!dataContainer.tableExists(tableName)) {
			Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			int ageValue = insuredAge;
			int sex = this.isMale ? 1 : 0;
			String fromSql = "select ";
			fromSql += "\"" + "Fee" + "\"" + " from \"" + escapeQuotes(tableName) + "\"";
			StringBuilder sql = new StringBuilder();
			sql.append(fromSql);
			int itemCount = 0;
			if (dataContainer.checkColumnExists(tableName, "Age")) {
				sql.append("Age=" + ageValue);
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Sex")) {
				if (itemCount > 0)
					sql.append(" and Sex=" + sex);
				else {
					sql.append("Sex=" + sex);
				}
				itemCount++;
			}
			if (itemCount > 0) {
				sql.insert(fromSql.length(), " where ");
			}
			Log.i("dddddddddddddddddddddddd", "SEARCH FEE : " + sql.toString());
			result = dataContainer.queryDouble(sql.toString());
		}
		return result;
	}

	/**
	 * Same filter building as queryBaseFee, but the caller names the column. In the shown calls
	 * that is BaseBee, ExtraFee, FDBee or FYBee.
	 */
	private double queryFee(String FeeName) {
		double result = 0;
		String tableName = this.policy.productCode.toLowerCase() + "_fee";
		if (!dataContainer.tableExists(tableName)) {
			Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			int ageValue = insuredAge;
			int sex = this.isMale ? 1 : 0;
			String fromSql = "select ";
			fromSql += "\"" + escapeQuotes(FeeName) + "\"" + " from \"" + escapeQuotes(tableName) + "\"";

			StringBuilder sql = new StringBuilder();
			sql.append(fromSql);

			int itemCount = 0;
			if (dataContainer.checkColumnExists(tableName, "Age")) {
				sql.append("age=" + ageValue);
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Sex")) {
				if (itemCount > 0)
					sql.append(" and Sex=" + sex);
				else {
					sql.append("Sex=" + sex);
				}
				itemCount++;
			}

			if (dataContainer.checkColumnExists(tableName, "Period")) {
				if (itemCount > 0)
					sql.append(" and Period=\"" + policy.period + "\"");
				else {
					sql.append("Period=\"" + policy.period + "\"");
				}
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Payout")) {
				if (itemCount > 0)
					sql.append(" and Payout=\"" + policy.payout + "\"");
				else {
					sql.append("Payout=\"" + policy.payout + "\"");
				}
				itemCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Number")) {
				if (itemCount > 0)
					sql.append(" and Number=" + policy.number);
				else {
					sql.append("Number=" + policy.number);
				}
				itemCount++;
			}
			if (itemCount > 0) {
				sql.insert(fromSql.length(), " where ");
			}
			result = dataContainer.queryDouble(sql.toString());
		}
		return result;
	}

	// 年龄不在可投保范围内时重置为最小年龄
	static void resetAgeText(LoadUlflDlg dlg) {
		int min;
		int max;
		// Bounds follow the current sex.
		if (dlg.isMale) {
			min = dlg.product.maleMinAge;
			max = dlg.product.maleMaxAge;
		} else {
			min = dlg.product.femaleMinAge;
			max = dlg.product.femaleMaxAge;
		}
		// Both bounds are inclusive here, so an age equal to min or max is kept.
		if (insuredAge >= min && insuredAge <= max) {
			dlg.ageButton.setText(Integer.toString(insuredAge));
		} else {
			// Example: female range 20-50 and age 55 shows 20 and stores 20. Only the button and
			// insuredAge change here; the lists and fees are not reloaded.
			dlg.ageButton.setText(Integer.toString(min));
			insuredAge = min;
		}
	}

	// type: -1 缴费方式, 0 期限, 1 领取方式
	static void showChoiceDialog(LoadUlflDlg dlg, String[] items, int type) {
		// A type other than -1, 0 or 1 leaves choiceIndex at whatever it held from the previous
		// call.
		switch (type) {
		case -1:
			dlg.choiceIndex = dlg.paymodeIndex;
			break;
		case 0:
			dlg.choiceIndex = dlg.periodIndex;
			break;
		case 1:
			dlg.choiceIndex = dlg.payoutIndex;
			break;
		default:
			break;
		}
		// items must be in the same order as the matching names array so that the preselected row
		// lines up; the type is passed on to ChoiceClickListener together with the dialog.
		new AlertDialog.Builder(dlg).setSingleChoiceItems(items, dlg.choiceIndex, new ChoiceClickListener(dlg, type))
				.create().show();
	}

	// 为页面内的数字键盘绑定按键，v 为当前输入的字段
	static void bindKeypad(LoadUlflDlg dlg, View v) {
		// These buttons come from the activity's own layout, whose confirm key is keypad_fee_ok,
		// unlike the popup's keypad_ok. Each call binds a new listener holding v, so the field
		// bound last is the one later key presses edit and validate. Missing buttons are skipped.
		ImageButton btn0 = (ImageButton) dlg.findViewById(R.id.keypad_zero);
		ImageButton btn1 = (ImageButton) dlg.findViewById(R.id.keypad_one);
		ImageButton btn2 = (ImageButton) dlg.findViewById(R.id.keypad_two);
		ImageButton btn3 = (ImageButton) dlg.findViewById(R.id.keypad_three);
		ImageButton btn4 = (ImageButton) dlg.findViewById(R.id.keypad_four);
		ImageButton btn5 = (ImageButton) dlg.findViewById(R.id.keypad_five);
		ImageButton btn6 = (ImageButton) dlg.findViewById(R.id.keypad_six);
		ImageButton btn7 = (ImageButton) dlg.findViewById(R.id.keypad_seven);
		ImageButton btn8 = (ImageButton) dlg.findViewById(R.id.keypad_eight);
		ImageButton btn9 = (ImageButton) dlg.findViewById(R.id.keypad_nine);
		ImageButton ok = (ImageButton) dlg.findViewById(R.id.keypad_fee_ok);
		ImageButton del = (ImageButton) dlg.findViewById(R.id.keypad_del);
		ImageButton close = (ImageButton) dlg.findViewById(R.id.keypad_close);
		ImageButton dot = (ImageButton) dlg.findViewById(R.id.keypad_dot);
		KeypadClickListener keyboardClickListener = dlg.new KeypadClickListener(v);
		if (dot != null)
			dot.setOnClickListener(keyboardClickListener);
		if (dot != null)
			dot.setOnClickListener(keyboardClickListener);
		if (btn0 != null)
			btn0.setOnClickListener(keyboardClickListener);
		if (btn1 != null)
			btn1.setOnClickListener(keyboardClickListener);
		if (btn2 != null)
			btn2.setOnClickListener(keyboardClickListener);
		if (btn3 != null)
			btn3.setOnClickListener(keyboardClickListener);
		if (btn4 != null)
			btn4.setOnClickListener(keyboardClickListener);
		if (btn5 != null)
			btn5.setOnClickListener(keyboardClickListener);
		if (btn6 != null)
			btn6.setOnClickListener(keyboardClickListener);
		if (btn7 != null)
			btn7.setOnClickListener(keyboardClickListener);
		if (btn8 != null)
			btn8.setOnClickListener(keyboardClickListener);
		if (btn9 != null)
			btn9.setOnClickListener(keyboardClickListener);
		if (ok != null)
			ok.setOnClickListener(keyboardClickListener);
		if (del != null)
			del.setOnClickListener(keyboardClickListener);
		if (close != null)
			close.setOnClickListener(keyboardClickListener);
	}

	/**
	 * Static entry for code holding only the dialog. showAgePopup builds the popup only on the
	 * first call; later calls do nothing.
	 */
	static void openAgePopup(LoadUlflDlg dlg, View v) {
		dlg.showAgePopup(v);
	}

	/**
	 * minAge and maxAge are fixed from the sex in effect when the popup is first built; later
	 * calls return without touching them. The popup wraps its content and is focusable, so it
	 * takes input ahead of the activity.
	 */
	private void showAgePopup(View v) {
		if (agePopup == null) {
			if (this.isMale) {
				minAge = product.maleMinAge;
				maxAge = product.maleMaxAge;
			} else {
				minAge = product.femaleMinAge;
				maxAge = product.femaleMaxAge;
			}
			ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.keypad_pop_window, null);
			agePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			agePopup.setFocusable(true);
			agePopup.setBackgroundDrawable(new BitmapDrawable());
			popupTitleText = (TextView) contentView.findViewById(R.id.keypad_pop_title);
			popupAgeInput = (EditText) contentView.findViewById(R.id.popup_age_input);
			ImageButton btn0 = (ImageButton) contentView.findViewById(R.id.keypad_zero);
			ImageButton btn1 = (ImageButton) contentView.findViewById(R.id.keypad_one);
			ImageButton btn2 = (ImageButton) contentView.findViewById(R.id.keypad_two);
			ImageButton btn3 = (ImageButton) contentView.findViewById(R.id.keypad_three);
			ImageButton btn4 = (ImageButton) contentView.findViewById(R.id.keypad_four);
			ImageButton btn5 = (ImageButton) contentView.findViewById(R.id.keypad_five);
			ImageButton btn6 = (ImageButton) contentView.findViewById(R.id.keypad_six);
			ImageButton btn7 = (ImageButton) contentView.findViewById(R.id.keypad_seven);
			ImageButton btn8 = (ImageButton) contentView.findViewById(R.id.keypad_eight);
			ImageButton btn9 = (ImageButton) contentView.findViewById(R.id.keypad_nine);
			ImageButton ok = (ImageButton) contentView.findViewById(R.id.keypad_ok);
			ImageButton del = (ImageButton) contentView.findViewById(R.id.keypad_del);
			ImageButton close = (ImageButton) contentView.findViewById(R.id.keypad_close);
			ImageButton dot = (ImageButton) contentView.findViewById(R.id.keypad_dot);
			if (popupTitleText != null) {
				popupTitleText.setText("投保年龄范围   " + minAge + "-" + maxAge);
			}
			// The popup starts with the stored age while keypadText is still empty. The first key
			// replaces it: with age 30 shown, pressing 4 shows "4".
			popupAgeInput.setText(insuredAge + "");
			// v is the view from the first call (ageButton from onCreate), so popup key presses
			// take the v == ageButton branches.
			KeypadClickListener keyboardClickListener = new KeypadClickListener(v);
			if (dot != null)
				dot.setOnClickListener(keyboardClickListener);
			if (dot != null)
				dot.setOnClickListener(keyboardClickListener);
			if (btn0 != null)
				btn0.setOnClickListener(keyboardClickListener);
			if (btn1 != null)
				btn1.setOnClickListener(keyboardClickListener);
			if (btn2 != null)
				btn2.setOnClickListener(keyboardClickListener);
			if (btn3 != null)
				btn3.setOnClickListener(keyboardClickListener);
			if (btn4 != null)
				btn4.setOnClickListener(keyboardClickListener);
			if (btn5 != null)
				btn5.setOnClickListener(keyboardClickListener);
			if (btn6 != null)
				btn6.setOnClickListener(keyboardClickListener);
			if (btn7 != null)
				btn7.setOnClickListener(keyboardClickListener);
			if (btn8 != null)
				btn8.setOnClickListener(keyboardClickListener);
			if (btn9 != null)
				btn9.setOnClickListener(keyboardClickListener);
			if (ok != null)
				ok.setOnClickListener(keyboardClickListener);
			if (del != null)
				del.setOnClickListener(keyboardClickListener);
			if (close != null)
				close.setOnClickListener(keyboardClickListener);
		}
	}

	// 数字键盘：按键追加到 keypadText，确认时按当前字段校验范围
	private final class KeypadClickListener implements View.OnClickListener {
		/**
		 * The field being edited. It is compared by identity with ageButton and the three fee
		 * inputs to pick the validation and where the text is echoed.
		 */
		private View v;

		private KeypadClickListener(View v) {
			this.v = v;
		}

		public final void onClick(View view) {
			double result2 = 0;
			switch (view.getId()) {
			case R.id.keypad_seven: {
				// A String plus an int appends the digit: "12" + 7 gives "127".
				keypadText += 7;
				break;
			}
			case R.id.keypad_eight: {
				keypadText += 8;
				break;
			}
			case R.id.keypad_nine: {
				keypadText += 9;
				break;
			}
			case R.id.keypad_four: {
				keypadText += 4;
				break;
			}
			case R.id.keypad_five: {
				keypadText += 5;
				break;
			}
			case R.id.keypad_six: {
				keypadText += 6;
				break;
			}
			case R.id.keypad_one: {
				keypadText += 1;
				break;
			}
			case R.id.keypad_two: {
				keypadText += 2;
				break;
			}
			case R.id.keypad_three: {
				keypadText += 3;
				break;
			}
			case R.id.keypad_zero: {
				keypadText += 0;
				break;
			}
			case R.id.keypad_dot: {
				// An empty entry starts with "0." so it never begins with a bare dot. Text that
				// fails to parse, such as "1..2", counts as 0 in the fee checks below.
				if (keypadText.length() == 0) {
					keypadText += "0.";
				} else {
					keypadText += ".";
				}
				break;
			}
			// Hides the popup and the keypad panel and shows the picker rows again. keypadText is
			// kept, so reopening continues from it.
			case R.id.keypad_close: {
				if (agePopup != null) {
					agePopup.dismiss();
				}
				keypadLayout.setVisibility(View.GONE);
				periodRow.setVisibility(View.VISIBLE);
				periodBox.setVisibility(View.VISIBLE);
				payoutBox.setVisibility(View.VISIBLE);
				paymodeBox.setVisibility(View.VISIBLE);
				periodLayout.setVisibility(View.VISIBLE);
				payoutLayout.setVisibility(View.VISIBLE);
				paymodeLayout.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.keypad_del: {
				if (keypadText.length() > 0) {
					keypadText = keypadText.substring(0, keypadText.length() - 1);
				}
				break;
			}
			// Parses keypadInput, which the echo at the end of onClick has kept equal to
			// keypadText after each key. An accepted value is written to its field, the panel
			// closes and the rows return. A rejected value shows the range, shows the error icon
			// and leaves the keypad open. Example: amount range 10000-500000 rejects 5000.
			case R.id.keypad_fee_ok: {
				if (v == baseFeeInput && baseFeeInput != null) {
					double result1 = 0;
					if (!keypadInput.getText().toString().equals("")) {
						try {
							result1 = Double.parseDouble(keypadInput.getText().toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					// Both ends are inclusive, and an empty entry is checked as 0.
					if (result1 >= feeRange.minAmount && result1 <= feeRange.maxAmount) {
						policy.baseAmount = result1;
						policy.baseAmountText = result1 + "";
						inputValid = true;
						baseFeeInput.setText(keypadText);
						baseFeeInput.setSelection(keypadText != null ? keypadText.length() : 0);
						feeRange = dataContainer.getFeeRange(product.code, insuredAge, policy.premium, policy.baseAmount);
						keypadLayout.setVisibility(View.GONE); // 隐藏数字输入面板
						periodRow.setVisibility(View.VISIBLE);
						periodBox.setVisibility(View.VISIBLE);
						payoutBox.setVisibility(View.VISIBLE);
						paymodeBox.setVisibility(View.VISIBLE);
						periodLayout.setVisibility(View.VISIBLE);
						payoutLayout.setVisibility(View.VISIBLE);
						paymodeLayout.setVisibility(View.VISIBLE);
						// Setting a field to its own text still fires its TextWatcher, so the
						// other two fields' watchers run again with the new base amount and range.
						extraFeeInput.setText(extraFeeInput.getText().toString());
						paymentFeeInput.setText(paymentFeeInput.getText().toString());
					} else {
						DecimalFormat df = new DecimalFormat("###############0.00");
						String tipText = df.format(feeRange.maxAmount);
						Toast.makeText(LoadUlflDlg.this, "基本保额应该在" + feeRange.minAmount + "-" + tipText + "范围内！",
								Toast.LENGTH_LONG).show();
						rangeErrorIcon.setVisibility(View.VISIBLE);
						inputValid = false;
					}
				}
				if (v == extraFeeInput && extraFeeInput != null) {
					double result1 = 0;
					if (!keypadInput.getText().toString().equals("")) {
						try {
							result1 = Double.parseDouble(keypadInput.getText().toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					// Premium bounds; an accepted value also goes into policy.premium and feeRange
					// is fetched again with it.
					if (result1 >= feeRange.minPremium && result1 <= feeRange.maxPremium) {
						inputValid = true;
						policy.premium = result1;
						extraFeeInput.setText(keypadText);
						extraFeeInput.setSelection(keypadText != null ? keypadText.length() : 0);
						feeRange = dataContainer.getFeeRange(product.code, insuredAge, policy.premium, policy.baseAmount);
						keypadLayout.setVisibility(View.GONE);
						periodRow.setVisibility(View.VISIBLE);
						periodBox.setVisibility(View.VISIBLE);
						payoutBox.setVisibility(View.VISIBLE);
						paymodeBox.setVisibility(View.VISIBLE);
						periodLayout.setVisibility(View.VISIBLE);
						payoutLayout.setVisibility(View.VISIBLE);
						paymodeLayout.setVisibility(View.VISIBLE);
						baseFeeInput.setText(baseFeeInput.getText().toString());
						paymentFeeInput.setText(paymentFeeInput.getText().toString());
					} else {
						inputValid = false;
						DecimalFormat df = new DecimalFormat("###############0.00");
						String tipText = df.format(feeRange.maxPremium);
						Toast.makeText(LoadUlflDlg.this, "期缴保费应该在" + feeRange.minPremium + "-" + tipText + "范围内！",
								Toast.LENGTH_LONG).show();
						rangeErrorIcon.setVisibility(View.VISIBLE);
					}
				}
				// Unlike the two branches above, an empty entry skips this check entirely. An
				// accepted extra fee is stored only as text in policy.extraFeeText, and feeRange
				// is not fetched again.
				if (v == paymentFeeInput && paymentFeeInput != null
						&& !keypadInput.getText().toString().equals("")) {
					double result1;
					try {
						result1 = Double.parseDouble(keypadInput.getText().toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						result1 = 0;
					}
					if (result1 >= feeRange.minExtraFee && result1 <= feeRange.maxExtraFee) {
						policy.extraFeeText = result1 + "";
						inputValid = true;
						paymentFeeInput.setText(keypadText);
						paymentFeeInput.setSelection(keypadText != null ? keypadText.length() : 0);
						keypadLayout.setVisibility(View.GONE);
						periodRow.setVisibility(View.VISIBLE);
						periodBox.setVisibility(View.VISIBLE);
						payoutBox.setVisibility(View.VISIBLE);
						paymodeBox.setVisibility(View.VISIBLE);
						periodLayout.setVisibility(View.VISIBLE);
						payoutLayout.setVisibility(View.VISIBLE);
						paymodeLayout.setVisibility(View.VISIBLE);
						baseFeeInput.setText(baseFeeInput.getText().toString());
						extraFeeInput.setText(extraFeeInput.getText().toString());
					} else {
						DecimalFormat df = new DecimalFormat("###############0.00");
						String tipText = df.format(feeRange.maxExtraFee);
						Toast.makeText(LoadUlflDlg.this, "追加保费应该在" + feeRange.minExtraFee + "-" + tipText + "范围内！",
								Toast.LENGTH_LONG).show();
						inputValid = false;
						rangeErrorIcon.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			// Confirms the age popup. Text that is not an integer (for example "3.") or outside
			// minAge..maxAge restores the stored age and empties the keypad text. The popup
			// stays open in those cases.
			case R.id.keypad_ok: {
				if (keypadText.equals("")) {
					Toast.makeText(LoadUlflDlg.this, "请输入数据", Toast.LENGTH_LONG).show();
					break;
				} else {
					try {
						insuredAge = Integer.parseInt(keypadText);
						} catch (NumberFormatException e) {
						e.printStackTrace();
						insuredAge = DataContainer.getAgeResult();
						keypadText = "";
						Toast.makeText(LoadUlflDlg.this, "您输入的年龄不在规定的范围内!", Toast.LENGTH_LONG).show();
						break;
					}
					// Inclusive range check: with 18-60, "60" passes and "61" is rejected.
					if (LoadUlflDlg.insuredAge > maxAge || LoadUlflDlg.insuredAge < minAge) {
						keypadText = "";
						insuredAge = DataContainer.getAgeResult();
						Toast.makeText(LoadUlflDlg.this, "您输入的年龄不在规定的范围内!", Toast.LENGTH_LONG).show();
						break;
					}
					// The typed text becomes the button label and the age is stored through
					// setAgeResult. All three indices return to 0 because the old positions may
					// not exist in the reloaded lists. The chain then reruns in order and the fees
					// refresh. keypadText is emptied last, so the popup shows an empty entry.
					ageButton.setText(keypadText);
					agePopup.dismiss();
					DataContainer.setAgeResult(insuredAge);
					periodIndex = 0;
					payoutIndex = 0;
					paymodeIndex = 0;
					loadPeriods();
					loadPayouts();
					loadPaymodes();
					refreshFields();
					keypadText = "";
					break;
				}
			}
			default:
				break;
			}
			// After every key the text is echoed: to the popup input when editing the age,
			// otherwise to keypadInput. For fee fields the error icon is hidden once the text is
			// in range. Example: premium range 1000-50000, typing 5, 50, 500, 5000 hides it at
			// 5000.
			if (v == ageButton) {
				if (popupAgeInput != null) {
					popupAgeInput.setText(keypadText);
					popupAgeInput.setSelection(keypadText != null ? keypadText.length() : 0);
				}
			} else {
				keypadInput.setText(keypadText);
				keypadInput.setSelection(keypadText != null ? keypadText.length() : 0);
				if (v == baseFeeInput && baseFeeInput != null) {
					double result1 = 0;
					if (!keypadInput.getText().toString().equals("")) {
						try {
							result1 = Double.parseDouble(keypadInput.getText().toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (result1 >= feeRange.minAmount && result1 <= feeRange.maxAmount) {
						rangeErrorIcon.setVisibility(View.GONE);
					}
				}
				if (v == extraFeeInput && extraFeeInput != null) {
					double result1 = 0;
					if (!keypadInput.getText().toString().equals("")) {
						try {
							result1 = Double.parseDouble(keypadInput.getText().toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (result1 >= feeRange.minPremium && result1 <= feeRange.maxPremium) {
						rangeErrorIcon.setVisibility(View.GONE);
					}
				}
				if (v == paymentFeeInput && paymentFeeInput != null) {
					if (!keypadInput.getText().toString().equals("")) {
						try {
							result2 = Double.parseDouble(keypadInput.getText().toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (result2 >= feeRange.minExtraFee && result2 <= feeRange.maxExtraFee) {
						rangeErrorIcon.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Returns true only if both strings parse, the insure date is strictly after the birthday, and
	 * DataContainer.daysBetween for the pair is above 28. Example: 28 is rejected and 29 accepted.
	 * Each failure shows its own toast.
	 */
	private boolean checkDates(String insureDate, String birthday) {
		Date insureDateVal = null, birthdayVal = null;
		boolean result = false;
		try {
			insureDateVal = DataContainer.parseDateTime(insureDate);
			birthdayVal = DataContainer.parseDateTime(birthday);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (insureDateVal == null || birthdayVal == null) {
			Toast toast = Toast.makeText(this, "日期格式错误！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		} else if (insureDateVal.compareTo(birthdayVal) <= 0) {
			Toast toast = Toast.makeText(this, "投保日期不能小于被保人出生日期！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		} else if (DataContainer.daysBetween(insureDateVal, birthdayVal) <= 28) {
			Toast toast = Toast.makeText(this, "投保日期至少是被保人出生日期的28天后！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Static entry so code holding only the dialog can reach the private save.
	 */
	static boolean trySaveInsurance(LoadUlflDlg dlg, DataContainer.Policy policy, InsureSimpleInfo insuranceInfo) {
		return dlg.saveInsurance(policy, insuranceInfo);
	}

	/**
	 * Checks run before any write: bad dates, an empty policy number or a number already in use
	 * return false with nothing stored. Once customer rows are written, a later insert failure
	 * returns false and keeps those rows.
	 */
	private boolean saveInsurance(DataContainer.Policy policy, InsureSimpleInfo insuranceInfo) {
		boolean result = false;
		if (!checkDates(insuranceInfo.insureDate, insuredPerson.birthday)) {
			return result;
		}
		if (insuranceInfo.insureNub.equals("")) {
			Toast toast = Toast.makeText(this, "保单号不能为空！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return result;
		}
		policy.insureDate = insuranceInfo.insureDate; // 投保日期
		policy.policyNo = insuranceInfo.insureNub; // 保单号码
		// The number is matched against pid with its quotes doubled, so any existing row counts as
		// a duplicate.
		String whereSql = " WHERE pid=\"" + policy.policyNo.replace("\"", "\"\"") + "\"";
		ArrayList<Object> policyList = dataContainer.queryPolicies(whereSql);
		boolean dup = (policyList != null && policyList.size() > 0) ? true : false;
		if (dup) {
			Toast toast = Toast.makeText(this, "保单号重复，请更改保单号！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return result;
		}
		policy.term = AgeUtils.parseTerm(policy, insuranceInfo.insureDate, insuredPerson.birthday);
		AgeUtils.computeEndDate(policy, insuranceInfo.insureDate, insuredPerson.birthday);

		{
			// A new holder is inserted first to obtain its id; -1 from the insert means failure,
			// which shows a toast and returns false.
			if (policyHolder.isNew) {
				long id = dataContainer.insertCustomerAutoId(policyHolder);
				if (id == -1) {
					Toast toast = Toast.makeText(this, "添加用户及保单失败！", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return result;
				}
				policyHolder.id = id;
			}
			// A relation of -1 means the holder is also the insured. The holder becomes its own
			// owner with type 3, and it is updated only when the type actually changes.
			if (insuranceInfo.relateInsurant == -1)
			{
				policyHolder.ownerId = policyHolder.id;
				if (policyHolder.type != 3) {
					policyHolder.type = 3;
					dataContainer.updateCustomer(policyHolder);
				}
			} else {
				// Builds "yyyy-MM-dd HH:mm:ss" from the current time for the new insured's
				// createTime. Calendar months start at 0, so 0 becomes "01".
				Calendar insureTime = Calendar.getInstance();
				int year = insureTime.get(Calendar.YEAR);
				int month = insureTime.get(Calendar.MONTH);
				int day = insureTime.get(Calendar.DAY_OF_MONTH);
				int hour = insureTime.get(Calendar.HOUR_OF_DAY);
				int minute = insureTime.get(Calendar.MINUTE);
				int second = insureTime.get(Calendar.SECOND);
				StringBuilder sb = new StringBuilder();
				sb.append(year).append("-");
				sb.append(String.format("%02d", month + 1)).append("-");
				sb.append(String.format("%02d ", day)).append(String.format("%02d:", hour))
						.append(String.format("%02d:", minute)).append(String.format("%02d", second));
				if (insuredPerson.isNew) {
					insuredPerson.createTime = sb.toString();
					insuredPerson.type = 2;
					insuredPerson.ownerId = insuredPerson.id;
					long id = dataContainer.insertCustomerAutoId(insuredPerson);
					if (id == -1) {
						Toast toast = Toast.makeText(this, "添加被保险人及保单失败！", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return result;
					}
					insuredPerson.id = id;
				} else {
					// An existing insured of type 1 or 3 becomes 3; any other type becomes 2. For
					// example, a customer who was only a holder (1) and is now insured becomes 3.
					if (insuredPerson.type == 1 || insuredPerson.type == 3) {
						insuredPerson.type = 3;
					} else {
						insuredPerson.type = 2;
					}
					insuredPerson.ownerId = insuredPerson.id;
					dataContainer.updateCustomer(insuredPerson);
				}

				// A holder already of type 1 or 3 is left alone; any other type is set to 1 and
				// saved.
				if (policyHolder.type == 1 || policyHolder.type == 3) {

				} else {
					policyHolder.type = 1;
					dataContainer.updateCustomer(policyHolder);
				}
			}
			// insuredId is the insured person's id, or the holder's when the relation is -1.
			policy.relation = insuranceInfo.relateInsurant;
			policy.holderId = policyHolder.id;
			if (insuranceInfo.relateInsurant != -1) {
				policy.insuredId = insuredPerson.id;
			} else {
				policy.insuredId = policyHolder.id;
			}
		}
		// Every saved policy gets state 1 and localFlag 1, and true is returned once insertPolicy
		// has been called.
		policy.state = 1; 
		policy.localFlag = 1; 
		dataContainer.insertPolicy(policy);// 保存投保信息到本地
		result = true;
		return result;
	}
}
