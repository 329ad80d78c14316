/*
 * Drives a form for one policy: the insured's sex and age decide which period, payout and paymode
 * rows are offered, and those choices decide the premium and coverage shown. Every age or sex
 * change runs loadPeriods, loadPayouts, loadPaymodes and loadFjywPlans in that order, because each
 * query filters on values the one before wrote into insureRecord; refreshView then reads the fee
 * tables for the new combination. The keypad popup, the previous/next buttons and the gender
 * button all write insuredAge and isDetailMaleInsured, which every query reads. On submit,
 * saveInsure checks the date and policy number, then writes the customers before the policy so the
 * policy can carry their ids.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.InsureSimpleInfo;
import com.jaldato.bdv8.util2.AgeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for entering one policy of the product named by the "ICC" and "IPC" extras. The user
 * picks the insured's sex and age, then period, payout and paymode. Fees are read from per-product
 * tables, and on submit the customers and a DataContainer.Policy are saved and returned with result code
 * 0x09.
 */
public class LoadUlflDlg extends Activity {

	/**
	 * Singleton data access from DataContainer.getInstance; every list, fee, customer and policy
	 * query on this screen goes through it.
	 */
	DataContainer dataContainer = null;
	private UserInfoStore insureManager = null;
	/**
	 * The policy being built: the load methods write period, payout and paymode into it,
	 * refreshView writes premium and baseCoverage, and saveInsure fills in the rest just before
	 * inserting it.
	 */
	DataContainer.Policy insureRecord = null;
	/**
	 * Product row for the IPC extra; its maleAgeFrom/To and femaleAgeFrom/To bound every age the
	 * screen accepts.
	 */
	DataContainer.SafeKind product = null;
	private DataContainer.Company productBase = null;

	/**
	 * Fee range DataContainer returns for the current age, premium and coverage; it is replaced on
	 * each refreshView.
	 */
	DataContainer.FeeRange premiumResult;

	/**
	 * These lists hold DataContainer.PaymentMode rows. planList holds DataContainer.SafeKind rows.
	 */
	ArrayList<Object> periodList;
	ArrayList<Object> payoutList;
	ArrayList<Object> paymodeList;
	private ArrayList<Object> planList;
	ArrayList<Object> fjywPlanList;

	/**
	 * Display strings parallel to the lists, so periodLabels[i] is row i's period, and likewise
	 * for payout, paymode and accident-plan names; the choice dialogs use the same which index for
	 * both.
	 */
	String[] periodLabels;
	String[] payoutLabels;
	String[] paymodeLabels;
	String[] fjywLabels;

	Button ageButton;
	private Button cancelButton;
	private Button submitButton;
	EditText ageEdit;
	private TextView rangeText;

	public boolean insureDateValid = false;
	public boolean insureNoValid = false;

	/**
	 * Set from the first rider plan's code suffix in refreshView and on a paymode pick: FJDB goes
	 * with planType 0, FJYW with planType 1.
	 */
	String planCode = "";
	String defaultPeriod = "1";

	/**
	 * Row that showChoiceDialog checks when it opens, copied from the index of the row type being
	 * chosen.
	 */
	int checkIndex = 0;
	/**
	 * Positions of the chosen rows; the load methods read the row at these positions, and the
	 * values are kept when the lists are reloaded.
	 */
	int periodIndex = 0;
	int payoutIndex = 0;
	int paymodeIndex = 0;
	/**
	 * Last value parsed from the keypad; it is copied to insuredAge only when it lies within
	 * minAge..maxAge.
	 */
	int ageTemp = 0;

	RelativeLayout extraRowLayout;
	RelativeLayout planRowLayout;
	LinearLayout periodLinear;
	LinearLayout payoutLinear;
	LinearLayout paymodeLinear;

	TextView periodText;
	TextView payoutText;
	TextView planText;

	TextView planLabelText;
	TextView planNameText;

	/**
	 * true selects the male columns (Mage, maleAgeFrom/To) and Sex=1 in fee queries; false selects
	 * the female ones and Sex=0.
	 */
	boolean isDetailMaleInsured = true;
	boolean planOpen = false;
	boolean showPlanOne = true;
	boolean showPlanTwo = true;

	/**
	 * Policy date, number and relation from the caller; when it is null, onCreate replaces the
	 * submit handler, so saveInsure is not reached without it.
	 */
	InsureSimpleInfo insureInfo;
	private CustomerInfo insurantCustomer; // 投保人
	private CustomerInfo insuredCustomer; // 被保险人

	/**
	 * Keypad popup, built once by showAgeDialog and shown again on later calls.
	 */
	PopupWindow agePopup;

	/**
	 * Static, so the value is shared by every instance and outlives this activity; onCreate resets
	 * it from DataContainer.getAgeResult when product and company are both found.
	 */
	static int insuredAge = 0;
	private ApprovedDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setFinishOnTouchOutside exists from API 11; on older releases the outside-touch flag is
		// cleared instead, so a touch outside this dialog-style window does not close it.
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				setFinishOnTouchOutside(false);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.add_wnlf_detail);

		// Both stores are fetched as singletons with this activity as the context.
		dataContainer = DataContainer.getInstance(this);
		insureManager = UserInfoStore.getInstance(this);

		loadingDialog = new ApprovedDialog(LoadUlflDlg.this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		prevAgeButton = (ImageButton) findViewById(R.id.prevButton);
		nextAgeButton = (ImageButton) findViewById(R.id.nextButton);
		genderButton = (Button) findViewById(R.id.genderButton);
		ageButton = (Button) findViewById(R.id.age_button);

		periodLabel = (TextView) findViewById(R.id.period_label);
		payoutLabel = (TextView) findViewById(R.id.payout_label);
		paymodeLabel = (TextView) findViewById(R.id.paymode_label);
		headerText = (TextView) findViewById(R.id.insure_title);
		baseFeeEdit = (EditText) findViewById(R.id.base_rate_entry);
		premiumEdit = (EditText) findViewById(R.id.premium_entry);
		extraFeeEdit = (EditText) findViewById(R.id.extra_rate_edit);
		subFeeEdit = (EditText) findViewById(R.id.sub_rate_edit);
		planLabelText = (TextView) findViewById(R.id.plan_label);
		planRowLayout = (RelativeLayout) findViewById(R.id.plan_layout);

		// A tap on a fee field selects its whole text, so the next typed value replaces it instead
		// of adding to it.
		baseFeeEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseFeeEdit.selectAll();

			}
		});

		premiumEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				premiumEdit.selectAll();
			}
		});

		extraFeeEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				extraFeeEdit.selectAll();
			}
		});

		divider = findViewById(R.id.divider);

		periodArrow = (ImageView) findViewById(R.id.period_arrow);
		payoutArrow = (ImageView) findViewById(R.id.payout_arrow);
		paymodeArrow = (ImageView) findViewById(R.id.paymode_arrow);

		periodRow = (RelativeLayout) findViewById(R.id.period_row);
		payoutRow = (RelativeLayout) findViewById(R.id.payout_row);
		paymodeRow = (RelativeLayout) findViewById(R.id.paymode_row);
		extraRowLayout = (RelativeLayout) findViewById(R.id.extra_layout);

		periodLinear = (LinearLayout) findViewById(R.id.period_entry);
		payoutLinear = (LinearLayout) findViewById(R.id.payout_entry);
		paymodeLinear = (LinearLayout) findViewById(R.id.paymode_entry);

		prevIcon = (ImageView) findViewById(R.id.prev_icon);
		nextIcon = (ImageView) findViewById(R.id.next_icon);
		detailIcon = (ImageView) findViewById(R.id.detail_icon);
		extraIcon = (ImageView) findViewById(R.id.extra_icon);
		planRow = (RelativeLayout) findViewById(R.id.plan_row);
		extraRow = (RelativeLayout) findViewById(R.id.extra_row);
		thirdRow = (RelativeLayout) findViewById(R.id.third_row);
		periodBox = (LinearLayout) findViewById(R.id.period_box);
		planBox = (LinearLayout) findViewById(R.id.plan_box);
		extraBox = (LinearLayout) findViewById(R.id.extra_box);
		periodText = (TextView) findViewById(R.id.period_text);
		payoutText = (TextView) findViewById(R.id.payout_text);
		planText = (TextView) findViewById(R.id.plan_text);

		planIcon = (ImageView) findViewById(R.id.plan_icon);
		fyIcon = (ImageView) findViewById(R.id.fy_icon);

		fdbFeeEdit = (EditText) findViewById(R.id.fdb_rate_edit);
		fyFeeEdit = (EditText) findViewById(R.id.fy_rate_edit);
		fdbCalcEdit = (EditText) findViewById(R.id.fdb_rate_calc);
		fjywFeeEdit = (EditText) findViewById(R.id.fjyw_rate_edit);
		planNameText = (TextView) findViewById(R.id.fjyw_plan_name);

		// Each choice row opens a single-choice dialog through showChoiceDialog, with a type code
		// saying which list it edits.
		periodRow.setOnClickListener(periodRowListener);
		payoutRow.setOnClickListener(payoutRowListener);
		paymodeRow.setOnClickListener(paymodeRowListener);

		// These two fields only show computed values and are filled by code.
		fdbCalcEdit.setEnabled(false);
		fjywFeeEdit.setEnabled(false);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		submitButton = (Button) findViewById(R.id.btn_submit);

		prevAgeButton.setOnClickListener(prevAgeListener);
		nextAgeButton.setOnClickListener(nextAgeListener);
		genderButton.setOnClickListener(genderToggleListener);
		ageButton.setOnClickListener(ageButtonListener);
		planNameText.setOnClickListener(planNameListener);
		cancelButton.setOnClickListener(cancelListener);
		submitButton.setOnClickListener(submitListener);
		planRow.setOnClickListener(planRowListener);
		extraRow.setOnClickListener(extraRowListener);
		thirdRow.setOnClickListener(thirdRowListener);

		premiumEdit.addTextChangedListener(premiumWatcher);
		baseFeeEdit.addTextChangedListener(baseFeeWatcher);
		extraFeeEdit.addTextChangedListener(extraFeeWatcher);
		fdbFeeEdit.addTextChangedListener(fdbFeeWatcher);
		fyFeeEdit.addTextChangedListener(fyFeeWatcher);

		// The record starts empty; the company and product codes taken from the extras are the
		// keys for every later query.
		insureRecord = new DataContainer.Policy();

		Intent intent = getIntent();
		insureRecord.companyCode = intent.getStringExtra("ICC");
		insureRecord.productCode = intent.getStringExtra("IPC");
		insureInfo = (InsureSimpleInfo) intent.getSerializableExtra("insure_info");
		// Both customers arrive as parcels; saveInsure may insert them, update their kind and set
		// their ids.
		insurantCustomer = getIntent().getParcelableExtra("insureCustomer");
		insuredCustomer = getIntent().getParcelableExtra("insuredCustomer");
		// Opened from the catalogue, with no policy to keep: the submit adds the product to the illustration.
		if (insureInfo == null) {
			submitButton.setOnClickListener(new ConfirmUlflClickListener(this));
		}

		// Looks up the product by its code; shortName becomes the policy's product name.
		product = dataContainer.getSafeKind(insureRecord.productCode, false, false, false);
		insureRecord.productName = product.shortName;

		// The company code is escaped with quoteText before it goes between double quotes in the
		// where text.
		productBase = (DataContainer.Company) dataContainer.queryCompany("where ICC=\"" + quoteText(insureRecord.companyCode)
				+ "\"");

		// Filling the form needs both rows; if either is missing the labels, lists and fees are
		// left unset.
		if (product != null && productBase != null) {
			insureRecord.companyName = productBase.name;

			// When the male range is a single value (from equals to) the screen starts with female
			// selected.
			if (product.maleAgeFrom == product.maleAgeTo) {
				isDetailMaleInsured = false;
			}

			if (!isDetailMaleInsured) {
				genderButton.setBackgroundResource(R.drawable.female_default);
			} else {
				genderButton.setBackgroundResource(R.drawable.male_default);
			}
			// The starting age comes from DataContainer.getAgeResult and shows on the age button
			// before any list loads.
			insuredAge = DataContainer.getAgeResult();
			ageButton.setText(Integer.toString(insuredAge));

			if (headerText != null) {
				headerText.setText(insureRecord.companyName + " - " + product.shortName);
			}

			// Order matters: payouts filter on insureRecord.period and paymodes on period and
			// payout, so periods must load first.
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			loadFjywPlans();
			// Rider plans are SafeKind rows whose ipcc equals this product's code; their count,
			// one or two, decides which rider rows refreshView shows.
			String where = " where ipcc=\"" + quoteText(product.productCode) + "\"";
			planList = dataContainer.querySafeKindsDetail(where);

			refreshView();
		}
		// Builds the keypad popup now, so onWindowFocusChanged and the age button have one to
		// show.
		showAgeDialog(ageButton);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isDetailMaleInsured) {
			if (insuredAge > product.maleAgeTo || insuredAge < product.maleAgeFrom) {
				agePopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		} else {
			if (insuredAge > product.femaleAgeTo || insuredAge < product.femaleAgeFrom) {
				agePopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private View.OnClickListener submitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing is returned unless saveInsure succeeds; on failure it has already shown a
			// toast and the screen stays open.
			if (saveInsure(insureRecord, insureInfo)) {
				Intent data = new Intent();

				Bundle mBundle = new Bundle();
				// The customers go back after saveInsure, which may have filled in their ids and
				// kinds.
				mBundle.putSerializable("insureResult", insureRecord);
				mBundle.putParcelable("insureCustomer", insurantCustomer);
				mBundle.putParcelable("insuredCustomer", insuredCustomer);
				data.putExtras(mBundle);
				setResult(0x09, data);
				finish();
			}
		}
	};

	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// No setResult call here, so the caller receives the default RESULT_CANCELED.
			finish();
		}
	};

	private View.OnClickListener planRowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			planOpen = true;
		}
	};

	private View.OnClickListener extraRowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener thirdRowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Name of the chosen accident plan; queryFjywFee uses it as the column to read, so it must be
	 * set before that call.
	 */
	String planName = "";
	TextWatcher premiumWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};

	TextWatcher baseFeeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};

	TextWatcher extraFeeWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};

	TextWatcher fdbFeeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	TextWatcher fyFeeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	ImageView planIcon, fyIcon;
	private TextView headerText;
	Button genderButton;
	/**
	 * Fee fields: premium, base coverage, extra fee and the rider fields; fdbCalcEdit and
	 * fjywFeeEdit are disabled in onCreate and filled only by code.
	 */
	EditText baseFeeEdit = null;
	EditText premiumEdit = null;
	EditText extraFeeEdit = null;
	EditText subFeeEdit = null;
	EditText fdbFeeEdit = null;
	EditText fyFeeEdit = null;
	EditText fdbCalcEdit = null;
	EditText fjywFeeEdit = null;

	RelativeLayout periodRow, payoutRow, paymodeRow;
	private RelativeLayout planRow;
	RelativeLayout extraRow, thirdRow;
	LinearLayout periodBox, planBox, extraBox;

	private TextView periodLabel;
	private TextView payoutLabel;
	private TextView paymodeLabel;
	private ImageButton prevAgeButton;
	private ImageButton nextAgeButton;

	private View divider;
	private ImageView periodArrow;
	private ImageView payoutArrow;
	private ImageView paymodeArrow;
	ImageView detailIcon;
	ImageView extraIcon;
	ImageView nextIcon;
	ImageView prevIcon;

	private View.OnClickListener prevAgeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The age is moved first and checked after; a step out of range is undone, e.g. at a
			// minimum of 18 a press gives 17, fails, and the age returns to 18 with the button
			// unchanged.
			if (isDetailMaleInsured) {
				if (--insuredAge >= product.maleAgeFrom && insuredAge <= product.maleAgeTo) {
					ageButton.setText(Integer.toString(insuredAge));
				} else {
					++insuredAge;
				}
			} else {
				if (--insuredAge >= product.femaleAgeFrom && insuredAge <= product.femaleAgeTo) {
					ageButton.setText(Integer.toString(insuredAge));
				} else {
					++insuredAge;
				}
			}

			// The lists reload and the view redraws even when the age did not change.
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			loadFjywPlans();

			refreshView();
		}
	};

	private View.OnClickListener genderToggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Flips the sex, swaps the button image, then brings the age into the new range before
			// querying.
			isDetailMaleInsured = !isDetailMaleInsured;
			if (!isDetailMaleInsured) {
				genderButton.setBackgroundResource(R.drawable.female_default);
			} else {
				genderButton.setBackgroundResource(R.drawable.male_default);
			}
			// The other sex may have a narrower range, so the age is pulled into it before any
			// list is queried with it.
			clampAge();

			loadPeriods();
			loadPayouts();
			loadPaymodes();
			loadFjywPlans();

			refreshView();
		}
	};

	private View.OnClickListener nextAgeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Mirror of the previous-age step: at the maximum a press raises the age, fails the
			// check and lowers it back.
			if (isDetailMaleInsured) {
				if (++insuredAge <= product.maleAgeTo && insuredAge >= product.maleAgeFrom) {
					ageButton.setText(Integer.toString(insuredAge));
				} else {
					--insuredAge;
				}
			} else {
				if (++insuredAge <= product.femaleAgeTo && insuredAge >= product.femaleAgeFrom) {
					ageButton.setText(Integer.toString(insuredAge));
				} else {
					--insuredAge;
				}
			}

			loadPeriods();
			loadPayouts();
			loadPaymodes();
			loadFjywPlans();

			refreshView();
		}
	};

	private View.OnClickListener ageButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// 重新载入数据

			loadPeriods();
			loadPayouts();
			loadPaymodes();
			loadFjywPlans();

			refreshView();

			// showAgeDialog builds the popup only on its first call, so here it normally does
			// nothing and the existing popup is shown.
			showAgeDialog(v);
			agePopup.showAtLocation(v, Gravity.CENTER, 0, 0);

		}
	};

	/**
	 * 把字符串中的双引号转义，用于拼接到双引号包围的SQL文本中
	 */
	private static String quoteText(String value) {
		// String.valueOf turns null into the text null rather than failing; each double quote is
		// doubled, so a"b becomes a""b.
		return String.valueOf(value).replace("\"", "\"\"");
	}

	/**
	 * 把年龄限制在当前性别的投保年龄范围内，超出时重置为最小年龄
	 */
	void clampAge() {
		// Example: switching to a sex whose range is 18 to 60 while the age is 65 sets both the
		// age and the button to 18; an age of 40 is kept and simply redrawn.
		int min;
		int max;
		if (isDetailMaleInsured) {
			min = product.maleAgeFrom;
			max = product.maleAgeTo;
		} else {
			min = product.femaleAgeFrom;
			max = product.femaleAgeTo;
		}
		if (insuredAge >= min && insuredAge <= max) {
			ageButton.setText(Integer.toString(insuredAge));
		} else {
			ageButton.setText(Integer.toString(min));
			insuredAge = min;
		}
	}

	/**
	 * Redraws the choice rows and fee fields from the current lists and insureRecord; it indexes
	 * periodLabels, payoutLabels and paymodeLabels with the kept indexes, so the load methods must
	 * have built those arrays first.
	 */
	final void refreshView() {

		// 选择交费年期
		if (periodLabels.length > 0) {
			periodLabel.setText(periodLabels[periodIndex]);

			// 仅有一种交费年期，将箭头和它的可点击性去掉
			if (periodLabels.length == 1) {
				// With only one choice the row still shows its label but its arrow is hidden and
				// it cannot open a dialog.
				periodArrow.setVisibility(View.INVISIBLE);
				periodRow.setEnabled(false);
			}
		}

		// 给付方式
		if (payoutLabels.length > 0) {
			payoutLabel.setText(payoutLabels[payoutIndex]);

			// 仅有一种领取方式，将箭头和它的可点击性去掉
			if (payoutLabels.length == 1) {
				payoutArrow.setVisibility(View.INVISIBLE);
				payoutRow.setEnabled(false);
			}

			// 有多种领取方式
			else {
				payoutArrow.setVisibility(View.VISIBLE);
				payoutRow.setEnabled(true);
			}
		}

		if (paymodeLabels.length > 0) {
			paymodeLabel.setText(paymodeLabels[paymodeIndex]);

			// 仅有一种交费方式，将箭头和它的可点击性去掉
			if (paymodeLabels.length == 1) {
				paymodeArrow.setVisibility(View.INVISIBLE);
				paymodeRow.setEnabled(false);
			}

			// 有多种交费方式
			else {
				paymodeArrow.setVisibility(View.VISIBLE);
				paymodeRow.setEnabled(true);
			}
		}

		// premium is read from the fee-table column named after the paymode, baseCoverage from its
		// BaseBee column, both under the same age, sex, period, payout and number filters.
		insureRecord.premium = queryBaseFee();
		insureRecord.baseCoverage = queryFeeColumn("BaseBee");

		// DecimalFormat("#") prints whole numbers with HALF_EVEN rounding: 1234.5 shows as 1234
		// and 1235.5 as 1236; a 0 from a missing table shows as 0.
		DecimalFormat myFormat = new DecimalFormat("#");
		String myPremium = myFormat.format(insureRecord.premium);
		String extraDisplay = myFormat.format(queryFeeColumn("ExtraFee"));
		String baseRate = new DecimalFormat("#").format(insureRecord.baseCoverage);

		premiumEdit.setText(myPremium);
		baseFeeEdit.setText(baseRate);
		extraFeeEdit.setText(extraDisplay);

		// Asks DataContainer for the fee range that matches this age, premium and coverage, and
		// keeps it in premiumResult.
		premiumResult = dataContainer.getFeeRange(product.productCode,
				insuredAge, insureRecord.premium, insureRecord.baseCoverage);

		DecimalFormat format = new DecimalFormat("#");

		// One rider plan shows the extra row only; two show the extra and third rows; any other
		// count leaves both rows and rider fields as they were.
		switch (planList.size()) {
		case 1:
			extraRow.setVisibility(View.VISIBLE);
			// The rider kind is the text after the first underscore of the first plan's code, so a
			// code of the form product_FJDB gives FJDB.
			String firstCode = ((DataContainer.SafeKind) planList.get(0)).productCode.split("_")[1];
			if (firstCode.equals("FJDB")) {
				planCode = "FJDB";
				planType = 0;
				// The calculation is FDBee divided by the FJDB rider's bee times the rate from
				// queryFjdbFee, e.g. 20000 / 10000 × 15 = 30.0; it is concatenated as a double, so
				// it shows a decimal point, and a bee of 0 gives Infinity or NaN.
				double sumassured = dataContainer.getSafeKind(
						(insureRecord.productCode + "_FJDB"), false, false, false).bee;
				fdbFeeEdit.setText(format.format(queryFeeColumn("FDBee")));
				fdbCalcEdit
						.setText(queryFeeColumn("FDBee") / sumassured * queryFjdbFee()
								+ "");
			} else if (firstCode.equals("FJYW")) {
				planCode = "FJYW";
				planType = 1;
				fyFeeEdit.setText(format.format(queryFeeColumn("FYBee")));
			}
			break;
		case 2:

			extraRow.setVisibility(View.VISIBLE);
			thirdRow.setVisibility(View.VISIBLE);
			// With two riders both fee fields are filled and the FDB calculation is made whichever
			// kind comes first; only planCode and planType follow the first plan's kind.
			String firstCodex = ((DataContainer.SafeKind) planList.get(0)).productCode.split("_")[1];
			if (firstCodex.equals("FJDB")) {
				planCode = "FJDB";
				fdbFeeEdit.setText(format.format(queryFeeColumn("FDBee")));
				fyFeeEdit.setText(format.format(queryFeeColumn("FYBee")));
				planType = 0;
				double sumassured = dataContainer.getSafeKind(
						(insureRecord.productCode + "_FJDB"), false, false, false).bee;
				fdbCalcEdit
						.setText("" + queryFeeColumn("FDBee") / sumassured * queryFjdbFee());
			} else if (firstCodex.equals("FJYW")) {
				planCode = "FJYW";
				fdbFeeEdit.setText(format.format(queryFeeColumn("FDBee")));
				fyFeeEdit.setText(format.format(queryFeeColumn("FYBee")));
				planType = 1;
				double sumassured = dataContainer.getSafeKind(
						(insureRecord.productCode + "_FJDB"), false, false, false).bee;
				fdbCalcEdit
						.setText("" + queryFeeColumn("FDBee") / sumassured * queryFjdbFee());
			}

			break;

		default:
			// do nothing

		}

	}

	/**
	 * 加载附加意外险计划
	 */
	void loadFjywPlans() {
		// Accident plans are paymode-table rows whose IPC is the product code plus _FJYW; each
		// row's paymode text is a plan name and also the column queryFjywFee selects.
		String ipcc = "where IPC=\"" + quoteText(insureRecord.productCode) + "_FJYW\"";
		if (fjywPlanList != null && fjywPlanList.size() != 0) {
			fjywPlanList.clear();
		}
		fjywPlanList = dataContainer.queryPaymodes(ipcc);
		fjywLabels = new String[fjywPlanList.size()];

		if (fjywPlanList != null && fjywPlanList.size() > 0) {
			// Every reload makes the first plan the selection, and planName is set before
			// queryFjywFee because that name is the column it reads.
			planNameText.setText(((DataContainer.PaymentMode) fjywPlanList.get(0)).paymode);
			planName = ((DataContainer.PaymentMode) fjywPlanList.get(0)).paymode;
			fjywFeeEdit.setText(queryFjywFee() + "");
			for (int i = 0; i < fjywPlanList.size(); i++) {
				DataContainer.PaymentMode object = (DataContainer.PaymentMode) fjywPlanList
						.get(i);
				fjywLabels[i] = object.paymode;
			}
		}

	}

	/**
	 * 加载缴费年期
	 */
	final void loadPeriods() {
		String period;
		String ageFilter;

		final int age = insuredAge;

		// Rows must cover the age between FromAge and ToAge; the male filter keeps Sex 1 and 2,
		// the female filter keeps Sex 0 and 2.
		if (isDetailMaleInsured) {
			period = " AND Mage1 <= " + age + " AND Mage2 >= " + age; // 年龄范围
			ageFilter = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0"; // 年龄范围
																							// sex=0女,1男,2都可
		} else {
			period = " AND Fage1 <= " + age + " AND Fage2 >= " + age; // 年龄范围
			ageFilter = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1"; // 年龄范围
		}

		period += " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";

		// GROUP BY Period gives one row per distinct period for this company, product, age and
		// sex.
		String where = "where ICC=\"" + quoteText(insureRecord.companyCode) + "\" AND IPC=\""
				+ quoteText(insureRecord.productCode) + "\"" + ageFilter + " GROUP BY Period";

		if (periodList != null && periodList.size() != 0) {
			periodList.clear();
		}

		periodList = dataContainer.queryPaymodes(where);

		// The row at the kept periodIndex sets insureRecord.period; with no rows, period, payout
		// and paymode are all blanked, so the payout and paymode queries then filter on empty
		// text.
		if ((periodList != null) && (periodList.size() != 0)) {

			DataContainer.PaymentMode object = (DataContainer.PaymentMode) periodList
					.get(periodIndex);
			insureRecord.period = object.period;
		} else {
			insureRecord.period = "";
			insureRecord.payout = "";
			insureRecord.paymode = "";
		}

		// Labels are rebuilt from the fresh list in the same order, keeping them aligned with the
		// list indexes.
		periodLabels = new String[periodList.size()];
		for (int i = 0; i < periodList.size(); i++) {
			DataContainer.PaymentMode object = (DataContainer.PaymentMode) periodList.get(i);
			periodLabels[i] = object.period;

			periodLabels[i].equals(insureRecord.period);
		}

	}

	/**
	 * 加载领取年金
	 */
	final void loadPayouts() {
		String payout;
		String ageFilter;

		final int age = insuredAge;
		if (isDetailMaleInsured) {
			payout = " AND Mage1 <= " + age + " AND Mage2 >= " + age; // 年龄范围
			ageFilter = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0"; // 年龄范围
																							// sex=0女,1男,2都可
		} else {
			payout = " AND Fage1 <= " + age + " AND Fage2 >= " + age; // 年龄范围
			ageFilter = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1"; // 年龄范围
		}

		payout += " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";

		// Adds the chosen period to the filters and groups by Payout, so only payouts sold with
		// that period appear.
		String where = "where ICC=\"" + quoteText(insureRecord.companyCode) + "\" AND IPC=\""
				+ quoteText(insureRecord.productCode) + "\" AND Period=\"" + quoteText(insureRecord.period)
				+ "\"" + ageFilter + " GROUP BY Payout";
		if (payoutList != null && payoutList.size() != 0) {
			payoutList.clear();
		}
		payoutList = dataContainer.queryPaymodes(where);

		// An empty result blanks payout and paymode but leaves the period as loaded.
		if ((payoutList != null) && (payoutList.size() != 0)) {
			DataContainer.PaymentMode object = (DataContainer.PaymentMode) payoutList
					.get(payoutIndex);
			insureRecord.payout = object.payout;
		} else {
			insureRecord.payout = "";
			insureRecord.paymode = "";
		}

		payoutLabels = new String[payoutList.size()];
		for (int i = 0; i < payoutList.size(); i++) {
			DataContainer.PaymentMode object = (DataContainer.PaymentMode) payoutList.get(i);
			payoutLabels[i] = object.payout;

			payoutLabels[i].equals(insureRecord.payout);
		}
	}

	/**
	 * 加载缴费方式
	 */
	final void loadPaymodes() {
		String paymode;
		String ageFilter;

		final int age = insuredAge;
		if (isDetailMaleInsured) {
			paymode = " AND Mage1 <= " + age + " AND Mage2 >= " + age; // 年龄范围
			ageFilter = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0"; // 年龄范围
																							// sex=0女,1男,2都可
		} else {
			paymode = " AND Fage1 <= " + age + " AND Fage2 >= " + age; // 年龄范围
			ageFilter = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1"; // 年龄范围
		}

		paymode += " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";

		// Filters on both period and payout, so loadPeriods and loadPayouts must run before this
		// in the same pass.
		String where = "where ICC=\"" + quoteText(insureRecord.companyCode) + "\" AND IPC=\""
				+ quoteText(insureRecord.productCode) + "\" AND Period=\"" + quoteText(insureRecord.period)
				+ "\" AND Payout=\"" + quoteText(insureRecord.payout) + "\"" + ageFilter
				+ " GROUP BY Paymode";
		if (paymodeList != null && paymodeList.size() != 0) {
			paymodeList.clear();
		}
		paymodeList = dataContainer.queryPaymodes(where);

		if ((paymodeList != null) && (paymodeList.size() != 0)) { // 筛选合适的paymode和基础费率
			DataContainer.PaymentMode object = (DataContainer.PaymentMode) paymodeList
					.get(paymodeIndex);
			insureRecord.paymode = object.paymode;

			// basePremium is refreshed whenever a paymode row is found, from the same fee table
			// and column that refreshView uses for premium.
			insureRecord.basePremium = queryBaseFee();
		} else {
			insureRecord.paymode = "";

		}
		paymodeLabels = new String[paymodeList.size()];
		for (int i = 0; i < paymodeList.size(); i++) {
			DataContainer.PaymentMode object = (DataContainer.PaymentMode) paymodeList.get(i);
			paymodeLabels[i] = object.paymode;

			paymodeLabels[i].equals(insureRecord.paymode);
		}
	}

	/**
	 * 查询附加意外险费率
	 */
	final double queryFjywFee() {
		int cnt = 0;
		// The table name is the lower-cased product code plus _fjyw_ffee, so ABC gives
		// abc_fjyw_ffee.
		String md = insureRecord.productCode.toLowerCase() + "_fjyw_ffee";

		// A missing table shows a centred toast naming it and yields 0, which callers display as
		// the fee.
		if (dataContainer.tableExists(md) == false) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "表" + md
					+ "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return 0;
		}

		final int age = insuredAge;
		final boolean sex = isDetailMaleInsured;
		// The selected column is the current plan name, escaped and quoted; only an Age column,
		// when present, filters the rows.
		String sql = "select \"" + quoteText(planName) + "\" from " + md;
		StringBuilder query = new StringBuilder();
		query.append(sql);

		// The condition goes straight after the table name and the where keyword is inserted at
		// sql.length() afterwards, so select "Plan A" from t plus Age=30 becomes select "Plan A"
		// from t where Age=30.
		if (dataContainer.checkColumnExists(md, "Age") == true) {
			query.append("Age=" + age);
			cnt++;
		}

		if (cnt > 0) {
			query.insert(sql.length(), " where ");
		}
		double premium = dataContainer.queryDouble(query.toString());

		return premium;
	}

	/**
	 * Reads the premium for the chosen paymode: the paymode text names the column, and each of
	 * Age, Sex, Period, Payout and Number that exists in the product's _fee table adds one
	 * condition. For a table with Age and Period, age 30 and period 20 give select "<paymode>"
	 * from <code>_fee where Age=30 and Period="20".
	 */
	final double queryBaseFee() {
		int cnt = 0;
		String md = insureRecord.productCode.toLowerCase() + "_fee";

		if (dataContainer.tableExists(md) == false) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "表" + md
					+ "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return 0;
		}

		int age = insuredAge;
		// Fee tables code male as 1 and female as 0.
		int nSex = 0;
		if (isDetailMaleInsured == true) {
			nSex = 1;
		}
		String sql = "select \"" + quoteText(insureRecord.paymode) + "\" from " + md;
		StringBuilder query = new StringBuilder();
		query.append(sql);

		if (dataContainer.checkColumnExists(md, "Age") == true) {
			query.append("Age=" + age);
			cnt++;
		}

		if (dataContainer.checkColumnExists(md, "Sex") == true) {
			// cnt says whether a condition is already present, which decides whether the next one
			// needs a leading and.
			if (cnt > 0) {
				query.append(" and Sex=" + nSex);
			} else {
				query.append("Sex=" + nSex);
			}
			cnt++;
		}

		// Period
		if (dataContainer.checkColumnExists(md, "Period") == true) {
			if (cnt > 0) {
				query.append(" and Period=" + "\"" + quoteText(insureRecord.period) + "\"");
			} else {
				query.append("Period=" + "\"" + quoteText(insureRecord.period) + "\"");
			}
			cnt++;
		}

		// Payout
		if (dataContainer.checkColumnExists(md, "Payout") == true) {
			if (cnt > 0) {
				query.append(" and Payout=" + "\"" + quoteText(insureRecord.payout) + "\"");
			} else {
				query.append("Payout=" + "\"" + quoteText(insureRecord.payout) + "\"");
			}
			cnt++;
		}

		// Number
		if (dataContainer.checkColumnExists(md, "Number") == true) {
			if (cnt > 0) {
				// Number comes from insureRecord.number, which saveInsure sets to 1 only at submit
				// time.
				query.append(" and Number=" + insureRecord.number);
			} else {
				query.append("Number=" + insureRecord.number);
			}
			cnt++;
		}

		// The where keyword goes in once, at the end of the fixed select text, and only if at
		// least one condition was added; with none, the query reads the column unfiltered.
		if (cnt > 0) {
			query.insert(sql.length(), " where ");
		}
		double premium = dataContainer.queryDouble(query.toString());

		return premium;
	}

	/**
	 * Reads the Fee column of the product's _fjdb_ffee table for the current age and sex, where
	 * those columns exist; refreshView multiplies it into the FDB calculation.
	 */
	final double queryFjdbFee() {
		int cnt = 0;
		String md = insureRecord.productCode.toLowerCase() + "_fjdb_ffee";

		if (dataContainer.tableExists(md) == false) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "表" + md
					+ "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return 0;
		}
		int age = insuredAge;
		int nSex = 0;
		if (isDetailMaleInsured == true) {
			nSex = 1;
		}
		String sql = "select \"Fee\" from " + md;
		StringBuilder query = new StringBuilder();
		query.append(sql);

		if (dataContainer.checkColumnExists(md, "Age") == true) {
			query.append("Age=" + age);
			cnt++;
		}

		if (dataContainer.checkColumnExists(md, "Sex") == true) {
			if (cnt > 0) {
				query.append(" and Sex=" + nSex);
			} else {
				query.append("Sex=" + nSex);
			}
			cnt++;
		}

		if (cnt > 0) {
			query.insert(sql.length(), " where ");
		}
		Log.i("dddddddddddddddddddddddd", "SEARCH FEE : " + query.toString());
		double premium = dataContainer.queryDouble(query.toString());

		return premium;
	}

	/**
	 * Builds the same filters as queryBaseFee over the product's _fee table, but selects the
	 * column the caller names; callers here pass only fixed names: BaseBee, ExtraFee, FDBee and
	 * FYBee.
	 */
	private double queryFeeColumn(String column) {
		int cnt = 0;
		String md = insureRecord.productCode.toLowerCase() + "_fee";

		if (dataContainer.tableExists(md) == false) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "表" + md
					+ "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return 0;
		}
		int age = insuredAge;
		int nSex = 0;
		if (isDetailMaleInsured == true) {
			nSex = 1;
		}
		String sql = "select " + "\"" + column + "\"" + " from " + md;
		StringBuilder query = new StringBuilder();
		query.append(sql);

		if (dataContainer.checkColumnExists(md, "Age") == true) {
			query.append("age=" + age);
			cnt++;
		}

		if (dataContainer.checkColumnExists(md, "Sex") == true) {
			if (cnt > 0) {
				query.append(" and Sex=" + nSex);
			} else {
				query.append("Sex=" + nSex);
			}
			cnt++;
		}

		// Period
		if (dataContainer.checkColumnExists(md, "Period") == true) {
			if (cnt > 0) {
				query.append(" and Period=" + "\"" + quoteText(insureRecord.period) + "\"");
			} else {
				query.append("Period=" + "\"" + quoteText(insureRecord.period) + "\"");
			}
			cnt++;
		}

		// Payout
		if (dataContainer.checkColumnExists(md, "Payout") == true) {
			if (cnt > 0) {
				query.append(" and Payout=" + "\"" + quoteText(insureRecord.payout) + "\"");
			} else {
				query.append("Payout=" + "\"" + quoteText(insureRecord.payout) + "\"");
			}
			cnt++;
		}

		// Number
		if (dataContainer.checkColumnExists(md, "Number") == true) {
			if (cnt > 0) {
				query.append(" and Number=" + insureRecord.number);
			} else {
				query.append("Number=" + insureRecord.number);
			}
			cnt++;
		}

		if (cnt > 0) {
			query.insert(sql.length(), " where ");
		}
		double premium = dataContainer.queryDouble(query.toString());

		return premium;
	}

	/**
	 * 为页面上的数字键盘按钮设置监听
	 */
	void bindKeypadButtons(View v) {
		// Looks the keys up in the activity's own content view, whereas showAgeDialog looks in the
		// popup; a key not found gives null and is skipped.
		ImageButton ibNum1 = (ImageButton) findViewById(R.id.ib_num1);
		ImageButton ibNum2 = (ImageButton) findViewById(R.id.ib_num2);
		ImageButton ibNum3 = (ImageButton) findViewById(R.id.ib_num3);
		ImageButton ibNum4 = (ImageButton) findViewById(R.id.ib_num4);
		ImageButton ibNum5 = (ImageButton) findViewById(R.id.ib_num5);
		ImageButton ibNum6 = (ImageButton) findViewById(R.id.ib_num6);
		ImageButton ibNum7 = (ImageButton) findViewById(R.id.ib_num7);
		ImageButton ibNum8 = (ImageButton) findViewById(R.id.ib_num8);
		ImageButton ibNum9 = (ImageButton) findViewById(R.id.ib_num9);
		ImageButton ibNumDel = (ImageButton) findViewById(R.id.ib_delete);
		ImageButton ibNumReset = (ImageButton) findViewById(R.id.ib_reset);
		ImageButton ibNum0 = (ImageButton) findViewById(R.id.ib_num0);
		ImageButton btnOk = (ImageButton) findViewById(R.id.btn_ok);

		// One listener serves every key and tells them apart by the clicked view's id.
		NumericalKeypadListener listener = new NumericalKeypadListener(v);
		if (btnOk != null) {
			btnOk.setOnClickListener(listener);
		}
		if (btnOk != null) {
			btnOk.setOnClickListener(listener);
		}
		if (ibNum1 != null) {
			ibNum1.setOnClickListener(listener);
		}
		if (ibNum2 != null) {
			ibNum2.setOnClickListener(listener);
		}
		if (ibNum3 != null) {
			ibNum3.setOnClickListener(listener);
		}
		if (ibNum4 != null) {
			ibNum4.setOnClickListener(listener);
		}
		if (ibNum5 != null) {
			ibNum5.setOnClickListener(listener);
		}
		if (ibNum6 != null) {
			ibNum6.setOnClickListener(listener);
		}
		if (ibNum7 != null) {
			ibNum7.setOnClickListener(listener);
		}
		if (ibNum8 != null) {
			ibNum8.setOnClickListener(listener);
		}
		if (ibNum9 != null) {
			ibNum9.setOnClickListener(listener);
		}
		if (ibNumDel != null) {
			ibNumDel.setOnClickListener(listener);
		}
		if (ibNumReset != null) {
			ibNumReset.setOnClickListener(listener);
		}
		if (ibNum0 != null) {
			ibNum0.setOnClickListener(listener);
		}
	}

	void showAgeDialog(View v) {
		// The popup is built only on the first call, so minAge, maxAge, the range text and the
		// starting age in ageEdit reflect the sex and age at that moment; later sex changes do not
		// rebuild them.
		if (agePopup == null) {
			if (isDetailMaleInsured) {
				minAge = product.maleAgeFrom;
				maxAge = product.maleAgeTo;
			} else {
				minAge = product.femaleAgeFrom;
				maxAge = product.femaleAgeTo;
			}
			ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.numerical_keypad, null);

			// A focusable popup takes key input and touch focus from the activity while it is
			// shown.
			agePopup = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
			agePopup.setFocusable(true);
			agePopup.setBackgroundDrawable(new BitmapDrawable());

			rangeText = (TextView) view.findViewById(R.id.tv_range);
			ageEdit = (EditText) view.findViewById(R.id.et_age);

			ImageButton ibNum1 = (ImageButton) view.findViewById(R.id.ib_num1);
			ImageButton ibNum2 = (ImageButton) view.findViewById(R.id.ib_num2);
			ImageButton ibNum3 = (ImageButton) view.findViewById(R.id.ib_num3);
			ImageButton ibNum4 = (ImageButton) view.findViewById(R.id.ib_num4);
			ImageButton ibNum5 = (ImageButton) view.findViewById(R.id.ib_num5);
			ImageButton ibNum6 = (ImageButton) view.findViewById(R.id.ib_num6);
			ImageButton ibNum7 = (ImageButton) view.findViewById(R.id.ib_num7);
			ImageButton ibNum8 = (ImageButton) view.findViewById(R.id.ib_num8);
			ImageButton ibNum9 = (ImageButton) view.findViewById(R.id.ib_num9);
			ImageButton ibNumDel = (ImageButton) view.findViewById(R.id.ib_del);
			ImageButton ibNumReset = (ImageButton) view.findViewById(R.id.ib_reset);
			ImageButton ibNum0 = (ImageButton) view.findViewById(R.id.ib_num0);
			ImageButton btnOk = (ImageButton) view.findViewById(R.id.btn_ok);

			if (rangeText != null) {
				rangeText.setText("投保年龄范围" + "   " + minAge + "-" + maxAge);
			}

			// The keypad field starts with the current age, which the digit keys then extend or
			// shift.
			ageEdit.setText(insuredAge + "");

			NumericalKeypadListener listener = new NumericalKeypadListener(v);
			if (btnOk != null) {
				btnOk.setOnClickListener(listener);
			}
			if (btnOk != null) {
				btnOk.setOnClickListener(listener);
			}
			if (ibNum1 != null) {
				ibNum1.setOnClickListener(listener);
			}
			if (ibNum2 != null) {
				ibNum2.setOnClickListener(listener);
			}
			if (ibNum3 != null) {
				ibNum3.setOnClickListener(listener);
			}
			if (ibNum4 != null) {
				ibNum4.setOnClickListener(listener);
			}
			if (ibNum5 != null) {
				ibNum5.setOnClickListener(listener);
			}
			if (ibNum6 != null) {
				ibNum6.setOnClickListener(listener);
			}
			if (ibNum7 != null) {
				ibNum7.setOnClickListener(listener);
			}
			if (ibNum8 != null) {
				ibNum8.setOnClickListener(listener);
			}
			if (ibNum9 != null) {
				ibNum9.setOnClickListener(listener);
			}
			if (ibNumDel != null) {
				ibNumDel.setOnClickListener(listener);
			}
			if (ibNumReset != null) {
				ibNumReset.setOnClickListener(listener);
			}
			if (ibNum0 != null) {
				ibNum0.setOnClickListener(listener);
			}
		}
	}

	/**
	 * 投保年龄范围
	 */
	int minAge = 0;
	int maxAge = 0;

	/**
	 * Edits ageEdit as a two-digit field and applies it to the form when OK is pressed.
	 */
	private class NumericalKeypadListener implements View.OnClickListener {
		private View triggeredView;

		public NumericalKeypadListener(View v) {
			triggeredView = v;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ib_num1:
				// A digit is appended; once the text has two characters the first is dropped, so
				// 35 followed by 7 gives 57 and an age never grows past two digits.
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "1" : ageEdit.getText()
						.toString() + "1");
				break;

			case R.id.ib_num2:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "2" : ageEdit.getText()
						.toString() + "2");
				break;

			case R.id.ib_num3:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "3" : ageEdit.getText()
						.toString() + "3");
				break;

			case R.id.ib_num4:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "4" : ageEdit.getText()
						.toString() + "4");
				break;

			case R.id.ib_num5:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "5" : ageEdit.getText()
						.toString() + "5");
				break;

			case R.id.ib_num6:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "6" : ageEdit.getText()
						.toString() + "6");
				break;

			case R.id.ib_num7:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "7" : ageEdit.getText()
						.toString() + "7");
				break;

			case R.id.ib_num8:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "8" : ageEdit.getText()
						.toString() + "8");
				break;

			case R.id.ib_num9:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "9" : ageEdit.getText()
						.toString() + "9");
				break;

			case R.id.ib_num0:
				ageEdit.setText(ageEdit.getText().toString().length() == 2 ? ageEdit
						.getText().toString().substring(1) + "0" : ageEdit.getText()
						.toString() + "0");
				break;

			case R.id.ib_reset:
				ageEdit.setText("");
				break;

			case R.id.ib_del:
				// Delete removes the last character, and only when the cursor sits at the end of
				// the text.
				CharSequence mText = (CharSequence) ageEdit.getText();
				Editable editable = (Editable) mText;
				if (mText != null && editable != null && mText.length() > 0) {
					if (ageEdit.getSelectionStart() == mText.length()) {
						editable.delete(mText.length() - 1, mText.length());
					}
				}
				break;

			case R.id.btn_ok:
				// OK parses the text and, within minAge..maxAge, sets insuredAge, reloads every
				// list in order, redraws and closes the popup; outside that range a toast states
				// the range and the popup stays open.
				ageTemp = Integer.valueOf(ageEdit.getText().toString());
				// 判断所输入的年龄是否符合要求
				if (isDetailMaleInsured) {
					if (ageTemp >= minAge && ageTemp <= maxAge) {
						ageButton.setText(Integer.toString(ageTemp));
						insuredAge = ageTemp;

						loadPeriods();
						loadPayouts();
						loadPaymodes();
						loadFjywPlans();
						refreshView();

						agePopup.dismiss();
					} else {
						Toast.makeText(LoadUlflDlg.this, "请输入" + minAge
								+ "-" + maxAge + "之间的整数", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (ageTemp >= minAge && ageTemp <= maxAge) {
						ageButton.setText(Integer.toString(ageTemp));

						insuredAge = ageTemp;
						loadPeriods();
						loadPayouts();
						loadPaymodes();
						loadFjywPlans();
						refreshView();

						agePopup.dismiss();
					} else {
						Toast.makeText(LoadUlflDlg.this, "请输入" + minAge
								+ "-" + maxAge + "之间的整数", Toast.LENGTH_SHORT).show();
					}
				}

				break;
			}
		}
	}

	/**
	 * 弹出单选列表，type: 0 交费年期，1 领取方式，-1 交费方式
	 */
	void showChoiceDialog(String[] labels, final int type) {
		// The dialog opens with the currently chosen row of the matching list checked.
		switch (type) {
		case -1:
			checkIndex = paymodeIndex;
			break;
		case 0:
			checkIndex = periodIndex;
			break;
		case 1:
			checkIndex = payoutIndex;
			break;
		default:
			break;
		}
		new AlertDialog.Builder(LoadUlflDlg.this).setSingleChoiceItems(labels, checkIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (type) {
						case 0:
							// A period pick reloads payouts, paymodes and plans, which depend on
							// it, but not the periods themselves.
							if (which < periodLabels.length) {
								periodIndex = which;

								DataContainer.PaymentMode object = (DataContainer.PaymentMode) periodList.get(periodIndex);
								insureRecord.period = object.period;

								loadPayouts();
								loadPaymodes();
								loadFjywPlans();

								refreshView();
							}
							break;
						case 1:
							// After a payout pick, loadPeriods runs again and resets
							// insureRecord.period from the row at periodIndex; payoutList and its
							// labels are not reloaded on this path.
							if (which < payoutLabels.length) {
								payoutIndex = which;

								DataContainer.PaymentMode object = (DataContainer.PaymentMode) payoutList.get(payoutIndex);
								insureRecord.payout = object.payout;

								loadPeriods();
								loadPaymodes();
								loadFjywPlans();

								refreshView();
							}
							break;
						case -1:
							// A paymode pick recomputes basePremium and refills the rider fee
							// fields by the same plan-count rules as refreshView; on this path the
							// FDB calculation multiplies the FDBee ratio by queryFjywFee().
							if (which < paymodeLabels.length) {
								paymodeIndex = which;

								DataContainer.PaymentMode object = (DataContainer.PaymentMode) paymodeList.get(paymodeIndex);
								insureRecord.paymode = object.paymode;

								insureRecord.basePremium = queryBaseFee();

								DecimalFormat format = new DecimalFormat("#");
								switch (planList.size()) {
								case 1:
									extraRow.setVisibility(View.VISIBLE);
									String firstCode = ((DataContainer.SafeKind) planList.get(0)).productCode.split("_")[1];
									if (firstCode.equals("FJDB")) {
										planCode = "FJDB";
										planType = 0;
										double sumassured = dataContainer.getSafeKind(
												(insureRecord.productCode + "_FJDB"), false, false, false).bee;
										fdbFeeEdit.setText(format.format(queryFeeColumn("FDBee")));
										fdbCalcEdit.setText(""
												+ queryFeeColumn("FDBee") / sumassured
												* queryFjywFee());
									} else if (firstCode.equals("FJYW")) {
										planCode = "FJYW";
										planType = 1;
										fyFeeEdit.setText(format.format(queryFeeColumn("FYBee")));
									}
									break;
								case 2:

									extraRow.setVisibility(View.VISIBLE);
									thirdRow.setVisibility(View.VISIBLE);
									String firstCodex = ((DataContainer.SafeKind) planList.get(0)).productCode.split("_")[1];
									if (firstCodex.equals("FJDB")) {
										planCode = "FJDB";
										fdbFeeEdit.setText(format.format(queryFeeColumn("FDBee")));
										fyFeeEdit.setText(format.format(queryFeeColumn("FYBee")));
										planType = 0;
										double sumassured = dataContainer.getSafeKind(
												(insureRecord.productCode + "_FJDB"), false, false, false).bee;
										fdbCalcEdit.setText(""
												+ queryFeeColumn("FDBee") / sumassured
												* queryFjywFee());
									} else if (firstCodex.equals("FJYW")) {
										planCode = "FJYW";
										fdbFeeEdit.setText(format.format(queryFeeColumn("FDBee")));
										fyFeeEdit.setText(format.format(queryFeeColumn("FYBee")));
										planType = 1;
										double sumassured = dataContainer.getSafeKind(
												(insureRecord.productCode + "_FJDB"), false, false, false).bee;
										fdbCalcEdit.setText(""
												+ queryFeeColumn("FDBee") / sumassured
												* queryFjywFee());
									}
									break;

								default:
									// do nothing
								}
							}
							break;
						default:
							break;
						}
						// The dialog closes after any tap, whether or not it changed a selection.
						dialog.cancel();
					}
				}).create().show();
	}

	private View.OnClickListener periodRowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showChoiceDialog(periodLabels, 0);
		}
	};

	private View.OnClickListener payoutRowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showChoiceDialog(payoutLabels, 1);
		}
	};

	private View.OnClickListener planNameListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int checkPlanIndex = 0;
			// The accident-plan dialog shares payoutIndex with the payout row: it checks that
			// index on opening and stores the new pick there, so the next loadPayouts reads the
			// payout row at that position.
			checkPlanIndex = payoutIndex;

			AlertDialog.Builder dlg = new AlertDialog.Builder(LoadUlflDlg.this);
			dlg.setTitle("意外伤害计划");
			dlg.setSingleChoiceItems(fjywLabels, checkPlanIndex,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which < fjywLabels.length) {
								payoutIndex = which;

								DataContainer.PaymentMode object = (DataContainer.PaymentMode) fjywPlanList.get(payoutIndex);
								planNameText.setText(object.paymode);
								planName = object.paymode;
								// The fee is read again because planName is the column
								// queryFjywFee selects.
								fjywFeeEdit.setText(queryFjywFee() + "");
							}
							dialog.cancel();
						}
					});
			dlg.show();
		}
	};

	int planType = 0;
	private View.OnClickListener paymodeRowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showChoiceDialog(paymodeLabels, -1);
		}
	};

	/**
	 * Rules in order: both strings go through DataContainer.parseDateTime, a parse exception being
	 * printed and leaving the date null; the policy date must come after the birthday; and
	 * daysBetween must report more than 28, so 28 is refused and 29 passes.
	 */
	private boolean validateDates(String insureDateStr, String insurantBirthdayStr) {
		Date insureDate = null;
		Date insurantBirthday = null;
		try {
			insureDate = DataContainer.parseDateTime(insureDateStr);
			insurantBirthday = DataContainer.parseDateTime(insurantBirthdayStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a null policy date is reported as a format error.
		if (insureDate == null) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "日期格式错误！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}

		// compareTo gives 0 for equal dates, so a policy dated on the birthday itself is refused
		// too.
		int cmp = insureDate.compareTo(insurantBirthday);
		if (cmp <= 0) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "投保日期不能小于被保人出生日期！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}

		long dayCount = DataContainer.daysBetween(insureDate, insurantBirthday);
		if (dayCount <= 28) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "投保日期至少是被保人出生日期的28天后！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}
		return true;
	}

	/**
	 * Database writes happen only after every check passes: dates, a non-empty policy number and a
	 * number not already stored; customers are written before the policy so it can carry their
	 * ids.
	 */
	boolean saveInsure(DataContainer.Policy insureRecord, InsureSimpleInfo insureInfo) {
		if (!validateDates(insureInfo.insureDate, insuredCustomer.birthday)) {
			return false;
		}

		/**
		 * 检验保单号是否为空
		 */
		if (insureInfo.insureNub.equals("")) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "保单号不能为空！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			return false;
		}

		insureRecord.date = insureInfo.insureDate;
		insureRecord.policyNo = insureInfo.insureNub;

		// 不能和已存在的保单号重复
		String where = " WHERE " + "pid=\"" + insureRecord.policyNo.replace("\"", "\"\"") + "\"";
		// The number is escaped by doubling quotes; any stored policy with the same pid stops the
		// save with a toast.
		ArrayList<Object> insureList = dataContainer.queryPolicies(where);
		if ((insureList != null) && (insureList.size() > 0)) {
			Toast toast = Toast.makeText(LoadUlflDlg.this, "保单号重复，请更改保单号！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}

		// allPayTimes and the expiry date are derived by AgeUtils from the record, the policy date
		// and the insured's birthday.
		insureRecord.allPayTimes = AgeUtils.parseDurationYears(insureRecord, insureInfo.insureDate,
				insuredCustomer.birthday);

		AgeUtils.computeExpiryDate(insureRecord, insureInfo.insureDate,
				insuredCustomer.birthday);
		// 保存投保人信息
		if (insurantCustomer.isNew) {
			// An id of -1 from insertCustomerAutoId stops the save before any policy row is
			// written; otherwise the new id is kept on the customer.
			long id = dataContainer.insertCustomerAutoId(insurantCustomer);
			if (id == -1) {
				Toast toast = Toast.makeText(LoadUlflDlg.this, "添加用户及保单失败！",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return false;
			}
			insurantCustomer.id = id;
		}

		// 保存被保人信息
		if (insureInfo.relateInsurant == -1) { // 和投保人一致
			// relateInsurant -1 means the insured is the policyholder; that customer points to
			// itself and is stored with kind 3 if not already.
			insurantCustomer.refInsurantId = insurantCustomer.id;
			if (insurantCustomer.kind != 3) {
				insurantCustomer.kind = 3;
				dataContainer.updateCustomer(insurantCustomer);
			}
		} else { // 其它
			// 获取系统时间并作为修改时间
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence M + 1; the text reads year-MM-dd HH:mm:ss with
			// two-digit fields.
			int Y = c.get(Calendar.YEAR);
			int M = c.get(Calendar.MONTH);
			int D = c.get(Calendar.DAY_OF_MONTH);
			int H = c.get(Calendar.HOUR_OF_DAY);
			int MI = c.get(Calendar.MINUTE);
			int S = c.get(Calendar.SECOND);
			StringBuilder currentDate = new StringBuilder();
			currentDate.append(Y).append("-");
			currentDate.append(String.format("%02d", M + 1)).append("-");
			currentDate.append(String.format("%02d ", D));
			currentDate.append(String.format("%02d:", H));
			currentDate.append(String.format("%02d:", MI));
			currentDate.append(String.format("%02d", S));
			// A new insured gets kind 2 and the timestamp as createDate before it is inserted; an
			// existing one is only updated.
			if (insuredCustomer.isNew) {
				// 为insuredCustomer修改最后修改记录
				insuredCustomer.createDate = currentDate.toString();
				insuredCustomer.kind = 2;
				insuredCustomer.refInsurantId = insuredCustomer.id;
				long id = dataContainer.insertCustomerAutoId(insuredCustomer);
				if (id == -1) {
					Toast toast = Toast.makeText(LoadUlflDlg.this,
							"添加被保险人及保单失败！", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return false;
				}
				insuredCustomer.id = id;
			} else {
				if (insuredCustomer.kind != 1
						&& insuredCustomer.kind != 3) {
					// 更新被保人的隶属信息
					insuredCustomer.kind = 2;
				} else {
					// 更新投被保人的隶属信息
					insuredCustomer.kind = 3;
				}

				insuredCustomer.refInsurantId = insuredCustomer.id;
				dataContainer.updateCustomer(insuredCustomer);

			}
			// 类型既不是1也不是3时，重置为1
			if (insurantCustomer.kind != 1
					&& insurantCustomer.kind != 3) {
				insurantCustomer.kind = 1;
				dataContainer.updateCustomer(insurantCustomer);
			}
		}

		// The policy always links the policyholder's id, and the insured's id, or the
		// policyholder's again when relateInsurant is -1.
		insureRecord.insuredRelate = insureInfo.relateInsurant;
		insureRecord.refInsurantId = insurantCustomer.id;
		if (insureInfo.relateInsurant != -1) {
			insureRecord.refInsuredId = insuredCustomer.id;
		} else {
			insureRecord.refInsuredId = insurantCustomer.id;
		}

		// number is fixed at 1, so insuredAmount equals baseCoverage, e.g. 100000 × 1 = 100000.
		insureRecord.number = 1;
		insureRecord.insuredAmount = insureRecord.baseCoverage * insureRecord.number;
		insureRecord.status = 1;
		dataContainer.insertPolicy(insureRecord);

		return true;
	}

}
