/*
 * Runs one Android screen whose fields hold both the widget references and the working state of
 * several calculators. onCreate finds the widgets, fills defaults from the system parameters,
 * installs two list adapters and attaches listener objects that the constructor built around this
 * activity. The static methods calculateSingleDeposit and calculateRegularDeposit read the
 * principal, rate, years and count inputs and check them, showing a toast on the first failure.
 * They then fill adapterA with one row per year, choosing simple, compound or bank-table interest
 * by typeCodeA. isAgeValid checks the age, year and tier inputs, queryAreaCursor reads per-area
 * rows from the local database, and onCreateDialog builds four pick lists. Everything except the
 * constructor needs onCreate to have run first, because the widgets, adapters and database handle
 * are only assigned there.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 养老保险主界面
 * */
public class Conews extends Activity {
	/**
	 * Widgets assigned in onCreate. The package-private ones are read and written directly by the
	 * static calculators, which receive the activity as a parameter instead of using this.
	 */
	Button btnCalcFirst;
	Button btnCalcSecond;
	Button btnCalcThird;
	EditText countEdit;
	EditText principalEdit;
	RadioButton radioFirst;
	RadioButton radioSecond;
	LinearLayout panelPeriod;
	LinearLayout panelRate;
	LinearLayout panelYears;
	LinearLayout panelAmount;
	private RadioGroup radioGroup;
	EditText rateEdit;
	EditText yearsEdit;
	EditText amountEdit;
	private Button btnReset;
	private Button btnClear;
	private Button btnBack;
	private Button btnHelp;
	private Button btnQuery;
	private Button btnSubmit;
	TextView resultText;
	TextView resultTitleText;
	TextView resultUnitText;
	TextView presentValueText;
	TextView infoText;
	Button btnTop;

	private ListView listViewA = null;
	private ListView listViewB = null;
	EditText ageEdit;
	EditText birthYearEdit;
	ListAdapter adapterA = null;
	ListAdapter adapterB = null;
	private Button btnAdd;
	private Button btnRemove;
	EditText pensionEdit;
	TextView labelD;
	TextView labelA;
	TextView rateLabel;
	TextView labelC;

	private final int modeOne = 1;
	private final int modeTwo = 2;
	private final int modeThree = 3;
	private final int modeFour = 4;

	/**
	 * Texts of the row being built. The calculators overwrite rowNumber and principalText on every
	 * row, so after a run they hold the last row's values, not a total.
	 */
	String rowNumber = "";
	String principalText = "";
	String interestText = "";
	String totalText = "";
	/**
	 * 城市
	 */
	String area = "";
	/**
	 * Price-rise percentage copied from the system parameters in onCreate and shown in rateText.
	 */
	private float currentRate;
	int payIndex;
	String selectedArea;
	int extraYears;
	String selectedLevel;
	String selectedTier;
	double pensionAmount;
	double personalAmount;
	double totalAmount;

	/**
	 * Parsed copies of ageEdit and birthYearEdit. isAgeValid stores them before its range checks,
	 * so they are updated even when validation fails.
	 */
	int birthYear;
	int age;
	/**
	 * typeCodeA selects the interest formula in both calculators and starts as "1" from onCreate.
	 * In calculateSingleDeposit only "1" and "2" produce rows, and calculateRegularDeposit also
	 * handles "3". Any other value leaves list A blank once the inputs pass validation.
	 */
	String typeCodeA = "";
	String typeCodeB = "";
	String payGrade = "100";
	int tierIndex = 0;

	/**
	 * Database handle from ProdDatabaseManager, used by the bankRate query in
	 * calculateRegularDeposit and by queryAreaCursor. It is null until onCreate runs.
	 */
	SQLiteDatabase database = null;
	Context context = null;

	private ProdDatabaseManager databaseManager = null;
	private DataContainer dataContainer = null;
	private UserInfoStore sessionManager = null;
	private UserSelfInfo selfInfo = null;
	TextView rateText;
	/**
	 * System parameters read once in onCreate for the region, pay rate, price rate and default
	 * savings rate.
	 */
	DataContainer.SysParams insuranceConfig = null;
	float ratioFloat = 1.0F;
	double initialAmount = 0.0;

	/**
	 * Working state of the bank-table mode of calculateRegularDeposit. These are fields rather
	 * than locals because values must survive between loop passes. accumulatedInterest from year 3
	 * feeds the year 4 step, and interestTotal and principalWithInterest set at a five-year
	 * settlement feed the four years that follow it.
	 */
	double bankRate;
	double principalWithInterest;
	double accumulatedInterest;
	double compoundBalance;
	double interestTotal;
	double baseInterest = 0.0;
	double firstInterest = 0.0;
	double secondInterest = 0.0;
	double thirdInterest = 0.0;
	double fourthInterest = 0.0;
	int remainingYears;
	int yearIndex;

	// 社保养老金测算 (QueryClickListener): years to retirement and years paid, the personal account,
	// this and last year's contribution base, the monthly pension and the texts of one result row
	int intC;
	int intE;
	double zeroAmount;
	double tempAmountI;
	double tempAmountJ;
	double tempAmountG;
	String stringK;
	String stringL;
	String stringM;
	String textT;
	String textU;
	String textR;

	/**
	 * Percent strings from the newest bankRate row, filled only when that query returns a row.
	 * Otherwise they keep whatever an earlier run left, which is null on the first run.
	 */
	String oneYearRate;
	String twoYearRate;
	String threeYearRate;
	String fiveYearRate;

	/**
	 * Builds every click listener around this activity before onCreate runs, so onCreate only has
	 * to attach them. The same instances are kept in fields for the life of the screen.
	 */
	public Conews() {
		calcListenerA = new FinishClickListener3(this);
		rowListener = new ShowSelectDialogClickListener(this);
		pensionListener = new ShowOtherDialogClickListener(this);
		resetListener = new OpenConewsExplainClickListener(this);
		secondTypeListener = new ModeToggleListener(this);
		firstTypeListener = new TabOneClickListener(this);
		thirdTypeListener = new TabTwoClickListener(this);
		fourthTypeListener = new TabThreeClickListener(this);
		submitListener = new PensionCalcClickListener2(this);
		areaListener = new ShowDialogOneListener(this);
		amountListener = new ShowDialogTwoListener(this);
		queryListener = new QueryClickListener(this);
	}

	/**
	 * Order matters in this method. The adapters must exist before resetListA and resetListB fill
	 * them, and btnReset must be found before setupResetButton attaches to it. The database handle
	 * and system parameters must be loaded before the defaults below are written into the views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView adds the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.conews);

		dataContainer = DataContainer.getInstance(this);
		sessionManager = UserInfoStore.getInstance(this);
		selfInfo = UserInfoStore.loadUserInfo();
		insuranceConfig = dataContainer.getSysParams();

		context = this;

		databaseManager = ProdDatabaseManager.getInstance(this);
		database = databaseManager.getDatabase();

		// With "1" the calculators start with the simple-interest formula until some other code
		// changes typeCodeA.
		typeCodeA = "1";
		typeCodeB = "2";

		rateRow = (LinearLayout) findViewById(R.id.MonthlyLayout);
		areaText = (TextView) findViewById(R.id.textAx);
		// payRate is a percentage, so dividing by 100 gives the fraction: 8 becomes 0.08.
		rateFloat = insuranceConfig.payRate / 100.0F;
		currentRate = insuranceConfig.priceRate;
		areaText.setText(insuranceConfig.region);
		area = insuranceConfig.region;

		rateRow.setOnClickListener(rowListener);

		rateText = (TextView) findViewById(R.id.resultValueText);
		// currentRate is a float, so a price rate of 3.5 displays as "3.5%)".
		rateText.setText(String.valueOf(currentRate) + "%)");

		Calendar localCalendar = Calendar.getInstance();
		// Calendar field 1 is the year. The year field starts at the current year, so realAge in
		// isAgeValid equals the entered age until the user edits that year.
		int currentYear = localCalendar.get(1);
		birthYearEdit = (EditText) findViewById(R.id.birthYearEdit);

		birthYearEdit.setText(String.valueOf(currentYear));
		rateEdit = (EditText) findViewById(R.id.rateEdit);
		// Default savings rate in percent. The calculators divide whatever is typed here by 100.
		rateEdit.setText(String.valueOf(insuranceConfig.saveRate));
		btnCalcFirst = (Button) findViewById(R.id.btnCalcFirst);
		btnCalcSecond = (Button) findViewById(R.id.btnCalcSecond);
		btnCalcThird = (Button) findViewById(R.id.btnCalcThird);
		countEdit = (EditText) findViewById(R.id.countEdit);
		principalEdit = (EditText) findViewById(R.id.principalEdit);
		yearsEdit = (EditText) findViewById(R.id.yearsEdit);
		btnClear = (Button) findViewById(R.id.btnClear);
		btnReset = (Button) findViewById(R.id.btnReset);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioFirst = (RadioButton) findViewById(R.id.radioFirst);
		radioSecond = (RadioButton) findViewById(R.id.radioSecond);
		listViewA = (ListView) findViewById(R.id.listViewA);
		listViewB = (ListView) findViewById(R.id.listViewB);
		// List A receives the year-by-year deposit rows built by the calculators. List B uses the
		// summary adapter that resetListB blanks.
		adapterA = new ConewsItemAdapter(this, this);
		listViewA.setAdapter(adapterA);
		adapterB = new ConewsSummaryAdapter(this, this);
		listViewB.setAdapter(adapterB);
		btnQuery = (Button) findViewById(R.id.btnQuery);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		ageEdit = (EditText) findViewById(R.id.ageEdit);
		birthYearEdit = (EditText) findViewById(R.id.birthYearEdit);
		resultText = (TextView) findViewById(R.id.textAs);
		resultTitleText = (TextView) findViewById(R.id.textAt);
		resultUnitText = (TextView) findViewById(R.id.textAu);
		presentValueText = (TextView) findViewById(R.id.textAv);
		labelD = (TextView) findViewById(R.id.labelD);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnRemove = (Button) findViewById(R.id.btnRemove);
		labelA = (TextView) findViewById(R.id.labelA);
		rateLabel = (TextView) findViewById(R.id.rateLabel);
		infoText = (TextView) findViewById(R.id.textAw);

		panelPeriod = (LinearLayout) findViewById(R.id.panelPeriod);
		panelRate = (LinearLayout) findViewById(R.id.panelRate);
		panelYears = (LinearLayout) findViewById(R.id.panelYears);
		panelAmount = (LinearLayout) findViewById(R.id.panelAmount);

		labelC = (TextView) findViewById(R.id.labelC);
		btnHelp = (Button) findViewById(R.id.btnHelp);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnTop = (Button) findViewById(R.id.btnTop);

		btnHelp.setOnClickListener(resetListener);

		btnTop.setOnClickListener(secondTypeListener);

		btnBack.setOnClickListener(calcListenerA);

		radioFirst.getPaint().setFakeBoldText(true);
		btnCalcFirst.getPaint().setFakeBoldText(true);

		radioGroup.setOnCheckedChangeListener(new OptionCheckListener(this));
		btnCalcFirst.setOnClickListener(firstTypeListener);
		btnCalcSecond.setOnClickListener(thirdTypeListener);
		btnCalcThird.setOnClickListener(fourthTypeListener);
		// This must come after btnReset is looked up above, or the listener would be set on a null
		// reference.
		setupResetButton();
		btnClear.setOnClickListener(new MainActionClickListener(this));

		// Shows 20 blank rows before any calculation, which needs adapterA created a few lines
		// earlier.
		resetListA();
		pensionEdit = (EditText) findViewById(R.id.pensionEdit);
		pensionEdit.setOnClickListener(pensionListener);
		btnAdd.setOnClickListener(new ToggleClickListener2(this));
		btnRemove.setOnClickListener(new ResetResultClickListener(this));
		resetListB();
		btnSubmit.setOnClickListener(submitListener);
		btnQuery.setOnClickListener(queryListener);
		// tierEdit is assigned only here. isAgeValid reads it, so it depends on onCreate having
		// finished.
		tierEdit = (EditText) findViewById(R.id.tierEdit);
		tierEdit.setOnClickListener(areaListener);
		ageEdit.addTextChangedListener(new AgeTextWatcher(this));
		amountEdit = (EditText) findViewById(R.id.amountEdit);
		amountEdit.setOnClickListener(amountListener);
		// Puts the configured price-rise rate before the percent sign inside the parentheses of
		// the present-value label.
		rateLabel.setText("养老金现值：   元/月 (物价上涨率" + insuranceConfig.priceRate
				+ "%" + ")");
	}

	private ApprovedDialog loadingDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// A new dialog is built on every resume, replacing the previous one. It can be dismissed
		// with the back key but not by touching outside it.
		loadingDialog = new ApprovedDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	final void setupResetButton() {
		btnReset.setOnClickListener(new PensionLabelsClickListener(this));
	}

	/**
	 * 一次存入本金：typeCodeA 为 "1" 时按单利计算，为 "2" 时按复利计算
	 */
	static void calculateSingleDeposit(Conews conews) {
		// Blanks list A, then requires principal, rate and years to be non-blank. It next checks a
		// principal from 1 to 10,000,000, years from 0 to 100 and a rate fraction above 0 and at
		// most about 0.15, stopping at the first failure with a toast. The parse calls throw
		// NumberFormatException for non-numeric text; only blank fields get a message. Each row is
		// appended to one list that is handed to setItems again after every addition, so the
		// adapter ends up holding every row.
		conews.resetListA();
		ArrayList rows = new ArrayList<>();
		DecimalFormat intFormat = new DecimalFormat("###");
		DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
		DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
		if (!conews.principalEdit.getText().toString().trim().equals("")
				&& !conews.rateEdit.getText().toString().trim().equals("")
				&& !conews.yearsEdit.getText().toString().trim().equals("")) {
			double principal = Double.parseDouble(conews.principalEdit.getText().toString());
			float rate = Float.parseFloat(conews.rateEdit.getText().toString()) / 100.0F;
			int years = Integer.parseInt(conews.yearsEdit.getText().toString());
			if (principal < 1.0) {
				Toast toast = Toast.makeText(conews.getApplicationContext(), "本金不少于1元", Toast.LENGTH_LONG);
				toast.setGravity(17, 0, -450);
				toast.show();
			} else if (principal > 1E07) {
				Toast toast = Toast.makeText(conews.getApplicationContext(), "本金不超过千万", Toast.LENGTH_LONG);
				toast.setGravity(17, 0, -450);
				toast.show();
			} else {
				if (conews.typeCodeA == "1") {
					if (years >= 0 && years <= 100) {
						// The bound sits just above 0.15 because 15 typed in, parsed as a float
						// and divided by 100, lands slightly over 0.15 and must still pass.
						if (!(rate <= 0.0F) && !(rate > 0.15000001)) {
							if (years >= 0.0 && years <= 100 && years >= 0) {
								conews.rowNumber = "";
								new HashMap<>();
								// Years 0 adds no rows, so the 20 blank rows from resetListA
								// remain. Interest grows linearly. With principal 10000 at 3, row
								// 2 has interest 600.00 and amount 10600.00, which is the total
								// rounded to whole units and then shown with two decimals. Its
								// remark is 10600.0.
								for (int i = 1; i <= years; i++) {
									ConewsPlanInfo item = new ConewsPlanInfo(conews);
									float period = i;
									double interest = rate * principal * period;
									double roundedTotal = Double.parseDouble(intFormat.format(principal + interest));
									conews.rowNumber = intFormat.format(period);
									conews.principalText = intFormat.format(principal);
									String interestValue = twoDecimalFormat.format(interest);
									String amountValue = twoDecimalFormat.format(roundedTotal);
									String totalValue = oneDecimalFormat.format(interest * 1.0 + principal);
									item.title = conews.rowNumber;
									item.description = conews.principalText;
									item.amount = interestValue;
									item.period = amountValue;
									item.remark = totalValue;
									rows.add(item);
									((ConewsItemAdapter) conews.adapterA).setItems(rows);
								}
							} else {
								Toast toast = Toast.makeText(conews.getApplicationContext(), "次数不超过年限",
										Toast.LENGTH_LONG);
								toast.setGravity(17, 0, -450);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(conews.getApplicationContext(), "利率在0-15%之间",
									Toast.LENGTH_LONG);
							toast.setGravity(17, 0, -450);
							toast.show();
						}
					} else {
						Toast toast = Toast.makeText(conews.getApplicationContext(), "年限不超过100",
								Toast.LENGTH_LONG);
						toast.setGravity(17, 0, -450);
						toast.show();
					}
				}
				if (conews.typeCodeA == "2") {
					if (years >= 0 && years <= 100) {
						if (!(rate <= 0.0F) && !(rate > 0.15001)) {
							if (years >= 0.0 && years <= 100 && years >= 0) {
								conews.rowNumber = "";
								new HashMap<>();
								for (int i = 1; i <= years; i++) {
									ConewsPlanInfo item = new ConewsPlanInfo(conews);
									if (i == 1) {
										conews.principalText = intFormat.format(principal);
										// compoundBalance is a field of the activity, so it is
										// reset to the principal in the first year to keep an
										// earlier run from carrying over.
										conews.compoundBalance = principal;
									} else {
										conews.principalText = intFormat.format(conews.compoundBalance);
									}
									item.title = String.valueOf(i);
									item.description = conews.principalText;
									item.amount = twoDecimalFormat.format(conews.compoundBalance * rate);
									item.period = twoDecimalFormat.format(conews.compoundBalance * rate
											+ conews.compoundBalance);
									item.remark = item.period;
									// The next year starts from the cent-rounded amount just
									// shown, so rounding compounds. Principal 10000 at 3 gives
									// 300.00 and 10300.00 in year 1, then 309.00 and 10609.00 in
									// year 2.
									conews.compoundBalance = Double.parseDouble(item.period);
									rows.add(item);
									((ConewsItemAdapter) conews.adapterA).setItems(rows);
								}
							} else {
								Toast toast = Toast.makeText(conews.getApplicationContext(), "次数不超过年限",
										Toast.LENGTH_LONG);
								toast.setGravity(17, 0, -450);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(conews.getApplicationContext(), "利率在0-15%之间",
									Toast.LENGTH_LONG);
							toast.setGravity(17, 0, -450);
							toast.show();
						}
					} else {
						Toast toast = Toast.makeText(conews.getApplicationContext(), "年限不超过100",
								Toast.LENGTH_LONG);
						toast.setGravity(17, 0, -450);
						toast.show();
					}
				}
			}
		} else {
			Toast toast = Toast.makeText(conews.getApplicationContext(), "数据不能为空", Toast.LENGTH_LONG);
			toast.setGravity(17, 0, -450);
			toast.show();
		}
	}

	/**
	 * 分次存入本金：typeCodeA 为 "1" 单利，"2" 复利，"3" 按银行定期利率表计算
	 */
	static void calculateRegularDeposit(Conews conews) {
		// Rebuilds list A for the same principal deposited count times, once a year starting at
		// year 0, with rows from year 0 to years inclusive. Besides the single-deposit checks, it
		// requires count from 1 to 100 and years of at least count. Non-numeric text makes the
		// parse calls throw. rateEdit must be non-blank even in mode "3", which takes its rates
		// from the bankRate table instead.
		conews.resetListA();
		// Cumulative interest per year for mode "3". The 101 slots cover indices 0 to 100, and
		// yearIndex = year + i - 1 never exceeds years, because year stops at years - i + 1.
		float[] yearInterest = new float[101];
		ArrayList rows = new ArrayList<>();
		DecimalFormat intFormat = new DecimalFormat("###");
		DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
		DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
		if (!conews.principalEdit.getText().toString().trim().equals("")
				&& !conews.countEdit.getText().toString().trim().equals("")
				&& !conews.rateEdit.getText().toString().trim().equals("")
				&& !conews.yearsEdit.getText().toString().trim().equals("")) {
			double principal = Double.parseDouble(conews.principalEdit.getText().toString());
			double count = Double.parseDouble(conews.countEdit.getText().toString());
			float rate = Float.parseFloat(conews.rateEdit.getText().toString()) / 100.0F;
			int years = Integer.parseInt(conews.yearsEdit.getText().toString());
			if (principal < 1.0) {
				Toast toast = Toast.makeText(conews.getApplicationContext(), "本金不少于1元", Toast.LENGTH_LONG);
				toast.setGravity(17, 0, -450);
				toast.show();
			} else if (principal > 1E07) {
				Toast toast = Toast.makeText(conews.getApplicationContext(), "本金不超过千万", Toast.LENGTH_LONG);
				toast.setGravity(17, 0, -450);
				toast.show();
			} else {
				// Counters shared by the modes. depositTimes counts deposits made so far and stops
				// at count. interestTimes counts deposits that have earned interest and can reach
				// count + 1. Only one mode block runs per call, so each mode starts from these
				// initial values.
				float lastPeriod = 0.0F;
				float depositTimes = 1.0F;
				float interestTimes = 1.0F;
				float paidTimes = 1.0F;
				if (conews.typeCodeA == "1") {
					if (count <= 100.0 && count >= 1.0) {
						if (years >= 0 && years <= 100) {
							if (!(rate <= 0.0F) && !(rate > 0.15000001)) {
								if (years >= count && years <= 100 && years >= 0) {
									conews.rowNumber = "";
									Map<String, String> map = new HashMap<>();
									int i = 0;
									interestTimes = 1.0F;
									lastPeriod = 0.0F;
									while (i <= years) {
										ConewsPlanInfo item = new ConewsPlanInfo(conews);
										if (i == 0) {
											lastPeriod = i;
											double interest = rate * principal * lastPeriod;
											double roundedTotal = Double.parseDouble(intFormat.format(principal + interest));
											conews.rowNumber = intFormat.format(lastPeriod);
											conews.principalText = intFormat.format(principal);
											String interestValue = twoDecimalFormat.format(interest);
											String amountValue = twoDecimalFormat.format(roundedTotal);
											String totalValue = oneDecimalFormat.format(interest * 1.0 + principal);
											item.title = conews.rowNumber;
											item.description = conews.principalText;
											item.amount = interestValue;
											item.period = amountValue;
											item.remark = totalValue;
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										if (i > 0) {
											// Each year adds one year of simple interest on
											// interestTimes - 1 deposits to the running sum kept
											// under "danli", which starts from 0 at i == 1. With
											// principal 1000, rate 5 and count 3, years 1 to 4
											// show deposits 2000, 3000, 3000 and 3000, with
											// interest 50.00, 150.00, 300.00 and 450.00.
											double deposited = depositTimes * principal;
											Float simpleInterest = (float) ((i == 1 ? Float.valueOf(0.0F)
													: Float.valueOf(map.get("danli"))).floatValue()
													+ (interestTimes - 1.0F) * principal * rate);
											// The sum is stored as a string and read back the next
											// year. A float survives that round trip through
											// String.valueOf and Float.valueOf unchanged.
											map.put("danli", String.valueOf(simpleInterest));
											double interest = simpleInterest.floatValue();
											conews.rowNumber = intFormat.format(i);
											item.title = conews.rowNumber;
											conews.principalText = intFormat.format(deposited);
											String interestValue = twoDecimalFormat.format(interest);
											String totalValue = oneDecimalFormat.format(deposited + interest * 1.0);
											String amountValue = twoDecimalFormat.format(deposited + interest);
											item.description = conews.principalText;
											item.amount = interestValue;
											item.period = amountValue;
											item.remark = totalValue;
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										if (interestTimes <= count) {
											interestTimes += 1.0F;
										}
										i++;
										depositTimes = depositTimes < count ? 1.0F + depositTimes : depositTimes;
									}
								} else {
									Toast toast = Toast.makeText(conews.getApplicationContext(), "次数不超过年限",
											Toast.LENGTH_LONG);
									toast.setGravity(17, 0, -450);
									toast.show();
								}
							} else {
								Toast toast = Toast.makeText(conews.getApplicationContext(), "利率在0-15%之间",
										Toast.LENGTH_LONG);
								toast.setGravity(17, 0, -450);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(conews.getApplicationContext(), "年限不超过100",
									Toast.LENGTH_LONG);
							toast.setGravity(17, 0, -450);
							toast.show();
						}
					} else {
						Toast toast = Toast.makeText(conews.getApplicationContext(), "次数在1-100间",
								Toast.LENGTH_LONG);
						toast.setGravity(17, 0, -450);
						toast.show();
					}
				}
				if (conews.typeCodeA == "2") {
					if (count <= 100.0 && count >= 1.0) {
						if (years >= 0 && years <= 100) {
							if (!(rate <= 0.0F) && !(rate > 0.15001)) {
								if (years >= count && years <= 100 && years >= 0) {
									conews.rowNumber = "";
									Map<String, String> map = new HashMap<>();
									int i = 0;
									while (i <= years) {
										ConewsPlanInfo item = new ConewsPlanInfo(conews);
										// lastPeriod starts at 0, so only i == 0 takes this
										// branch. After that the branch below moves lastPeriod to
										// each i in turn.
										if (lastPeriod == i) {
											conews.rowNumber = intFormat.format(lastPeriod);
											item.title = conews.rowNumber;
											conews.principalText = intFormat.format(principal);
											item.description = conews.principalText;
											String interestValue = twoDecimalFormat.format(0.0);
											String amountValue = twoDecimalFormat.format(0.0 + principal);
											item.amount = interestValue;
											item.period = amountValue;
											item.remark = amountValue;
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										if (lastPeriod < i) {
											lastPeriod = i;
											double deposited = depositTimes * principal;
											// The new interest is (previous interest + k deposits)
											// × (1 + rate) − k deposits, with k = interestTimes −
											// 1, so last year's interest compounds along with the
											// deposits. With principal 1000, rate 10 and count 2,
											// years 1 to 3 show 2000 deposited with interest
											// 100.00, 310.00 and 541.00.
											Float compoundInterest = (float) (((i == 1 ? Float.valueOf(0.0F)
													: Float.valueOf(map.get("danli"))).floatValue()
													+ (interestTimes - 1.0F) * principal) * (1.0F + rate)
													- (interestTimes - 1.0F) * principal);
											map.put("danli", String.valueOf(compoundInterest));
											double amount = compoundInterest.floatValue() + deposited;
											double total = compoundInterest.floatValue() * 1.0 + deposited;
											conews.rowNumber = intFormat.format(lastPeriod);
											conews.principalText = intFormat.format(deposited);
											item.title = conews.rowNumber;
											item.description = conews.principalText;
											String interestValue = twoDecimalFormat.format(compoundInterest);
											String amountValue = twoDecimalFormat.format(amount);
											String totalValue = twoDecimalFormat.format(total);
											item.amount = interestValue;
											item.period = amountValue;
											item.remark = totalValue;
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										if (interestTimes <= count) {
											interestTimes = 1.0F + interestTimes;
										}
										i++;
										depositTimes = depositTimes < count ? 1.0F + depositTimes : depositTimes;
									}
								} else {
									Toast toast = Toast.makeText(conews.getApplicationContext(), "次数不超过年限",
											Toast.LENGTH_LONG);
									toast.setGravity(17, 0, -450);
									toast.show();
								}
							} else {
								Toast toast = Toast.makeText(conews.getApplicationContext(), "利率在0-15%之间",
										Toast.LENGTH_LONG);
								toast.setGravity(17, 0, -450);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(conews.getApplicationContext(), "年限不超过100",
									Toast.LENGTH_LONG);
							toast.setGravity(17, 0, -450);
							toast.show();
						}
					} else {
						Toast toast = Toast.makeText(conews.getApplicationContext(), "次数不超过100",
								Toast.LENGTH_LONG);
						toast.setGravity(17, 0, -450);
						toast.show();
					}
				}
				if (conews.typeCodeA == "3") {
					if (count <= 100.0 && count >= 1.0) {
						if (years >= 0 && years <= 100) {
							if (years >= count && years <= 100 && years >= 0) {
								Map<String, String> map = new HashMap<>();
								Map<String, String> map1 = new HashMap<>();
								// 取最新一期的银行定期利率
								Cursor cursor = conews.database.rawQuery(
										"select  *  from bankRate where changeDate=(Select max(changeDate) from bankRate) ;",
										null);
								if (cursor != null && cursor.moveToFirst()) {
									conews.oneYearRate = cursor.getString(cursor.getColumnIndex("oneRate"));
									conews.twoYearRate = cursor.getString(cursor.getColumnIndex("twoRate"));
									conews.threeYearRate = cursor.getString(cursor.getColumnIndex("threeRate"));
									conews.fiveYearRate = cursor.getString(cursor.getColumnIndex("fiveRate"));
								}
								// Up to four years, deposit i is made at year i - 1 and stays
								// years - i + 1 years, earning simple interest at the rate for
								// that term. A four-year stay uses the three-year rate for years 1
								// to 3 and then one year at the one-year rate on principal plus
								// interest.
								if (years >= 0 && years <= 4) {
									for (int i = 1; i <= count; i++) {
										conews.remainingYears = years - i + 1;
										switch (conews.remainingYears) {
										case 1:
											conews.bankRate = Double.parseDouble(conews.oneYearRate) / 100.0;
											break;
										case 2:
											conews.bankRate = Double.parseDouble(conews.twoYearRate) / 100.0;
											break;
										case 3:
											conews.bankRate = Double.parseDouble(conews.threeYearRate) / 100.0;
											break;
										case 4:
											conews.bankRate = Double.parseDouble(conews.threeYearRate) / 100.0;
											break;
										case 5:
											conews.bankRate = Double.parseDouble(conews.fiveYearRate) / 100.0;
											break;
										default:
											conews.bankRate = Double.parseDouble(conews.fiveYearRate) / 100.0;
											break;
										}
										for (int year = 0; year <= conews.remainingYears; year++) {
											conews.yearIndex = year + i - 1;
											if (year == 0) {
												yearInterest[conews.yearIndex] = yearInterest[conews.yearIndex] + 0.0F;
											}
											if (year > 0 && year < 4) {
												// The running sum under "danli" is shared by all
												// deposits, so the year == 1 test restarts it for
												// each one. yearInterest adds up every deposit's
												// accrued interest at the same calendar year. With
												// principal 1000, count 2, years 2, a two-year rate
												// of 2 and a one-year rate of 1.5, deposit 1 adds 20
												// at index 1 and 40 at index 2. Deposit 2 adds 15 at
												// index 2, so rows 1 and 2 show 20.00 and 55.00.
												conews.accumulatedInterest = (float) ((year == 1 ? Float.valueOf(0.0F)
														: Float.valueOf(map.get("danli"))).floatValue()
														+ conews.bankRate * principal);
												map.put("danli", String.valueOf(conews.accumulatedInterest));
												yearInterest[conews.yearIndex] = (float) (yearInterest[conews.yearIndex]
														+ conews.accumulatedInterest);
											}
											if (year == 4) {
												double interest = (conews.accumulatedInterest + principal)
														* Double.parseDouble(conews.oneYearRate) / 100.0
														+ conews.accumulatedInterest;
												yearInterest[conews.yearIndex] = (float) (interest
														+ yearInterest[conews.yearIndex]);
											}
										}
									}
									// paidTimes drives the deposited amount in the row texts. It
									// rises by one after each row and stops at count.
									paidTimes = 1.0F;
									int i = 0;
									while (i <= years) {
										if (i == 0) {
											ConewsPlanInfo item = new ConewsPlanInfo(conews);
											item.title = intFormat.format(i);
											item.description = intFormat.format(principal);
											item.amount = twoDecimalFormat.format(yearInterest[i]);
											item.period = twoDecimalFormat.format(yearInterest[i] + principal);
											item.remark = twoDecimalFormat.format(yearInterest[i] * 1.0 + principal);
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										if (i > 0) {
											ConewsPlanInfo item = new ConewsPlanInfo(conews);
											item.title = intFormat.format(i);
											item.description = intFormat.format(paidTimes * principal);
											item.amount = twoDecimalFormat.format(yearInterest[i]);
											item.period = twoDecimalFormat.format(paidTimes * principal + yearInterest[i]);
											item.remark = twoDecimalFormat.format(paidTimes * principal
													+ yearInterest[i] * 1.0);
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										i++;
										paidTimes = paidTimes < count ? 1.0F + paidTimes : paidTimes;
									}
								}
								// Over four years, every deposit uses the five-year rate. Years 1
								// to 4 accrue simple interest, and each multiple of five settles
								// the period. The settlement stores lixihe, the interest so far,
								// and benxihe, the principal plus that interest.
								if (years > 4) {
									Float principalAndInterest = null;
									Float interestSum = null;
									for (int i = 1; i <= count; i++) {
										conews.remainingYears = years - i + 1;
										for (int year = 0; year <= conews.remainingYears; year++) {
											int index = year + i - 1;
											if (year == 0) {
												yearInterest[index] += 0.0F;
												conews.rowNumber = intFormat.format(year);
												conews.principalText = intFormat.format(principal);
											}
											if (year > 0 && year <= 4) {
												conews.accumulatedInterest = (float) ((year == 1 ? Float.valueOf(0.0F)
														: Float.valueOf(map.get("danli"))).floatValue()
														+ Double.parseDouble(conews.fiveYearRate) * principal / 100.0);
												map.put("danli", String.valueOf(conews.accumulatedInterest));
												yearInterest[index] = (float) (yearInterest[index]
														+ conews.accumulatedInterest);
												conews.principalWithInterest = conews.accumulatedInterest + principal;
												conews.rowNumber = intFormat.format(year);
											}
											if (year >= 5) {
												// 每满五年结算一次本息
												if (year % 5 == 0) {
													// At the first settlement, the fifth year's interest
													// is added to the four years already accrued.
													// principalAndInterest is 0 there, so the formula
													// below reduces to interestSum. Later settlements
													// let the stored principal plus interest earn five
													// years of simple interest on top of the interest so
													// far. With principal 1000 and a five-year rate of
													// 4, year 5 gives 200 and 1200, and year 10 gives
													// 440 and 1440.
													if (year == 5) {
														interestSum = (float) (Double.parseDouble(conews.fiveYearRate)
																* principal / 100.0 + conews.accumulatedInterest);
														principalAndInterest = 0.0F;
													}
													if (year > 5) {
														interestSum = Float.valueOf(map.get("lixihe"));
														principalAndInterest = Float.valueOf(map1.get("benxihe"));
													}
													Float periodInterest = (float) (principalAndInterest * 5.0F
															* Double.parseDouble(conews.fiveYearRate) / 100.0
															+ interestSum.floatValue());
													principalAndInterest = (float) (periodInterest.floatValue() + principal);
													map.put("lixihe", String.valueOf(periodInterest));
													map1.put("benxihe", String.valueOf(principalAndInterest));
													yearInterest[index] += periodInterest;
													conews.interestTotal = periodInterest.floatValue();
													conews.principalWithInterest = principalAndInterest.floatValue();
												}
												// Between settlements, the year's place in the
												// five-year cycle picks the rate: one-year for
												// remainder 1, two-year for 2, and three-year for 3
												// and 4. The remainder-n step prices n years on
												// principalWithInterest at that rate plus
												// interestTotal. For remainder 4 it uses three years
												// at the three-year rate plus one year at the
												// one-year rate.
												float yearRate = 0.0F;
												if (year % 5 == 1) {
													yearRate = (float) (Float.parseFloat(conews.oneYearRate) / 100.0);
												}
												if (year % 5 == 2) {
													yearRate = (float) (Float.parseFloat(conews.twoYearRate) / 100.0);
												}
												if (year % 5 == 3) {
													yearRate = (float) (Float.parseFloat(conews.threeYearRate) / 100.0);
												}
												if (year % 5 == 4) {
													yearRate = (float) (Float.parseFloat(conews.threeYearRate) / 100.0);
												}
												if (year % 5 == 1) {
													conews.firstInterest = conews.principalWithInterest * yearRate
															+ conews.interestTotal;
													yearInterest[index] = (float) (yearInterest[index] + conews.firstInterest);
												}
												if (year % 5 == 2) {
													conews.firstInterest = conews.principalWithInterest * yearRate
															+ conews.interestTotal;
													yearInterest[index - 1] = (float) (yearInterest[index]
															+ conews.firstInterest);
													conews.secondInterest = conews.principalWithInterest * 2.0 * yearRate
															+ conews.interestTotal;
													yearInterest[index] = (float) (yearInterest[index]
															+ conews.secondInterest);
												}
												if (year % 5 == 3) {
													conews.firstInterest = conews.principalWithInterest * yearRate
															+ conews.interestTotal;
													yearInterest[index - 2] = (float) (yearInterest[index]
															+ conews.firstInterest);
													conews.secondInterest = conews.principalWithInterest * 2.0 * yearRate
															+ conews.interestTotal;
													yearInterest[index - 1] = (float) (yearInterest[index]
															+ conews.secondInterest);
													conews.thirdInterest = conews.principalWithInterest * 3.0 * yearRate
															+ conews.interestTotal;
													yearInterest[index] = (float) (yearInterest[index]
															+ conews.thirdInterest);
												}
												if (year % 5 == 4) {
													conews.firstInterest = conews.principalWithInterest * yearRate
															+ conews.interestTotal;
													yearInterest[index - 3] = (float) (yearInterest[index]
															+ conews.firstInterest);
													conews.secondInterest = conews.principalWithInterest * 2.0 * yearRate
															+ conews.interestTotal;
													yearInterest[index - 2] = (float) (yearInterest[index]
															+ conews.secondInterest);
													conews.thirdInterest = conews.principalWithInterest * 3.0 * yearRate
															+ conews.interestTotal;
													yearInterest[index - 1] = (float) (yearInterest[index]
															+ conews.thirdInterest);
													conews.fourthInterest = conews.principalWithInterest
															* Double.parseDouble(conews.oneYearRate) / 100.0
															+ conews.interestTotal + conews.principalWithInterest * 3.0 * yearRate;
													yearInterest[index] = (float) (yearInterest[index]
															+ conews.fourthInterest);
												}
											}
										}
									}
									// The row texts follow the shorter branch. paidTimes still
									// holds its starting value of 1 here, because the branch that
									// resets it did not run.
									int i = 0;
									while (i <= years) {
										if (i == 0) {
											ConewsPlanInfo item = new ConewsPlanInfo(conews);
											item.title = intFormat.format(i);
											item.description = intFormat.format(principal);
											item.amount = twoDecimalFormat.format(yearInterest[i]);
											item.period = twoDecimalFormat.format(yearInterest[i] + principal);
											item.remark = twoDecimalFormat.format(yearInterest[i] * 1.0 + principal);
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										if (i > 0) {
											ConewsPlanInfo item = new ConewsPlanInfo(conews);
											item.title = intFormat.format(i);
											item.description = intFormat.format(paidTimes * principal);
											item.amount = twoDecimalFormat.format(yearInterest[i]);
											item.period = twoDecimalFormat.format(paidTimes * principal + yearInterest[i]);
											item.remark = twoDecimalFormat.format(paidTimes * principal
													+ yearInterest[i] * 1.0);
											rows.add(item);
											((ConewsItemAdapter) conews.adapterA).setItems(rows);
										}
										i++;
										paidTimes = paidTimes < count ? 1.0F + paidTimes : paidTimes;
									}
									return;
								}
							} else {
								Toast toast = Toast.makeText(conews.getApplicationContext(), "次数不超过年限",
										Toast.LENGTH_LONG);
								toast.setGravity(17, 0, -450);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(conews.getApplicationContext(), "年限不超过100",
									Toast.LENGTH_LONG);
							toast.setGravity(17, 0, -450);
							toast.show();
						}
					} else {
						Toast toast = Toast.makeText(conews.getApplicationContext(), "次数在1-100间",
								Toast.LENGTH_LONG);
						toast.setGravity(17, 0, -450);
						toast.show();
					}
				}
			}
		} else {
			Toast toast = Toast.makeText(conews.getApplicationContext(), "数据不能为空", Toast.LENGTH_LONG);
			toast.setGravity(17, 0, -450);
			toast.show();
		}
	}

	/**
	 * Hands adapterA a list of 20 null entries, so the list shows blank rows until a calculator
	 * replaces them with real ones.
	 */
	final void resetListA() {
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < 20; i++) {
			localArrayList.add(null);
		}
		((ConewsItemAdapter) adapterA).setItems(localArrayList);
	}

	/**
	 * Returns false with a toast on the first failed rule. Both the year and age fields must be
	 * non-blank, tierEdit must be non-blank, age must be 18 to 60, the age adjusted to the year
	 * field must be at least 18, and the year field must be 1970 or later.
	 */
	static boolean isAgeValid(Conews conews) {
		boolean isValid = false;
		if (conews.birthYearEdit.getText().toString().trim().equals("")
				|| conews.ageEdit.getText().toString().trim().equals("")) {
			Toast.makeText(conews, "输入不为空", Toast.LENGTH_SHORT).show();
			return isValid;
		}
		if (conews.tierEdit.getText().toString().trim().equals("")) {
			Toast.makeText(conews, "请输入缴费指数", Toast.LENGTH_SHORT).show();
			return isValid;
		}
		Calendar localCalendar1 = Calendar.getInstance();
		int currentYear = localCalendar1.get(1);
		conews.birthYear = Integer.parseInt(conews.birthYearEdit.getText().toString());
		conews.age = Integer.parseInt(conews.ageEdit.getText().toString());
		// realAge is the age shifted back by the years between the year field and now. Age 20 with
		// a year field three years before the current one gives 17, which fails the check below.
		int realAge = conews.age - (currentYear - conews.birthYear);
		if ((conews.age > 60) || (conews.age < 18)) {
			Toast toast2 = Toast.makeText(conews.getApplicationContext(), "参保年龄在18-60之间",
					Toast.LENGTH_LONG);
			toast2.setGravity(48, 0, 0);
			toast2.show();
			return isValid;
		}
		if (realAge < 18) {
			Toast toast3 = Toast.makeText(conews.getApplicationContext(), "参保年度对应年龄必须是18-60之间",
					Toast.LENGTH_LONG);
			toast3.setGravity(48, 0, 0);
			toast3.show();
			return isValid;
		}
		// This rule is checked last, so a year before 1970 is reported only after both age rules
		// pass.
		if (conews.birthYear < 1970) {
			Toast toast4 = Toast.makeText(conews.getApplicationContext(), "参保年龄对应年份必须是1970年及以后",
					Toast.LENGTH_LONG);
			toast4.setGravity(48, 0, 0);
			toast4.show();
			return isValid;
		}
		isValid = true;
		return isValid;
	}

	/**
	 * Returns an open cursor over the spgz rows whose Area equals the current area, passed as a
	 * bound argument, and the caller must close it. area starts as the configured region set in
	 * onCreate.
	 */
	public final Cursor queryAreaCursor() {
		Cursor localCursor = database
				.rawQuery("select * from spgz where Area=?",
						new String[] { String.valueOf(this.area) });

		return localCursor;
	}

	/**
	 * Same as resetListA but for the summary adapter in list B.
	 */
	final void resetListB() {
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < 20; i++) {
			localArrayList.add(null);
		}
		((ConewsSummaryAdapter) adapterB).setItems(localArrayList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProdDatabaseManager.closeCursor((Cursor) null);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the pick list for a dialog id requested through the activity's showDialog
		// mechanism, and the platform keeps the dialog for later requests of the same id. Ids 1 to
		// 4 give the contribution index, retirement age, province or city, and payment tier. Any
		// other id returns null.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog;
		switch (id) {
		case 1: {
			String[] indexOptions = { "社平工资60%", "社平工资70%", "社平工资80%", "社平工资90%",
					"社平工资100%", "社平工资150%", "社平工资200%", "社平工资300%" };
			builder.setTitle("缴费指数");
			builder.setItems(indexOptions, new TypeDialogListener(this, indexOptions));
			dialog = builder.create();
			break;
		}
		case 2: {
			String[] ageOptions = { "50", "55", "60", "65" };
			builder.setTitle("退休年龄");
			builder.setItems(ageOptions, new RetireAgeDialogListener(this));
			dialog = builder.create();
			break;
		}
		case 3: {
			// The city names come from a string-array resource referenced by its numeric id, read
			// through the context field set in onCreate.
			String[] cities = context.getResources().getStringArray(2131361806);
			builder.setTitle("选择省市");
			builder.setItems(cities, new OptionDialogListener(this, cities));
			dialog = builder.create();
			break;
		}
		case 4: {
			String[] tierOptions = { "100", "200", "300", "400", "500", "600", "700", "800", "900",
					"1000", "1500", "2000", "3000", "4000", "5000" };
			builder.setTitle("缴费档次");
			builder.setItems(tierOptions, new ValueDialogListener(this, tierOptions));
			dialog = builder.create();
			break;
		}
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Assigned in onCreate. areaText shows the configured region, and tierEdit must be non-blank
	 * for isAgeValid to pass.
	 */
	TextView areaText;
	EditText tierEdit;

	/**
	 * Pay rate as a fraction, computed as payRate / 100 in onCreate.
	 */
	float rateFloat;
	private LinearLayout rateRow;

	/**
	 * The listener fields are declared here but assigned in the constructor. They have no
	 * initializers, so their position after the methods does not affect those assignments.
	 */
	private View.OnClickListener calcListenerA;

	private View.OnClickListener rowListener;

	private View.OnClickListener pensionListener;

	private View.OnClickListener resetListener;

	private View.OnClickListener secondTypeListener;

	private View.OnClickListener firstTypeListener;

	private View.OnClickListener thirdTypeListener;

	private View.OnClickListener fourthTypeListener;

	private View.OnClickListener submitListener;

	private View.OnClickListener areaListener;

	private View.OnClickListener amountListener;

	private View.OnClickListener queryListener;
}
