/*
 * Runs a multi-page insurance purchase flow for one product and company, whose codes arrive as
 * intent extras. The applicant and insured customers come back from other activities as a
 * customer_id result. The policy options then cascade from the local database: the period list is
 * loaded first, payouts are filtered by the chosen period, and pay modes by both. The premium and
 * sum insured are priced from per-product fee and coverage tables. All steps write into the shared
 * policyRecord, applicantInfo and insuredInfo, which the confirmation and payment pages later
 * read, so the load methods must run in period, payout, paymode order before refreshOptionViews.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.AgeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InsureOnlineActivity extends Activity {

	// applicant information
	private TextView applicantNameView;
	TextView applicantIdView;
	private TextView applicantIncomeView;
	TextView applicantPhoneView;
	private TextView applicantAddressView;
	TextView applicantBankView;
	TextView applicantBankBranchView;
	TextView applicantBankAccountView;

	// insured information
	private TextView insuredNameView;
	private TextView insuredIdView;
	private TextView insuredIncomeView;
	private TextView insuredPhoneView;
	private TextView insuredAddressView;
	private TextView insuredBankView;

	// policy options
	TextView periodText;
	TextView payoutText;
	TextView paymodeText;
	TextView policyTitleView;

	// confirmation page
	TextView confirmPeriodView;
	TextView confirmPayoutView;
	TextView confirmPaymodeView;
	TextView confirmCompanyView;
	TextView confirmPremiumView;
	TextView confirmSumInsuredView;
	TextView confirmProductView;
	TextView confirmApplicantView;
	TextView confirmInsuredView;
	TextView confirmBankView;
	TextView confirmBankAccountView;

	// payment page
	TextView payProductView;
	TextView payCountView;
	TextView payPremiumView;
	TextView payCompanyView;
	TextView payCompanyInfoView;
	TextView payApplicantView;
	TextView payAccountNameView;
	TextView payBankView;

	Button backButton;
	Button relationButton;
	private Button chooseApplicantButton;
	private Button chooseInsuredButton;
	private Button newApplicantButton;
	private Button newInsuredButton;
	Button nextButton;
	private Button policyNextButton;
	Button confirmNextButton;

	ImageView stepImage1;
	ImageView stepImage2;
	ImageView stepImage3;
	ImageView stepImage4;
	private ImageView applicantArrow;
	private ImageView insuredArrow;
	private ImageView productImage;
	ImageView periodArrow;
	ImageView payoutArrow;
	ImageView paymodeArrow;

	private LinearLayout applicantEmptyLayout;
	private LinearLayout applicantInfoLayout;
	LinearLayout insuredEmptyLayout;
	LinearLayout insuredInfoLayout;
	/**
	 * stepPage1 to stepPage5 are the pages of the flow, and stepImage1 to stepImage4 are the
	 * progress images; their switching happens in the listeners, not in this class body.
	 */
	LinearLayout stepPage1;
	LinearLayout stepPage2;
	LinearLayout stepPage3;
	LinearLayout stepPage4;
	LinearLayout stepPage5;
	LinearLayout policyButtonLayout;
	LinearLayout confirmButtonLayout;
	LinearLayout paymentLayout;

	private RelativeLayout applicantLayout;
	RelativeLayout insuredLayout;
	RelativeLayout periodLayout;
	RelativeLayout payoutLayout;
	RelativeLayout paymodeLayout;

	/**
	 * The count field is the number of policies bought; its text watcher is attached in onCreate,
	 * while the premium and sum insured fields are written only by refreshPremium.
	 */
	EditText countEdit = null;
	private EditText sumInsuredEdit = null;
	private EditText premiumEdit = null;

	/**
	 * Fixed relationship labels; showInsuredInfo uses entry 0 when the insured and the applicant
	 * share a name.
	 */
	String[] relations = {"本人", "配偶", "子女", "父母", "亲戚", "雇佣"};
	/**
	 * The option arrays are rebuilt by the load methods with one label per query row, in row
	 * order, and are indexed by periodIndex, payoutIndex and paymodeIndex.
	 */
	String[] periodOptions;
	String[] paymodeOptions;
	String[] payoutOptions;
	String relationText = "";

	/**
	 * Query results for the three option levels; each load method replaces its list, and the index
	 * fields must stay within the new list's size.
	 */
	ArrayList<Object> periodList;
	ArrayList<Object> paymodeList;
	ArrayList<Object> payoutList;

	/**
	 * The insured's age, used as the bound in every option query and in the Age condition of the
	 * fee and coverage lookups.
	 */
	int insuredAge = 0;
	/**
	 * The index preselected in the most recent option dialog; showOptionDialog sets it from the
	 * index of the requested option type.
	 */
	int checkedIndex = 0;
	int periodIndex = 0;
	int payoutIndex = 0;
	int paymodeIndex = 0;

	/**
	 * These request codes equal the literals 1 and 2 that onActivityResult compares against.
	 */
	private final int applicantRequestCode = 1;
	private final int insuredRequestCode = 2;
	/**
	 * Stage numbers for start, applicant, insured, policy, confirm and pay, in flow order.
	 */
	private final int stepStart = 0;
	private final int stepApplicant = 1;
	private final int stepInsured = 2;
	private final int stepPolicy = 3;
	private final int stepConfirm = 4;
	private final int stepPay = 5;

	/**
	 * -1 means no customer has been picked, the same sentinel onActivityResult uses when no id is
	 * returned.
	 */
	long applicantCustomerId = -1L;
	long insuredCustomerId = -1L;
	int pendingRequestCode = -1;

	/**
	 * Progress flags that only ever go from false to true: onActivityResult sets applicantChosen,
	 * validateApplicant sets applicantComplete, loadPaymodeOptions sets paymodeChosen, and the
	 * mark methods set the rest.
	 */
	boolean applicantChosen = false;
	boolean insuredChosen = false;
	boolean applicantComplete = false;
	boolean insuredIsMale = true;
	boolean paymodeChosen = false;
	boolean policyInfoConfirmed = false;
	boolean orderConfirmed = false;
	boolean paymentConfirmed = false;

	/**
	 * The database access object obtained in onCreate; it answers every product, company,
	 * option-row and rate query below.
	 */
	DataContainer dataContainer2 = null;
	private UserInfoStore userInfoStore = null;
	CustomerInfo applicantInfo = null;
	CustomerInfo insuredInfo = null;
	private UserSelfInfo userSelfInfo = null;
	/**
	 * The order under construction, created in onCreate from the intent codes; the load methods
	 * fill its period, payout and paymode, and refreshPremium fills its premium and coverage
	 * amounts.
	 */
	DataContainer.Policy policyRecord = null;
	DataContainer.SafeKind productDetail = null;
	DataContainer.Company companyInfo = null;

	/**
	 * Each listener is built with a reference to this activity and is attached to its view in
	 * onCreate.
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);
	private View.OnClickListener confirmNextClickListener = new ConfirmNextClickListener(this);
	private View.OnClickListener relationClickListener = new RelationChoiceClickListener(this);
	private View.OnClickListener applicantLayoutClickListener = new EditInsuredCustomerListener(this);
	private View.OnClickListener insuredLayoutClickListener = new EditPolicyholderCustomerListener(this);
	private View.OnClickListener chooseApplicantClickListener = new PickPolicyholderListener(this);
	private View.OnClickListener chooseInsuredClickListener = new PickInsuredListener(this);
	private View.OnClickListener newApplicantClickListener = new AddCustomerListener(this);
	private View.OnClickListener newInsuredClickListener = new AddCustomerForInsuredListener(this);
	private View.OnClickListener nextStepClickListener = new InsureNextClickListener(this);
	private View.OnClickListener periodClickListener = new FirstFieldClickListener(this);
	private View.OnClickListener payoutClickListener = new SecondFieldClickListener(this);
	private View.OnClickListener paymodeClickListener = new ThirdFieldClickListener(this);
	private View.OnClickListener policyNextClickListener = new PolicyNextClickListener(this);
	private TextWatcher countWatcher = new AmountTextWatcher(this);
	private Handler payResultHandler = new PayResultHandler(this);

	// the insured's sex follows the chosen customer's gender; any other value keeps the setting
	void gender() {
		// A null insuredInfo also leaves the flag unchanged, so it stays at its default of male
		// until a customer sets it.
		if (insuredInfo != null && "男".equals(insuredInfo.gender))
			insuredIsMale = true;
		else if (insuredInfo != null && "女".equals(insuredInfo.gender))
			insuredIsMale = false;
	}

	void markInsuredChosen() {
		insuredChosen = true;
	}

	void markPolicyInfoConfirmed() {
		policyInfoConfirmed = true;
	}

	void markOrderConfirmed() {
		orderConfirmed = true;
	}

	void markPaymentConfirmed() {
		paymentConfirmed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findViewById cast below depends on this layout holding views of the matching
		// types.
		setContentView(2130903086);

		dataContainer2 = DataContainer.getInstance(this);
		userInfoStore = UserInfoStore.getInstance(this);
		userSelfInfo = UserInfoStore.loadUserInfo();

		backButton = (Button) findViewById(2131296281);
		relationButton = (Button) findViewById(2131296716);
		nextButton = (Button) findViewById(2131296690);
		stepImage1 = (ImageView) findViewById(2131296692);
		stepImage2 = (ImageView) findViewById(2131296693);
		stepImage3 = (ImageView) findViewById(2131296694);
		stepImage4 = (ImageView) findViewById(2131296695);
		stepPage5 = (LinearLayout) findViewById(2131296700);
		stepPage1 = (LinearLayout) findViewById(2131296696);
		stepPage2 = (LinearLayout) findViewById(2131296697);
		stepPage3 = (LinearLayout) findViewById(2131296698);
		stepPage4 = (LinearLayout) findViewById(2131296699);
		backButton.setOnClickListener(backClickListener);
		nextButton.setOnClickListener(nextStepClickListener);

		chooseApplicantButton = (Button) findViewById(2131296705);
		chooseInsuredButton = (Button) findViewById(2131296721);
		newApplicantButton = (Button) findViewById(2131296706);
		newInsuredButton = (Button) findViewById(2131296722);
		applicantArrow = (ImageView) findViewById(2131296703);
		insuredArrow = (ImageView) findViewById(2131296719);
		applicantLayout = (RelativeLayout) findViewById(2131296702);
		insuredLayout = (RelativeLayout) findViewById(2131296718);

		// Both customer rows stay disabled until a customer is picked; onActivityResult and
		// showInsuredInfo enable them.
		applicantLayout.setEnabled(false);
		insuredLayout.setEnabled(false);

		applicantEmptyLayout = (LinearLayout) findViewById(2131296704);
		applicantInfoLayout = (LinearLayout) findViewById(2131296707);
		applicantNameView = (TextView) findViewById(2131296708);
		applicantIdView = (TextView) findViewById(2131296709);
		applicantIncomeView = (TextView) findViewById(2131296710);
		applicantPhoneView = (TextView) findViewById(2131296711);
		applicantAddressView = (TextView) findViewById(2131296712);
		applicantBankView = (TextView) findViewById(2131296713);
		applicantBankBranchView = (TextView) findViewById(2131296714);
		applicantBankAccountView = (TextView) findViewById(2131296715);

		insuredEmptyLayout = (LinearLayout) findViewById(2131296720);
		insuredInfoLayout = (LinearLayout) findViewById(2131296723);
		insuredNameView = (TextView) findViewById(2131296724);
		insuredIdView = (TextView) findViewById(2131296725);
		insuredIncomeView = (TextView) findViewById(2131296726);
		insuredPhoneView = (TextView) findViewById(2131296727);
		insuredAddressView = (TextView) findViewById(2131296728);
		insuredBankView = (TextView) findViewById(2131296729);

		relationButton.setOnClickListener(relationClickListener);
		applicantLayout.setOnClickListener(applicantLayoutClickListener);
		insuredLayout.setOnClickListener(insuredLayoutClickListener);
		chooseApplicantButton.setOnClickListener(chooseApplicantClickListener);
		chooseInsuredButton.setOnClickListener(chooseInsuredClickListener);
		newApplicantButton.setOnClickListener(newApplicantClickListener);
		newInsuredButton.setOnClickListener(newInsuredClickListener);

		productImage = (ImageView) findViewById(2131297403);
		periodArrow = (ImageView) findViewById(2131297032);
		payoutArrow = (ImageView) findViewById(2131297036);
		paymodeArrow = (ImageView) findViewById(2131297040);

		policyTitleView = (TextView) findViewById(2131297695);
		periodText = (TextView) findViewById(2131297031);
		payoutText = (TextView) findViewById(2131297035);
		paymodeText = (TextView) findViewById(2131297039);
		confirmProductView = (TextView) findViewById(2131297094);
		confirmPeriodView = (TextView) findViewById(2131297097);
		confirmPayoutView = (TextView) findViewById(2131297098);
		confirmPaymodeView = (TextView) findViewById(2131297099);
		confirmCompanyView = (TextView) findViewById(2131296525);
		confirmPremiumView = (TextView) findViewById(2131296386);
		confirmSumInsuredView = (TextView) findViewById(2131297100);
		confirmApplicantView = (TextView) findViewById(2131297699);
		confirmInsuredView = (TextView) findViewById(2131296636);
		confirmBankView = (TextView) findViewById(2131297700);
		confirmBankAccountView = (TextView) findViewById(2131297701);
		paymentLayout = (LinearLayout) findViewById(2131297687);

		sumInsuredEdit = (EditText) findViewById(2131297041);
		countEdit = (EditText) findViewById(2131297044);
		premiumEdit = (EditText) findViewById(2131297042);
		policyNextButton = (Button) findViewById(2131297696);
		confirmNextButton = (Button) findViewById(2131297698);
		periodLayout = (RelativeLayout) findViewById(2131297029);
		payoutLayout = (RelativeLayout) findViewById(2131297033);
		paymodeLayout = (RelativeLayout) findViewById(2131297037);
		policyButtonLayout = (LinearLayout) findViewById(2131297694);
		confirmButtonLayout = (LinearLayout) findViewById(2131297697);

		policyNextButton.setOnClickListener(policyNextClickListener);
		confirmNextButton.setOnClickListener(confirmNextClickListener);
		periodLayout.setOnClickListener(periodClickListener);
		payoutLayout.setOnClickListener(payoutClickListener);
		paymodeLayout.setOnClickListener(paymodeClickListener);
		// The watcher is attached before the count is preset further down, so that preset already
		// fires it once.
		countEdit.addTextChangedListener(countWatcher);

		payProductView = (TextView) findViewById(2131296382);
		payCountView = (TextView) findViewById(2131297688);
		payPremiumView = (TextView) findViewById(2131297390);
		payCompanyView = (TextView) findViewById(2131297689);
		payCompanyInfoView = (TextView) findViewById(2131297692);
		payApplicantView = (TextView) findViewById(2131297693);
		payAccountNameView = (TextView) findViewById(2131297690);
		payBankView = (TextView) findViewById(2131297691);

		// product and company codes come from the previous page
		policyRecord = new DataContainer.Policy();
		Intent intent = getIntent();
		policyRecord.productCode = intent.getStringExtra("IPC");
		policyRecord.companyCode = intent.getStringExtra("ICC");

		// productDetail may come back null; the count preset below is skipped then, but
		// refreshPremium, validateCount and both fill methods dereference it.
		productDetail = dataContainer2.getSafeKind(policyRecord.productCode, false, false, true);
		// quoteSql turns a null company code into the quoted text null, so the query still runs.
		companyInfo = (DataContainer.Company) dataContainer2.queryCompany("where ICC=" + quoteSql(policyRecord.companyCode));

		if (productDetail != null) {
			productImage.setImageBitmap(productDetail.icon);
			// The count starts at the product's n1 value.
			countEdit.setText(Integer.toString(productDetail.n1));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back shows the exit confirmation and returns true, consuming the key so the activity is
		// not closed at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// checks the applicant's data and marks it complete when nothing is missing
	void validateApplicant() {
		// Checks run in order, and only the first failing one shows a message; applicantComplete
		// is set only when every check passes and is never cleared here. Both applicantInfo and
		// insuredInfo must be non-null, since the insured's ID number is checked as well.
		if (applicantInfo.marital == null || applicantInfo.marital.equals("")) {
			Toast.makeText(this, "投保人的婚姻状况不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantIdView.getText().equals("") || applicantInfo.position == null) {
			Toast.makeText(this, "投保人的证件不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantInfo.position == null || applicantInfo.position.equals("")) {
			Toast.makeText(this, "投保人的职位不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantInfo.yearIncome == null || applicantInfo.yearIncome.equals("")) {
			Toast.makeText(this, "投保人的年收入不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantInfo.job == null || applicantInfo.job.equals("")) {
			Toast.makeText(this, "投保人的职业类别不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantInfo.education == null || applicantInfo.education.equals("")) {
			Toast.makeText(this, "投保人的学历不能为空！", Toast.LENGTH_LONG).show();
		} else if (insuredInfo.identNum == null || insuredInfo.identNum.equals("")) {
			Toast.makeText(this, "被保险人的证件不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantPhoneView.getText().equals("")) {
			Toast.makeText(this, "投保人的电话不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantBankView.getText().equals("")) {
			Toast.makeText(this, "投保人的地址不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantBankBranchView.getText().equals("")) {
			Toast.makeText(this, "投保人的开户行不能为空！", Toast.LENGTH_LONG).show();
		} else if (applicantBankAccountView.getText().equals("")) {
			Toast.makeText(this, "投保人的开户行帐号不能为空！", Toast.LENGTH_LONG).show();
		} else {
			applicantComplete = true;
		}
	}

	// age in years from the birth date up to today
	private static int computeAge(CustomerInfo info) {
		// Builds today's date as year-month-day with two-digit month and day; Calendar months
		// start at 0, so March becomes 03, and the age comes from AgeUtils.yearsBetween on the
		// birthday and that date.
		Calendar temp = Calendar.getInstance();
		StringBuilder builder = new StringBuilder();
		builder.append(temp.get(Calendar.YEAR)).append("-");
		builder.append(String.format("%02d", temp.get(Calendar.MONTH) + 1)).append("-");
		builder.append(String.format("%02d", temp.get(Calendar.DAY_OF_MONTH)));
		return AgeUtils.yearsBetween(info.birthday, builder.toString());
	}

	// wraps a value in double quotes for use in a query, doubling any embedded quotes
	private static String quoteSql(String value) {
		// For example, a"b becomes "a""b" with the outer quotes added; String.valueOf turns null
		// into the text null.
		return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Fills the confirmation page and needs productDetail, companyInfo, applicantInfo and
	 * insuredInfo all non-null.
	 */
	void fillPolicyConfirmation() {
		confirmProductView.setText(productDetail.shortName);
		confirmPeriodView.setText(policyRecord.period);
		confirmPayoutView.setText(policyRecord.payout);
		confirmPaymodeView.setText(policyRecord.paymode);
		confirmCompanyView.setText(companyInfo.shortName);
		// "#.00" keeps two decimals, so 1234.5 shows as 1234.50 and 0.5 as .50; "#" rounds the sum
		// insured to a whole number.
		String annualPremium = new DecimalFormat("#.00").format(policyRecord.premium);
		String sumInsured = new DecimalFormat("#").format(policyRecord.insuredAmount);
		confirmPremiumView.setText(annualPremium);
		confirmSumInsuredView.setText(sumInsured);
		// Ages are recomputed from the birthdays each time, so they follow the current date.
		confirmApplicantView.setText(applicantInfo.name + " " + applicantInfo.gender + " "
				+ computeAge(applicantInfo) + "岁");
		confirmInsuredView.setText(insuredInfo.name + " " + insuredInfo.gender + " "
				+ computeAge(insuredInfo) + "岁 与投保人关系：" + relationText);
		confirmBankView.setText(applicantInfo.bank);
		confirmBankAccountView.setText(applicantInfo.bankNumber);
	}

	final void showInsuredInfo() {
		String extra_occupation = "";
		// Enables the insured row and swaps the empty placeholder for the detail block.
		insuredLayout.setEnabled(true);
		insuredArrow.setVisibility(View.VISIBLE);
		insuredEmptyLayout.setVisibility(View.GONE);
		insuredInfoLayout.setVisibility(View.VISIBLE);

		insuredNameView.setText(insuredInfo.name + " " + insuredInfo.gender + " " + computeAge(insuredInfo) + "岁 "
				+ insuredInfo.marital + " " + insuredInfo.education);
		insuredIdView.setText(insuredInfo.identType + insuredInfo.identNum);
		// The income suffix appears only when yearIncome is non-empty; a value of 20 adds "
		// 年收入20万".
		if (insuredInfo.yearIncome != null && !insuredInfo.yearIncome.equals(""))
			extra_occupation = " 年收入" + insuredInfo.yearIncome + "万";
		// Shows the position alone when there is no job category, otherwise the position with the
		// job in parentheses.
		if (insuredInfo.job == null || insuredInfo.job.equals(""))
			insuredIncomeView.setText(insuredInfo.position + extra_occupation);
		else
			insuredIncomeView.setText(insuredInfo.position + "(" + insuredInfo.job + ") " + extra_occupation);
		insuredPhoneView.setText(insuredInfo.mobile);
		insuredAddressView.setText(insuredInfo.address);
		insuredBankView.setText(insuredInfo.bank);
		// Needs applicantInfo set; when the names match, the relation button is preset to the
		// first relation, and otherwise its text is left as it was.
		if (insuredInfo.name.equals(applicantInfo.name))
			relationButton.setText("投保人与被保险人关系：" + relations[0]);
	}

	void refreshOptionViews() {
		// Needs all three option arrays loaded, with each index inside its array; an empty array
		// leaves that row untouched.
		if (periodOptions.length > 0) {
			periodText.setText(periodOptions[periodIndex]);
			// With a single option there is nothing to choose, so the arrow is hidden and the row
			// disabled.
			if (periodOptions.length == 1) {
				periodArrow.setVisibility(View.INVISIBLE);
				periodLayout.setEnabled(false);
			} else {
				periodArrow.setVisibility(View.VISIBLE);
				periodLayout.setEnabled(true);
			}
		}
		if (payoutOptions.length > 0) {
			payoutText.setText(payoutOptions[payoutIndex]);
			if (payoutOptions.length == 1) {
				payoutArrow.setVisibility(View.INVISIBLE);
				payoutLayout.setEnabled(false);
			} else {
				payoutArrow.setVisibility(View.VISIBLE);
				payoutLayout.setEnabled(true);
			}
		}
		if (paymodeOptions.length > 0) {
			paymodeText.setText(paymodeOptions[paymodeIndex]);
			if (paymodeOptions.length == 1) {
				paymodeArrow.setVisibility(View.INVISIBLE);
				paymodeLayout.setEnabled(false);
			} else {
				paymodeArrow.setVisibility(View.VISIBLE);
				paymodeLayout.setEnabled(true);
			}
		}
		// Passes false so the basePremium already computed in loadPaymodeOptions is reused rather
		// than queried again.
		refreshPremium(false);
	}

	/**
	 * Fills the payment page; the premium uses the same two-decimal format as the confirmation
	 * page, followed by the currency sign 元.
	 */
	void fillPaymentInfo() {
		payProductView.setText(productDetail.fullName);
		payCountView.setText(String.valueOf(policyRecord.number));
		String annualPremium = new DecimalFormat("#.00").format(policyRecord.premium);
		payPremiumView.setText(annualPremium + "元");
		payApplicantView.setText(applicantInfo.name);
		payCompanyView.setText(companyInfo.shortName);
		payCompanyInfoView.setText(companyInfo.fullName);
		payAccountNameView.setText(applicantInfo.name);
		payBankView.setText(applicantInfo.bank);
	}

	final void showExitDialog() {
		// The icon is a drawable resource; confirming goes to ExitOnConfirmListener and cancelling
		// to DismissDialogListener.
		new AlertDialog.Builder(this).setTitle("提示").setIcon(2130838287)
				.setMessage("确定退出投保流程吗？")
				.setPositiveButton("确定", new ExitOnConfirmListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this))
				.create().show();
	}

	// type: -1 paymode, 0 period, 1 payout
	void showOptionDialog(String[] options, int type) {
		// Any type other than -1, 0 or 1 leaves checkedIndex at its previous value.
		switch (type) {
			case -1:
				checkedIndex = paymodeIndex;
				break;
			case 0:
				checkedIndex = periodIndex;
				break;
			case 1:
				checkedIndex = payoutIndex;
				break;
			default:
				break;
		}
		// The type is passed on so the choice listener knows which option level the picked index
		// belongs to.
		new AlertDialog.Builder(this).setSingleChoiceItems(options, checkedIndex, new ChoiceDialogListener(this, type))
				.create().show();
	}

	void loadPeriodOptions() {
		// Male rows must match Sex greater than 0 and female rows Sex other than 1, so a row with
		// Sex 2 matches both.
		int age = insuredAge;
		String ageCondition;
		String rateCondition;
		if (insuredIsMale) {
			ageCondition = " AND Mage1 <= " + age + " AND Mage2 >= " + age;
			rateCondition = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0";
		} else {
			ageCondition = " AND Fage1 <= " + age + " AND Fage2 >= " + age;
			rateCondition = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1";
		}
		String sellingCondition = ageCondition + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		// For a 30-year-old male this yields where ICC="c" AND IPC="p" AND FromAge <= 30 AND ToAge
		// >= 30 AND Sex > 0 GROUP BY Period, giving one row per distinct period.
		String where = "where ICC=" + quoteSql(policyRecord.companyCode) + " AND IPC=" + quoteSql(policyRecord.productCode)
				+ rateCondition + " GROUP BY Period";
		// The old list is cleared before it is replaced by the new query result.
		if (periodList != null && periodList.size() != 0) {
			periodList.clear();
		}
		periodList = dataContainer2.queryPaymodes(where);
		// Takes the period at periodIndex as the current choice; an empty result clears period,
		// payout and paymode, because the later levels depend on it.
		if (periodList != null && periodList.size() != 0) {
			DataContainer.PaymentMode option = (DataContainer.PaymentMode) periodList.get(periodIndex);
			policyRecord.period = option.period;
		} else {
			policyRecord.period = "";
			policyRecord.payout = "";
			policyRecord.paymode = "";
		}
		// One label per returned row, in the same order as periodList, so a dialog index maps
		// straight back to a row.
		periodOptions = new String[periodList.size()];
		for (int i = 0; i < periodList.size(); i++) {
			DataContainer.PaymentMode option = (DataContainer.PaymentMode) periodList.get(i);
			periodOptions[i] = option.period;
			periodOptions[i].equals(policyRecord.period);
		}
	}

	void loadPayoutOptions() {
		int age = insuredAge;
		String ageCondition;
		String rateCondition;
		if (insuredIsMale) {
			ageCondition = " AND Mage1 <= " + age + " AND Mage2 >= " + age;
			rateCondition = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0";
		} else {
			ageCondition = " AND Fage1 <= " + age + " AND Fage2 >= " + age;
			rateCondition = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1";
		}
		String sellingCondition = ageCondition + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		// Adds the chosen period to the filter, so loadPeriodOptions must run first; an empty
		// result clears payout and paymode.
		String where = "where ICC=" + quoteSql(policyRecord.companyCode) + " AND IPC=" + quoteSql(policyRecord.productCode)
				+ " AND Period=" + quoteSql(policyRecord.period) + rateCondition + " GROUP BY Payout";
		if (payoutList != null && payoutList.size() != 0) {
			payoutList.clear();
		}
		payoutList = dataContainer2.queryPaymodes(where);
		if (payoutList != null && payoutList.size() != 0) {
			// payoutIndex must fall within the new list, since it is reused from the previous
			// selection.
			DataContainer.PaymentMode option = (DataContainer.PaymentMode) payoutList.get(payoutIndex);
			policyRecord.payout = option.payout;
		} else {
			policyRecord.payout = "";
			policyRecord.paymode = "";
		}
		payoutOptions = new String[payoutList.size()];
		for (int i = 0; i < payoutList.size(); i++) {
			DataContainer.PaymentMode option = (DataContainer.PaymentMode) payoutList.get(i);
			payoutOptions[i] = option.payout;
			payoutOptions[i].equals(policyRecord.payout);
		}
	}

	void loadPaymodeOptions() {
		int age = insuredAge;
		String ageCondition;
		String rateCondition;
		if (insuredIsMale) {
			ageCondition = " AND Mage1 <= " + age + " AND Mage2 >= " + age;
			rateCondition = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0";
		} else {
			ageCondition = " AND Fage1 <= " + age + " AND Fage2 >= " + age;
			rateCondition = " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1";
		}
		String sellingCondition = ageCondition + " AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		// Filters by both the chosen period and payout, so it must follow the two earlier loads.
		String where = "where ICC=" + quoteSql(policyRecord.companyCode) + " AND IPC=" + quoteSql(policyRecord.productCode)
				+ " AND Period=" + quoteSql(policyRecord.period) + " AND Payout=" + quoteSql(policyRecord.payout)
				+ rateCondition + " GROUP BY Paymode";
		if (paymodeList != null && paymodeList.size() != 0) {
			paymodeList.clear();
		}
		paymodeList = dataContainer2.queryPaymodes(where);
		if (paymodeList != null && paymodeList.size() != 0) {
			DataContainer.PaymentMode option = (DataContainer.PaymentMode) paymodeList.get(paymodeIndex);
			policyRecord.paymode = option.paymode;
			// A pay mode being available also triggers pricing: calcFee stores the per-policy base
			// premium, which refreshPremium(false) later multiplies by the count.
			paymodeChosen = true;
			policyRecord.basePremium = calcFee();
		} else {
			// With no rows, the pay mode is cleared and basePremium keeps whatever value it held
			// before.
			policyRecord.paymode = "";
		}
		paymodeOptions = new String[paymodeList.size()];
		for (int i = 0; i < paymodeList.size(); i++) {
			DataContainer.PaymentMode option = (DataContainer.PaymentMode) paymodeList.get(i);
			paymodeOptions[i] = option.paymode;
			paymodeOptions[i].equals(policyRecord.paymode);
		}
	}

	void refreshPremium(boolean forceCalc) {
		// True re-runs the fee query; false trusts the stored basePremium.
		if (forceCalc)
			policyRecord.basePremium = calcFee();
		// For example, 2 policies at a base of 150.5 give a premium of 301.0.
		policyRecord.premium = policyRecord.number * policyRecord.basePremium;
		// beeType 1 means the coverage is the product's fixed bee value rather than a table
		// lookup.
		if (productDetail.beeType == 1) {
			policyRecord.baseCoverage = productDetail.bee;
			// With ips 1 and bee 10000, 3 policies at a base of 200 give 10000 + 2 × 200 = 10400;
			// otherwise the result is 10000 × 3 = 30000.
			if (productDetail.ips == 1)
				policyRecord.insuredAmount = productDetail.bee + (policyRecord.number - 1.0F) * policyRecord.basePremium;
			else
				policyRecord.insuredAmount = productDetail.bee * policyRecord.number;
		} else {
			// The coverage table is the lowercased product code plus _bee; if it is missing, a
			// toast is shown, the rate becomes 0, and so the insured amount is 0.
			String table = policyRecord.productCode.toLowerCase() + "_bee";
			double rate;
			if (!dataContainer2.tableExists(table)) {
				Toast temp = Toast.makeText(this, "表" + table + "不存在", Toast.LENGTH_SHORT);
				temp.setGravity(Gravity.CENTER, 0, 0);
				temp.show();
				rate = 0.0;
			} else {
				int age = insuredAge;
				int sex = (insuredIsMale) ? 1 : 0;
				int where_and = 0;
				// Only columns the table actually has become conditions, in the fixed order Age,
				// Sex, Period, Payout, Number, and only the first one goes without a leading and.
				String formula = "select " + quoteSql(policyRecord.paymode) + " from " + quoteSql(table);
				StringBuilder sql_str = new StringBuilder();
				sql_str.append(formula);
				if (dataContainer2.checkColumnExists(table, "Age")) {
					sql_str.append("age=" + age);
					where_and++;
				}
				if (dataContainer2.checkColumnExists(table, "Sex")) {
					if (where_and > 0)
						sql_str.append(" and Sex=" + sex);
					else
						sql_str.append("Sex=" + sex);
					where_and++;
				}
				if (dataContainer2.checkColumnExists(table, "Period")) {
					if (where_and > 0)
						sql_str.append(" and Period=" + quoteSql(policyRecord.period));
					else
						sql_str.append("Period=" + quoteSql(policyRecord.period));
					where_and++;
				}
				if (dataContainer2.checkColumnExists(table, "Payout")) {
					if (where_and > 0)
						sql_str.append(" and Payout=" + quoteSql(policyRecord.payout));
					else
						sql_str.append("Payout=" + quoteSql(policyRecord.payout));
					where_and++;
				}
				if (dataContainer2.checkColumnExists(table, "Number")) {
					if (where_and > 0)
						sql_str.append(" and Number=" + policyRecord.number);
					else
						sql_str.append("Number=" + policyRecord.number);
					where_and++;
				}
				// the conditions are appended directly after the select, so the where goes in between
				if (where_and > 0)
					sql_str.insert(formula.length(), " where ");
				// With only Sex and Period columns, a male insured, product ABC, mode M and period
				// P, this gives select "M" from "abc_bee" where Sex=1 and Period="P".
				rate = dataContainer2.queryDouble(sql_str.toString());
			}
			policyRecord.baseCoverage = rate;
			// The insured amount is the per-policy rate times the count, for example 5000 × 3 =
			// 15000.
			policyRecord.insuredAmount = policyRecord.baseCoverage * policyRecord.number;
		}
		// The premium shows two decimals and the sum insured is rounded to a whole number before
		// both are written to their fields.
		DecimalFormat df = new DecimalFormat("#.00");
		String annualPremium = df.format(policyRecord.premium);
		df = new DecimalFormat("#");
		String sumInsured = df.format(policyRecord.insuredAmount);
		premiumEdit.setText(annualPremium);
		sumInsuredEdit.setText(sumInsured);
	}

	final double calcFee() {
		// The fee table is the lowercased product code plus _fee; a missing table gives a toast
		// and a fee of 0.
		String table = policyRecord.productCode.toLowerCase() + "_fee";
		if (!dataContainer2.tableExists(table)) {
			Toast temp = Toast.makeText(this, "表" + table + "不存在", Toast.LENGTH_SHORT);
			temp.setGravity(Gravity.CENTER, 0, 0);
			temp.show();
			return 0.0;
		}
		int age = insuredAge;
		int sex = (insuredIsMale) ? 1 : 0;
		int where_and = 0;
		String formula = "select " + quoteSql(policyRecord.paymode) + " from " + quoteSql(table);
		StringBuilder sql_str = new StringBuilder();
		sql_str.append(formula);
		// The same condition scheme as in refreshPremium: a male aged 30 in a table with Age and
		// Sex columns gives select "M" from "abc_fee" where Age=30 and Sex=1.
		if (dataContainer2.checkColumnExists(table, "Age")) {
			sql_str.append("Age=" + age);
			where_and++;
		}
		if (dataContainer2.checkColumnExists(table, "Sex")) {
			if (where_and > 0)
				sql_str.append(" and Sex=" + sex);
			else
				sql_str.append("Sex=" + sex);
			where_and++;
		}
		if (dataContainer2.checkColumnExists(table, "Period")) {
			if (where_and > 0)
				sql_str.append(" and Period=" + quoteSql(policyRecord.period));
			else
				sql_str.append("Period=" + quoteSql(policyRecord.period));
			where_and++;
		}
		if (dataContainer2.checkColumnExists(table, "Payout")) {
			if (where_and > 0)
				sql_str.append(" and Payout=" + quoteSql(policyRecord.payout));
			else
				sql_str.append("Payout=" + quoteSql(policyRecord.payout));
			where_and++;
		}
		if (dataContainer2.checkColumnExists(table, "Number")) {
			if (where_and > 0)
				sql_str.append(" and Number=" + policyRecord.number);
			else
				sql_str.append("Number=" + policyRecord.number);
			where_and++;
		}
		// Inserting at formula.length() puts the where between the from clause and the first
		// condition; with no matching columns the query carries no filter at all.
		if (where_and > 0)
			sql_str.insert(formula.length(), " where ");
		return dataContainer2.queryDouble(sql_str.toString());
	}

	// returns 1 when the count is invalid or too large, 0 when it is accepted
	float validateCount(String str) {
		float error = 1.0F;
		float count;
		try {
			// Text that is not a number, such as abc, lands here and returns 1 after showing the
			// count-too-large message.
			count = Float.parseFloat(str);
		} catch (Exception e) {
			e.printStackTrace();
			Toast temp = Toast.makeText(this, "投保份数过大！", Toast.LENGTH_LONG);
			temp.setGravity(Gravity.CENTER, 0, 0);
			temp.show();
			return error;
		}
		// n2 is the product's maximum count: with n2 = 10, a count of 10 returns 0 and 10.5
		// returns 1; fractional counts below the limit, such as 2.5, are accepted.
		if ((double) productDetail.n2 < count) {
			Toast temp = Toast.makeText(this, "投保份数不能大于此产品的最大投保份数(" + productDetail.n2 + "份)！", Toast.LENGTH_LONG);
			temp.setGravity(Gravity.CENTER, 0, 0);
			temp.show();
		} else {
			error = 0.0F;
		}
		return error;
	}

	boolean feeTableExists() {
		boolean exists = false;
		// Uses the same table name and message as calcFee, but only reports whether the table
		// exists.
		String table = policyRecord.productCode.toLowerCase() + "_fee";
		if (!dataContainer2.tableExists(table)) {
			Toast temp = Toast.makeText(this, "表" + table + "不存在", Toast.LENGTH_SHORT);
			temp.setGravity(Gravity.CENTER, 0, 0);
			temp.show();
		} else {
			exists = true;
		}
		return exists;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		long id;
		// A missing intent or a missing customer_id extra both give -1, and then nothing changes.
		if (data != null)
			id = data.getLongExtra("customer_id", -1L);
		else
			id = -1L;
		if (id != -1L) {
			// An id that no longer matches a stored customer ends handling without any change.
			CustomerInfo info = DataContainer.getCustomerById(id);
			if (info == null) return;
			// Code 1 is the applicant pick, and it is handled only when the result is RESULT_OK.
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					int age = computeAge(info);
					// The id and info are stored even for a minor, but then applicantChosen stays
					// unset and the row is reset to its empty state.
					applicantCustomerId = id;
					applicantInfo = info;
					// Age is in whole years, so a customer aged 17 is refused and one aged 18 is
					// accepted.
					if (age < 18) {
						Toast.makeText(this, "未成年不能做为投保人", Toast.LENGTH_LONG).show();
						applicantLayout.setEnabled(false);
						applicantArrow.setVisibility(View.GONE);
						applicantEmptyLayout.setVisibility(View.VISIBLE);
						applicantInfoLayout.setVisibility(View.GONE);
					} else {
						String extra_occupation = "";
						applicantLayout.setEnabled(true);
						applicantArrow.setVisibility(View.VISIBLE);
						applicantEmptyLayout.setVisibility(View.GONE);
						applicantInfoLayout.setVisibility(View.VISIBLE);

						applicantNameView.setText(applicantInfo.name + " " + applicantInfo.gender + " " + computeAge(applicantInfo) + "岁 "
								+ applicantInfo.marital + " " + applicantInfo.education);
						applicantIdView.setText(applicantInfo.identType + applicantInfo.identNum);
						if (applicantInfo.yearIncome != null && !applicantInfo.yearIncome.equals(""))
							extra_occupation = " 年收入" + applicantInfo.yearIncome + "万";
						if (applicantInfo.job == null || applicantInfo.job.equals(""))
							applicantIncomeView.setText(applicantInfo.position + extra_occupation);
						else
							applicantIncomeView.setText(applicantInfo.position + "(" + applicantInfo.job + ") " + extra_occupation);
						applicantPhoneView.setText(applicantInfo.mobile);
						applicantAddressView.setText(applicantInfo.address);
						applicantBankView.setText(applicantInfo.bank);
						applicantBankBranchView.setText(applicantInfo.bank);
						applicantBankAccountView.setText(applicantInfo.bankNumber);
						// Set only after the applicant's details are on screen, which
						// validateApplicant then reads.
						applicantChosen = true;
					}
				}
			} else if (requestCode == 2 && resultCode == RESULT_OK) {
				// Code 2 is the insured pick; there is no age limit, and any earlier insured is
				// replaced.
				insuredCustomerId = id;
				insuredInfo = info;
				// The same gender mapping as gender(): male sets true, female sets false, and any
				// other value keeps the previous setting.
				if (insuredInfo.gender.equals("男"))
					insuredIsMale = true;
				else if (insuredInfo.gender.equals("女"))
					insuredIsMale = false;
				// Also enables the insured row and may preset the relation button when the name
				// matches the applicant's.
				showInsuredInfo();
			}
		}
	}
}
