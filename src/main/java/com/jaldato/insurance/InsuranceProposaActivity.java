/*
 * Runs a multi-step insurance proposal screen: it collects a client's age, income, expenses and
 * related figures for one of twelve proposal types picked by the "which_suggest" intent extra,
 * computes suggested cover amounts and passes them to SuggestSchemeActivity. onCreate binds every
 * view, loads system parameters and the local database, and shows only the input panel for the
 * chosen type. Listener classes call the static check/calculate methods, which validate the
 * inputs, fill the result fields and assetValues, and swap the input panel for its result panel.
 * The start/launch methods then read those result fields back through parseAmount into
 * suggestResults and suggestValues and start the next screen. A result panel must therefore be
 * filled before its launch method runs. All methods share the state held in fields: ageText, the
 * string flags set by listeners, database and rateTable.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import java.util.Calendar;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;
import java.text.DecimalFormat;
import android.graphics.Color;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import com.tencent.mm.sdk.platformtools.Util;

public class InsuranceProposaActivity extends Activity {

	/**
	 * Supplies the SQLiteDatabase handle used by every query in this class; both are assigned in
	 * onCreate, so no query method may run before it.
	 */
	private ProdDatabaseManager dbHelper = null;
	// 缴费年限
	int payYears;
	int insuranceDuration;
	// 选择结果
	float selectionResult = 0.0F;
	/**
	 * incomeRatio and inflationFactor are never assigned by the methods shown here, so they keep
	 * their default of zero.
	 */
	float incomeRatio;
	float inflationFactor;
	// 年收入的值
	double annualIncomeValue = 0.0;
	/**
	 * listKeys and listViewIds pair by index: each key names the map entry that binds to the view
	 * id at the same position in the other array.
	 */
	private String[] listKeys = { "image", "textViewId1", "textViewId2" };
	private int[] listViewIds = { R.id.table_listitem_image, R.id.table_listitem_textview1, R.id.table_listitem_textview2 };
	private List<Map<String, Object>> mapList = null;
	double insuranceNo = 0.0;
	int yearsRemaining = 0;
	// 数据库操作的句柄
	SQLiteDatabase database = null;
	/**
	 * Set to this activity in onCreate; it serves wherever a Context is needed alongside the
	 * activity reference itself.
	 */
	Context context = null;
	String payoutIndex = "1";
	private String modeCode = "wunian";
	DataContainer dataContainer = null;
	private UserInfoStore selfInfoManager = null;
	private UserSelfInfo selfUserInfo = null;
	/**
	 * System parameters read once in onCreate. This class uses payRate and saveRate as
	 * percentages, illCoverage as the default illness cost, and region to pick the spgz rows for
	 * wage lookups.
	 */
	DataContainer.SysParams rateTable = null;
	// 返回缺省套餐组合建议结果
	ArrayList<Integer> suggestResults = new ArrayList<Integer>();

	/**
	 * Default labels for the three custom-plan product slots (type 11). onCreate replaces them
	 * from the "xqdz_property" preferences, and saveProductProperties writes them back.
	 * calculateCustomPlan unboxes planIconMap.get of each label, so every value stored here must
	 * be a key of that map.
	 */
	String mainProductLabel = "定期两全";
	String planTypeMedicalKey = "保费豁免";
	String criticalProductLabel = "定期大病";

	/**
	 * Maps each product type to the category sent in the intent by startSchemeSuggest; several
	 * types share a category, such as both annuity types mapping to one pension category.
	 */
	HashMap<String, String> propertyMap = new HashMap<String, String>();

	/**
	 * Drawable resource per product type; calculateCustomPlan sets these as icon backgrounds, and
	 * types in the same category share one icon.
	 */
	private HashMap<String, Integer> planIconMap = new HashMap<String, Integer>();
	/**
	 * Holds icons for the three critical-illness types only, the same choices offered by dialog 2.
	 */
	private HashMap<String, Integer> medicalIconIds = new HashMap<String, Integer>();
	/**
	 * Two display lines per product type, joined with '|'. calculateCustomPlan splits on it and
	 * reads parts[0] and parts[1], so each value needs at least one '|'.
	 */
	private HashMap<String, String> planLabelMap = new HashMap<String, String>();
	// 建议书类型
	private final int typeOne;
	/**
	 * typeOne to typeThree are final and fixed to 1, 2 and 3 by the constructor.
	 */
	private final int typeTwo;
	private final int typeThree;

	/**
	 * Client gender; the constructor sets it true. Every summary writes it first, and each launch
	 * method sends it as the "is_male" extra.
	 */
	boolean isMale;

	/**
	 * Bounds shown in the age keypad's range label; showAgeKeypad sets them from whichSuggest when
	 * it first builds the popup.
	 */
	int minAge;
	int maxAge;

	Button periodThreeButton;
	Button periodFourButton;
	Button retireAge55Button;
	Button retireAge60Button;
	Button retireAge65Button;
	Button selectEightButton;
	Button selectNineButton;
	EditText annualIncomeField;
	EditText firstRatioField;
	EditText accidentRatio;
	View emptyResultView;
	View resultView;
	private View placeholderView;
	private View resultPanel;
	/**
	 * Last parsed value of ageText. Several validators reassign it from ageText before using it,
	 * so its value depends on which method ran last.
	 */
	int age;
	/**
	 * Rebuilt on every onResume, so any earlier instance is dropped when the activity returns to
	 * the foreground.
	 */
	private ApprovedDialog loadingDialog;
	EditText firstResultField;
	EditText expenseValue;
	EditText annualExpenseField;
	EditText medicalInflationRate;
	EditText goodsInflationRate;
	EditText birthYearField;
	EditText averageIncome;
	/**
	 * Input and result panels of the income-based accident proposal (type 3); checkIncomeInput
	 * hides A and shows B, and updateStepVisibility reverses that.
	 */
	View incomeStepA;
	View incomeStepB;
	EditText termLifeAmount;
	EditText hospitalAllowanceAmount;
	EditText accidentAmount;
	TextView averageIncomeText;
	TextView accidentIncomeMultiple;
	TextView hospitalDailyAllowance;
	TextView accidentMedicalAmount;
	View illnessStepA;
	View illnessStepB;
	EditText criticalIllnessAmount;
	EditText familyIllnessNo;
	EditText hospitalInflationRate;
	EditText illnessCost;
	TextView criticalIllnessLabelA;
	TextView criticalIllnessLabelB;
	TextView hospitalLabelA;
	TextView hospitalLabelB;
	// 家族遗传状况
	String familyIllnessStatus;
	// 社会保险情况
	String socialInsuranceStatus;
	// 保险需求
	String insuranceType;
	/**
	 * Input and result panels of the medical proposal (type 5); checkMedicalInput switches from A
	 * to B.
	 */
	View outpatientStepA;
	View outpatientStepB;
	EditText incomeInput;
	EditText accidentCoverageInput;
	EditText hospitalCoverageInput;
	EditText medicalCoverageInput;
	TextView medicalLabelA;
	TextView medicalLabelB;
	TextView accidentMultipleText;
	TextView hospitalCoverageText;
	TextView hospitalAllowanceText;
	TextView accidentMedicalText;
	View inputPanel;
	View resultPanel2;
	Button productTwoButton;
	EditText inflationRate2;
	EditText birthYear;
	float expenseRatio;
	private EditText supplementInput1;
	private EditText supplementInput2;
	private EditText supplementInput3;
	private EditText supplementInput4;
	private EditText supplementInput5;
	private EditText supplementInput6;
	Button productOneButton;
	Button productThreeButton;
	private View customPlanPanel;
	private View planItemPanel1;
	private View planItemPanel2;
	private View planItemPanel3;
	private View planItemPanel4;
	private View planItemPanel5;
	private View planItemPanel6;
	private View planItemPanel7;
	private EditText lifeInsuranceInput;
	private EditText medicalInsuranceInput;
	private EditText accidentInsuranceInput;
	private EditText illnessInsuranceInput;
	private CheckBox checkboxOption1;
	private CheckBox checkboxOption2;
	private CheckBox checkboxOption3;
	private CheckBox checkboxOption4;
	RadioGroup suggestRadioGroup;
	private View stepNineAlt;
	private View childOptionPanel1;
	private View childOptionPanel2;
	private View adultOptionPanel;
	private View optionPanel1;
	private View optionPanel2;
	private View contentView;
	private View optionPanel4;
	EditText displayLifeInsurance;
	EditText displayLifeTotal;
	EditText displayMedicalTotal;
	EditText displayMedicalInput;
	EditText displayAccidentInput;
	EditText displayIllnessInput;
	EditText displayExtraInput;
	private View stepElevenMain;
	private EditText mainBaseInput;
	double totalCoverage;
	Button nextButton;
	Button prevButton;
	TextView stepTitleText;
	View bottomBarMain;
	View bottomBarAlt;
	Button confirmButton;
	View bottomBarShown;
	/**
	 * Built once by showAgeKeypad; later calls reuse it and only reset the input text.
	 */
	PopupWindow agePopup;
	/**
	 * Age as text, shown on confirmButton. onCreate defaults it to "3" for child types and "30"
	 * otherwise. Every validator parses it with Integer.valueOf or parseInt and no catch, except
	 * the child and custom-plan methods, so it must hold digits or be empty.
	 */
	String ageText;

	TextView rangeLabel;
	EditText ageInput;
	/**
	 * Ad hoc totals for the cover categories; none of the methods shown here reads or writes them.
	 */
	double lifeCoverage, accidentCoverage, illnessCoverage, medicalCoverage, pensionCoverage, educationCoverage, totalPremium, annualPremium;
	// 缺省显示用的字符串
	String amountText;
	// 缺省显示月薪属性
	String previousSalaryText;

	/**
	 * remainingLoan and assetValue stay at zero in the methods shown; loan and asset figures are
	 * read straight from their EditTexts instead.
	 */
	double remainingLoan, assetValue;

	/**
	 * One title per proposal type, indexed by whichSuggest in onCreate and updateStepVisibility,
	 * so whichSuggest must lie between 0 and 11.
	 */
	final String[] stepTitles;
	StringBuilder resultBuilder;
	ArrayList<Double> rateValues;
	/**
	 * Amounts in yuan, parallel to suggestResults: entry i is the amount for the result index at
	 * suggestResults position i. Both lists go into the intent.
	 */
	ArrayList<Integer> suggestValues;

	// 收入替代
	String incomeSupportFlag;
	// 职业等级
	String dutyType;
	// 退休年龄
	String retireAge;
	/**
	 * "8" means the client has social insurance and "9" means none. validateAndCalculate picks its
	 * illness, hospital and pension formulas by this flag together with retireAge.
	 */
	String insuranceKind;
	// 养老险投保年龄
	String pensionableAge;
	// 医疗保险类型
	String insuranceType2;
	/**
	 * The six click listeners below are created in the constructor with this activity. onCreate
	 * attaches them to the product buttons and the bottom-bar buttons.
	 */
	private View.OnClickListener productOneListener;

	private View.OnClickListener productTwoListener;

	private View.OnClickListener productThreeListener;

	private View.OnClickListener periodPickListener;
	private View.OnClickListener yearPickListener;
	private View.OnClickListener monthPickListener;
	private Button yearPickButton;
	private Button monthPickButton;
	private Button periodPickButton;
	Button genderButton;
	Button optionOneButton;
	Button optionTwoButton;
	Button shebaoButton;
	Button drivingButton;
	Button noShebaoButton;
	Button wushiButton;
	Button illnessButtonOne;
	Button illnessButtonTwo;
	Button illnessButtonThree;
	Button illnessButtonFour;
	Button illnessButtonFive;
	/**
	 * This is a fraction, not a percentage: the config's payRate divided by 100.
	 */
	float inflationRate;
	/**
	 * Proposal type from the intent extra, defaulting to 0. It decides which panel onCreate shows,
	 * which title is used, the keypad age range and the type reported to the next screen.
	 */
	int whichSuggest;
	/**
	 * Output list of the check and calculate methods, in yuan. Each method clears it before adding
	 * its own fixed number of values in a fixed order.
	 */
	ArrayList<Double> assetValues;
	EditText expenseInput;
	private TextView amountTitleView;
	private TextView majorIllnessTitle;
	private TextView majorIllnessDetail;
	private TextView elderCareTitle;
	private TextView elderCareDetail;
	private TextView hospitalTitle;
	private TextView hospitalDetail;
	TextView birthYearPanel;
	private EditText amountFieldA;
	private EditText amountFieldG;
	private EditText amountFieldB;
	private EditText amountFieldC;
	private EditText amountFieldD;
	private EditText amountFieldE;
	private EditText amountFieldF;
	View insuredSectionView;
	View beneficiarySectionView;
	RadioButton guaranteeRadioOne;
	RadioButton guaranteeRadioTwo;
	private RadioGroup genderRadioGroup;
	EditText loanAmount;
	EditText loanTerm;
	EditText monthlyPayment;
	EditText loanCoverageFirst;
	EditText loanCoverageSecond;
	/**
	 * rateValue is not assigned by any method shown; the rates in use come from rateTable or from
	 * the EditTexts.
	 */
	float rateValue;
	EditText balance;
	EditText emergencyFundInput;
	TextView resultMessageLine1;
	TextView resultMessageLine2;
	TextView secondaryStatusText;
	View stepSevenMain;
	View stepSevenAlt;
	EditText assetTotalInput;
	EditText assetDisplayDecimal;
	EditText assetDisplayInteger;
	private TextView assetDisplayText;
	View stepEightMain;
	View stepEightAlt;
	EditText transferAssetInput;
	EditText transferAssetInput2;
	EditText transferAssetSecondInput;
	private View stepNineMain;
	EditText tuitionInput;
	EditText livingCostInput;
	EditText priceRiseInput;
	Button medicalAddButton;
	Button dataContainer2;
	TextView medicalTotalText;
	EditText annualIncome;
	EditText displayBasic;
	EditText displaySupplement1;
	EditText displaySupplement2;
	EditText displaySupplement3;
	EditText displaySupplement4;
	EditText displaySupplement5;
	EditText displaySupplement6;
	TextView summaryText;
	EditText extraInput;

    /**
     * Shares for type 1 as fractions: validateIncomeInput divides the typed percentages by 100.
     */
    double firstRatio;
    double secondRatio;
    /**
     * Type 1 and type 2 results in units of 10,000 (万). The launch step reads the shown text back
     * instead of these fields.
     */
    double firstResultAmount;
    /**
     * Average annual income in 万 for type 0, parsed from averageIncome. It is float, so the
     * income-based products in validateAndCalculate use float arithmetic before widening.
     */
    float baseAmount;
    float insuranceRate;
    double secondResultAmount;
    /**
     * Annual expense in 万 for type 1. validateAndCalculate declares its own local of the same name
     * and does not touch this field.
     */
    double annualExpense = 0.00;

    /**
     * paramRateA, paramRateB and the assetValue fields stay at their defaults in the methods
     * shown.
     */
    double paramRateA;
	double assetValueOne;// 年龄
	double assetValueFive;
	double assetValueTen;
	/**
	 * Monthly social pension estimate in yuan, left by the last pass of the pension loops in
	 * validateAndCalculate and read right after them.
	 */
	double premium;
	/**
	 * Parsed wage values for the loop's current year and the year before; each pass overwrites
	 * them.
	 */
	double parsedCurrentYearSalary;
	double parsedPrevious;
	/**
	 * Retirement age minus current age plus the year typed in birthYearField; stored but not read
	 * again in the methods shown.
	 */
	int totalYears;
	float initialRate = 0.0F;
	double annualExpenseValue = 0.0;
	/**
	 * Running pension fund in yuan. It is reset on pass 0 of each loop and compounded on later
	 * passes, so it carries only the most recent loop's total.
	 */
	double accumulatedFund = 0.0;
	int yearsToRetire = 0;
	
	/**
	 * baseRate and coefficient are not used by the methods shown.
	 */
	float baseRate=0; 
	float coefficient;
	double premiumFirst = 0;
	double premiumSecond;//社保状态
	/**
	 * Mortgage guarantee mode for type 2: "1" covers the loan amount and "2" covers capitalised
	 * monthly payments. It is compared with ==, so it must be set from those string literals.
	 */
	String guaranteeMode="1";
    /**
     * Monthly social pension estimate in yuan for type 6, computed by calculateRetirementGap's
     * loops; baseAmount2 holds the wage value for the current loop year.
     */
    double coverageAmount;
    double baseAmount2;
    double paramRateB;
    
    StringBuilder summaryBuilder;

	/**
	 * Only assigns fields. The listeners built here keep a reference to the activity, whose view
	 * fields stay null until onCreate runs.
	 */
	public InsuranceProposaActivity() {
		typeOne = 1;
		typeTwo = 2;
		typeThree = 3;
		isMale = true;
		minAge = 0;
		maxAge = 0;
		// Twelve titles, one per whichSuggest value; entries 9 and 10 are the same text because
		// both child variants share a panel.
		stepTitles = new String[] { "综合保障建议", "身价保障建议", "按揭保障建议", "意外保障建议",
				"大病保障建议", "医疗保障建议", "养老保障建议", "资产保全建议",
				"资产转移建议", "少儿保障建议", "少儿保障建议", "需求定制建议" };
		// resultBuilder is not read by the methods shown; the summaries are built in
		// summaryBuilder.
		resultBuilder = new StringBuilder();
		// Starts null, unlike suggestValues, which starts as an empty list. Any read before it
		// is assigned sees null, not an empty list.
		rateValues = null;
		suggestValues = new ArrayList<Integer>();
		insuranceDuration = 0;
		// The string flags below are compared with == throughout this class. A new value must come
		// from a string literal, or it will match none of the branches. incomeSupportFlag "1" is
		// written as yes in the summary, "2" as no.
		incomeSupportFlag = "1";
		// dutyType "3" is reported as a family illness history and "4" as none. In
		// validateAndCalculate it only changes label text, never the amounts.
		dutyType = "4";
		// Retirement age for type 0 ("55", "60" or "65"); it picks the income multiplier branch
		// and the pension horizon.
		retireAge = "60";
		insuranceKind = "9";
		pensionableAge = "60";
		// insuranceType2 and pensionableAge drive type 6 in calculateRetirementGap, separately
		// from insuranceKind and retireAge used by type 0.
		insuranceType2 = "wushebao";
		productOneListener = new ProposaShowPremiumDialogListener(this);
		productTwoListener = new ProposaShowDialog3ClickListener(this);
		productThreeListener = new ShowDialogClickListener(this);
		periodPickListener = new NextStepClickListener(this);
		yearPickListener = new SimpleClickListener(this);
		monthPickListener = new ProductCheckClickListener(this);
	}

	/**
	 * Builds the screen. It reads the type and system parameters, binds every view, fills the
	 * product lookup maps, shows only the selected type's input panel and wires all listeners.
	 * findViewById calls must come after setContentView, and the field reads of rateTable need
	 * getSysParams to have returned a value.
	 */
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903121);

		// Gets the shared data container; rateTable comes from it below, and payRate is a
		// percentage converted to a fraction for the pension loops.
		dataContainer = DataContainer.getInstance(this);
		selfInfoManager = UserInfoStore.getInstance(this);
		selfUserInfo = UserInfoStore.loadUserInfo();
		// The result is dereferenced just below, so getSysParams must not return null.
		rateTable = dataContainer.getSysParams();
		// Without the extra the type is 0, the overall proposal.
		whichSuggest = this.getIntent().getIntExtra("which_suggest", 0);
		assetValues = new ArrayList();
		inflationRate = rateTable.payRate / 100.0f;
		illnessCost = (EditText) findViewById(2131297572);
		// This shows illCoverage unscaled, in the form Float.toString produces: 3 appears as "3.0",
		// not "3".
		illnessCost.setText(Float.toString(rateTable.illCoverage));
		// Also sets the database field that queryAdvice, findAdviceByValue and both spgz queries
		// use. It stays open for the activity's lifetime and is not closed here.
		context = this;
		dbHelper = ProdDatabaseManager.getInstance(this);
		database = dbHelper.getDatabase();
		// Defaults for the illness and medical social-insurance flags. These values decide which
		// branch checkIllnessInput and checkMedicalInput take if the user changes nothing.
		familyIllnessStatus = "wushi";
		insuranceType = "wubao";
		socialInsuranceStatus = "wushebao";

		// Both year fields start at the current year. For the window check in
		// validateAndCalculate, the current year is always accepted, since currentYear - (age -
		// 18) is never later than it for age 18 or more.
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		birthYearField = (EditText) findViewById(2131297682);
		birthYearField.setText(String.valueOf(curYear));
		birthYear = (EditText) findViewById(2131297628);
		birthYear.setText(String.valueOf(curYear));
		nextButton = (Button) findViewById(2131296281);
		prevButton = (Button) findViewById(2131296936);
		stepTitleText = (TextView) findViewById(2131296560);
		bottomBarShown = findViewById(2131296937);
		bottomBarMain = findViewById(2131296940);
		bottomBarAlt = findViewById(2131296942);
		periodPickButton = (Button) findViewById(2131296941);
		yearPickButton = (Button) findViewById(2131296943);
		monthPickButton = (Button) findViewById(2131296944);
		// The three bottom-bar buttons get listeners created in the constructor.
		periodPickButton.setOnClickListener(periodPickListener);
		yearPickButton.setOnClickListener(yearPickListener);
		monthPickButton.setOnClickListener(monthPickListener);
		genderButton = (Button) findViewById(2131296938);
		confirmButton = (Button) findViewById(2131296939);
		// The constructor has just set isMale to true, so at creation the second drawable is used.
		if (!isMale) {
			genderButton.setBackgroundResource(2130837809);
		} else {
			genderButton.setBackgroundResource(2130837906);
		}
		genderButton.setOnClickListener(new ToggleClickListener(this));

		confirmButton.setOnClickListener(new ShowPopupClickListener(this));
		nextButton.setOnClickListener(new BackClickListener(this));
		prevButton.setOnClickListener(new ProposaExplainClickListener(this));
		// The fields below belong to type 1: income, expense and the two share percentages read by
		// validateIncomeInput.
		annualIncomeField = (EditText) findViewById(2131297597);
		firstRatioField = (EditText) findViewById(2131297601);
		accidentRatio = (EditText) findViewById(2131297600);
		annualExpenseField = (EditText) findViewById(2131297599);
		emptyResultView = findViewById(2131297593);
		resultView = findViewById(2131297455);
		goodsInflationRate = (EditText) findViewById(2131297686);
		optionOneButton = (Button) findViewById(2131297674);
		optionTwoButton = (Button) findViewById(2131297673);
		periodThreeButton = (Button) findViewById(2131297676);
		periodFourButton = (Button) findViewById(2131297675);
		retireAge55Button = (Button) findViewById(2131297679);
		retireAge60Button = (Button) findViewById(2131297678);
		retireAge65Button = (Button) findViewById(2131297677);
		selectEightButton = (Button) findViewById(2131297681);
		selectNineButton = (Button) findViewById(2131297680);
		placeholderView = findViewById(2131297666);
		resultPanel = findViewById(2131297524);
		firstResultField = (EditText) findViewById(2131297457);
		expenseValue = (EditText) findViewById(2131297459);
		expenseInput = (EditText) findViewById(2131297672);
		averageIncome = (EditText) findViewById(2131297670);
		medicalInflationRate = (EditText) findViewById(2131297684);
		amountTitleView = (TextView) findViewById(2131297527);
		insuredSectionView = findViewById(2131297554);
		beneficiarySectionView = findViewById(2131297426);
		guaranteeRadioOne = (RadioButton) findViewById(2131297562);
		guaranteeRadioTwo = (RadioButton) findViewById(2131297563);
		genderRadioGroup = (RadioGroup) findViewById(2131297561);
		// Type 2 inputs (loan amount, term, monthly payment) and the two result fields that
		// checkLoanInput fills.
		loanAmount = (EditText) findViewById(2131297556);
		loanTerm = (EditText) findViewById(2131297558);
		monthlyPayment = (EditText) findViewById(2131297560);
		loanCoverageFirst = (EditText) findViewById(2131297428);
		loanCoverageSecond = (EditText) findViewById(2131297430);
		majorIllnessTitle = (TextView) findViewById(2131297478);
		majorIllnessDetail = (TextView) findViewById(2131297479);
		elderCareTitle = (TextView) findViewById(2131297530);
		elderCareDetail = (TextView) findViewById(2131297531);
		hospitalTitle = (TextView) findViewById(2131297483);
		hospitalDetail = (TextView) findViewById(2131297484);
		birthYearPanel = (TextView) findViewById(2131297683);
		// amountFieldA to amountFieldG are the seven type 0 result fields. startFullSuggest reads
		// them in this order as result indexes 0 to 6.
		amountFieldA = (EditText) findViewById(2131297525);
		amountFieldB = (EditText) findViewById(2131297526);
		amountFieldC = (EditText) findViewById(2131297527);
		amountFieldD = (EditText) findViewById(2131297529);
		amountFieldE = (EditText) findViewById(2131297532);
		amountFieldF = (EditText) findViewById(2131297533);
		amountFieldG = (EditText) findViewById(2131297534);
		incomeStepA = findViewById(2131297647);
		incomeStepB = findViewById(2131297507);
		averageIncomeText = (TextView) findViewById(2131297651);
		accidentIncomeMultiple = (TextView) findViewById(2131297653);
		accidentMedicalAmount = (TextView) findViewById(2131297655);
		hospitalDailyAllowance = (TextView) findViewById(2131297657);
		termLifeAmount = (EditText) findViewById(2131297509);
		hospitalAllowanceAmount = (EditText) findViewById(2131297513);
		accidentAmount = (EditText) findViewById(2131297511);
		illnessStepA = findViewById(2131297564);
		illnessStepB = findViewById(2131297431);
		drivingButton = (Button) findViewById(2131297568);
		wushiButton = (Button) findViewById(2131297567);
		shebaoButton = (Button) findViewById(2131297570);
		noShebaoButton = (Button) findViewById(2131297569);
		criticalIllnessAmount = (EditText) findViewById(2131297433);
		familyIllnessNo = (EditText) findViewById(2131297437);
		hospitalInflationRate = (EditText) findViewById(2131297574);
		criticalIllnessLabelA = (TextView) findViewById(2131297434);
		criticalIllnessLabelB = (TextView) findViewById(2131297435);
		hospitalLabelA = (TextView) findViewById(2131297438);
		hospitalLabelB = (TextView) findViewById(2131297439);
		outpatientStepA = findViewById(2131297632);
		outpatientStepB = findViewById(2131297496);
		medicalAddButton = (Button) findViewById(2131297638);
		dataContainer2 = (Button) findViewById(2131297637);
		incomeInput = (EditText) findViewById(2131297498);
		accidentCoverageInput = (EditText) findViewById(2131297500);
		hospitalCoverageInput = (EditText) findViewById(2131297504);
		medicalCoverageInput = (EditText) findViewById(2131297506);
		medicalTotalText = (TextView) findViewById(2131297636);
		medicalLabelA = (TextView) findViewById(2131297640);
		medicalLabelB = (TextView) findViewById(2131297642);
		accidentMultipleText = (TextView) findViewById(2131297644);
		hospitalCoverageText = (TextView) findViewById(2131297646);
		hospitalAllowanceText = (TextView) findViewById(2131297501);
		accidentMedicalText = (TextView) findViewById(2131297502);
		inputPanel = findViewById(2131297616);
		resultPanel2 = findViewById(2131297491);
		illnessButtonOne = (Button) findViewById(2131297625);
		illnessButtonTwo = (Button) findViewById(2131297624);
		illnessButtonThree = (Button) findViewById(2131297623);
		illnessButtonFour = (Button) findViewById(2131297627);
		illnessButtonFive = (Button) findViewById(2131297626);
		inflationRate2 = (EditText) findViewById(2131297631);
		annualIncome = (EditText) findViewById(2131297620);
		emergencyFundInput = (EditText) findViewById(2131297622);
		balance = (EditText) findViewById(2131297493);
		resultMessageLine1 = (TextView) findViewById(2131297494);
		resultMessageLine2 = (TextView) findViewById(2131297495);
		secondaryStatusText = (TextView) findViewById(2131297629);
		stepSevenMain = findViewById(2131297658);
		stepSevenAlt = findViewById(2131297514);
		// Type 7 uses assetTotalInput for input and the two display fields for results; type 8
		// uses the transfer fields below.
		assetTotalInput = (EditText) findViewById(2131297662);
		assetDisplayDecimal = (EditText) findViewById(2131297516);
		assetDisplayInteger = (EditText) findViewById(2131297518);
		assetDisplayText = (TextView) findViewById(2131297516);
		stepEightMain = findViewById(2131297663);
		stepEightAlt = findViewById(2131297519);
		transferAssetInput = (EditText) findViewById(2131297665);
		transferAssetInput2 = (EditText) findViewById(2131297523);
		transferAssetSecondInput = (EditText) findViewById(2131297521);
		stepNineMain = findViewById(2131297578);
		// Type 9/10 inputs: tuition, living cost, price rise and four amounts, all read by
		// calculateChildPlan.
		tuitionInput = (EditText) findViewById(2131297579);
		livingCostInput = (EditText) findViewById(2131297580);
		priceRiseInput = (EditText) findViewById(2131297581);
		lifeInsuranceInput = (EditText) findViewById(2131297583);
		medicalInsuranceInput = (EditText) findViewById(2131297585);
		accidentInsuranceInput = (EditText) findViewById(2131297587);
		illnessInsuranceInput = (EditText) findViewById(2131297589);
		checkboxOption1 = (CheckBox) findViewById(2131297582);
		checkboxOption2 = (CheckBox) findViewById(2131297584);
		checkboxOption3 = (CheckBox) findViewById(2131297586);
		checkboxOption4 = (CheckBox) findViewById(2131297588);
		suggestRadioGroup = (RadioGroup) findViewById(2131297590);
		stepNineAlt = findViewById(2131297440);
		childOptionPanel1 = findViewById(2131297441);
		childOptionPanel2 = findViewById(2131297443);
		adultOptionPanel = findViewById(2131297445);
		optionPanel1 = findViewById(2131297447);
		optionPanel2 = findViewById(2131297449);
		contentView = findViewById(2131297451);
		optionPanel4 = findViewById(2131297453);
		displayLifeInsurance = (EditText) findViewById(2131297442);
		displayLifeTotal = (EditText) findViewById(2131297444);
		displayMedicalTotal = (EditText) findViewById(2131297446);
		displayMedicalInput = (EditText) findViewById(2131297448);
		displayAccidentInput = (EditText) findViewById(2131297450);
		displayIllnessInput = (EditText) findViewById(2131297452);
		displayExtraInput = (EditText) findViewById(2131297454);
		stepElevenMain = findViewById(2131297602);
		mainBaseInput = (EditText) findViewById(2131297604);
		supplementInput2 = (EditText) findViewById(2131297609);
		supplementInput3 = (EditText) findViewById(2131297611);
		supplementInput4 = (EditText) findViewById(2131297613);
		supplementInput5 = (EditText) findViewById(2131297614);
		supplementInput6 = (EditText) findViewById(2131297615);
		productOneButton = (Button) findViewById(2131297605);
		productThreeButton = (Button) findViewById(2131297612);
		supplementInput1 = (EditText) findViewById(2131297607);
		productTwoButton = (Button) findViewById(2131297608);
		// The three product buttons of type 11 open the attribute dialogs; their text is set later
		// in the type 11 block from the saved labels.
		productOneButton.setOnClickListener(productOneListener);
		productTwoButton.setOnClickListener(productTwoListener);
		productThreeButton.setOnClickListener(productThreeListener);
		// Insurance type -> category it belongs to
		propertyMap.clear();
		propertyMap.put("保费豁免", "保费豁免");
		propertyMap.put("终身寿险", "终身寿险");
		propertyMap.put("定期寿险", "定期寿险");
		propertyMap.put("终身两全", "终身两全");
		propertyMap.put("定期两全", "定期两全");
		propertyMap.put("少儿两全", "少儿两全");
		propertyMap.put("教育保险", "教育保险");
		propertyMap.put("终身年金", "养老年金");
		propertyMap.put("定期年金", "养老年金");
		propertyMap.put("终身大病", "大病保险");
		propertyMap.put("定期大病", "大病保险");
		propertyMap.put("大病两全", "大病保险");
		propertyMap.put("意外伤害", "意外伤害");
		propertyMap.put("综合意外", "意外伤害");
		propertyMap.put("综合医疗", "住院医疗");
		propertyMap.put("住院医疗", "住院医疗");
		// Each key in planIconMap also appears in planLabelMap, so a label valid for one lookup is
		// valid for the other.
		planIconMap.clear();
		planIconMap.put("保费豁免", 2130837542);
		planIconMap.put("终身寿险", 2130838508);
		planIconMap.put("定期寿险", 2130838077);
		planIconMap.put("终身两全", 2130838502);
		planIconMap.put("定期两全", 2130838076);
		planIconMap.put("少儿两全", 2130837535);
		planIconMap.put("教育保险", 2130837557);
		planIconMap.put("终身年金", 2130838476);
		planIconMap.put("定期年金", 2130838476);
		planIconMap.put("终身大病", 2130837574);
		planIconMap.put("定期大病", 2130837574);
		planIconMap.put("大病两全", 2130837574);
		planIconMap.put("意外伤害", 2130837521);
		planIconMap.put("综合意外", 2130837521);
		planIconMap.put("综合医疗", 2130837572);
		planIconMap.put("住院医疗", 2130837572);
		// Description lines, split at '|'
		planLabelMap.clear();
		planLabelMap.put("保费豁免", "承担投保人（或被保险人），|发生风险而免交后期保费责任。");
		planLabelMap.put("终身寿险", "承担寿命保障责任，|是基本而重要的人寿保险。");
		planLabelMap.put("定期寿险", "承担寿命保障责任，|是基本而重要的人寿保险。");
		planLabelMap.put("终身两全", "终身保全资产兼顾风险保障，|是终生理财的安全堡垒。");
		planLabelMap.put("定期两全", "保全资产，兼顾风险保障，|是两全其美的人寿保险。");
		planLabelMap.put("少儿两全", "少儿保险主合同，|包含教育金保险责任");
		planLabelMap.put("教育保险", "承担教育金保障责任，|附加于主合同之下投保");
		planLabelMap.put("终身年金", "保障养老费用，调节收入分|配，是必备的理财工具。");
		planLabelMap.put("定期年金", "保障养老费用，调节收入分|配，是必备的理财工具。");
		planLabelMap.put("终身大病", "承担大病费用补偿责任,|是基本而重要的人身保险。");
		planLabelMap.put("定期大病", "承担大病费用补偿责任,|是基本而重要的人身保险。");
		planLabelMap.put("大病两全", "承担大病费用补偿责任,|是基本而重要的人身保险。");
		planLabelMap.put("意外伤害", "承担意外伤害保障责任,|是基本而重要的人寿保险。");
		planLabelMap.put("综合意外", "承担意外伤害保障责任,|是基本而重要的人寿保险。");
		planLabelMap.put("综合医疗", "补偿住院医疗支出，减少不|确定的住院费用支出");
		planLabelMap.put("住院医疗", "补偿住院医疗支出，减少不|确定的住院费用支出");
		medicalIconIds.clear();
		medicalIconIds.put("终身大病", 2130837574);
		medicalIconIds.put("定期大病", 2130837574);
		medicalIconIds.put("大病两全", 2130837574);
		// Type 11 result panel and its seven item rows. calculateCustomPlan shows a row only when
		// its amount is non-zero and records the same index in suggestResults.
		customPlanPanel = findViewById(2131297460);
		planItemPanel1 = findViewById(2131297462);
		planItemPanel2 = findViewById(2131297467);
		planItemPanel3 = findViewById(2131297472);
		planItemPanel4 = findViewById(2131297475);
		planItemPanel5 = findViewById(2131297480);
		planItemPanel6 = findViewById(2131297485);
		planItemPanel7 = findViewById(2131297488);
		displayBasic = (EditText) findViewById(2131297464);
		displaySupplement1 = (EditText) findViewById(2131297469);
		displaySupplement2 = (EditText) findViewById(2131297474);
		displaySupplement3 = (EditText) findViewById(2131297477);
		displaySupplement4 = (EditText) findViewById(2131297482);
		displaySupplement5 = (EditText) findViewById(2131297487);
		displaySupplement6 = (EditText) findViewById(2131297490);
		// Must run after annualIncomeField has been found, since it attaches a watcher to that
		// view.
		bindIncomeWatcher();
		// Show only the panel of the selected suggestion
		if (whichSuggest == 0) {
			placeholderView.setVisibility(View.VISIBLE);
			emptyResultView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		// Type 1 (life and accident ratio) uses emptyResultView as its input panel; resultView is
		// its result panel.
		if (whichSuggest == 1) {
			emptyResultView.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		if (whichSuggest == 2) {
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.VISIBLE);
			incomeStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		if (whichSuggest == 3) {
			incomeStepA.setVisibility(View.VISIBLE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		if (whichSuggest == 4) {
			illnessStepA.setVisibility(View.VISIBLE);
			incomeStepA.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		if (whichSuggest == 5) {
			outpatientStepA.setVisibility(View.VISIBLE);
			illnessStepA.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		if (whichSuggest == 6) {
			inputPanel.setVisibility(View.VISIBLE);
			outpatientStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		if (whichSuggest == 7) {
			stepSevenMain.setVisibility(View.VISIBLE);
			inputPanel.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		if (whichSuggest == 8) {
			stepEightMain.setVisibility(View.VISIBLE);
			stepSevenMain.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
			stepNineMain.setVisibility(View.GONE);
		}

		// Both child types share one input panel; they differ only in the type sent by
		// openSuggestScheme.
		if (whichSuggest == 9 || whichSuggest == 10) {
			stepNineMain.setVisibility(View.VISIBLE);
			stepEightMain.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
		}

		// Type 11 restores the three labels saved by saveProductProperties, falling back to the
		// field defaults, and shows them on the product buttons.
		if (whichSuggest == 11) {
			SharedPreferences sharePres = getSharedPreferences(
					"xqdz_property", Activity.MODE_PRIVATE);

			mainProductLabel = sharePres.getString("main_prop",
					"定期两全");
			planTypeMedicalKey = sharePres.getString("glzr_prop",
					"保费豁免");
			criticalProductLabel = sharePres.getString("jkbx_prop",
					"定期大病");
			productOneButton.setText("属性：" + mainProductLabel);
			productTwoButton.setText("属性：" + planTypeMedicalKey);
			productThreeButton.setText("属性：" + criticalProductLabel);
			stepElevenMain.setVisibility(View.VISIBLE);
			stepNineMain.setVisibility(View.GONE);
			stepEightMain.setVisibility(View.GONE);
			stepSevenMain.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			outpatientStepA.setVisibility(View.GONE);
			illnessStepA.setVisibility(View.GONE);
			incomeStepA.setVisibility(View.GONE);
			emptyResultView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.GONE);
			insuredSectionView.setVisibility(View.GONE);
		}
		// The default age differs for the child types because their keypad range is 0 to 17. The
		// same text is shown on confirmButton.
		if (whichSuggest == 9 || whichSuggest == 10) {
			ageText = "3";
		} else {
			ageText = "30";
		}
		confirmButton.setText(ageText);
		stepTitleText
				.setText(stepTitles[whichSuggest]);
		// From here on each listener receives this activity and acts on its package-visible
		// fields; the retirement, social-insurance and illness buttons set the string flags that
		// the calculations compare.
		optionOneButton.setOnClickListener(new ProposaOptionOneClickListener(this));
		optionTwoButton.setOnClickListener(new ProposaOptionTwoClickListener(this));
		periodThreeButton
				.setOnClickListener(new ProposaPeriodThreeClickListener(this));
		periodFourButton
				.setOnClickListener(new ProposaPeriodFourClickListener(this));
		retireAge55Button
				.setOnClickListener(new ProposaRetireAge55ClickListener(this));
		retireAge60Button
				.setOnClickListener(new ProposaRetireAge60ClickListener(this));
		retireAge65Button
				.setOnClickListener(new ProposaRetireAge65ClickListener(this));
		selectEightButton
				.setOnClickListener(new ProposaSelectEightClickListener(this));
		selectNineButton
				.setOnClickListener(new ProposaSelectNineClickListener(this));
		// Income fields also get text watchers, so edits to averageIncome, averageIncomeText,
		// medicalTotalText and annualIncome reach the listener classes as they happen.
		averageIncome.addTextChangedListener(new ProposaIncomeTextWatcher(
				this));
		genderRadioGroup
				.setOnCheckedChangeListener(new ProposaRadioGroupListener(this));
		averageIncomeText.addTextChangedListener(new ProposaAmountTextWatcher(
				this));
		drivingButton
				.setOnClickListener(new ProposaDrivingClickListener(this));
		wushiButton
				.setOnClickListener(new ProposaWushiClickListener(this));
		shebaoButton
				.setOnClickListener(new ProposaShebaoClickListener(this));
		noShebaoButton
				.setOnClickListener(new WubaoTypeClickListener(this));
		medicalTotalText.addTextChangedListener(new PremiumTextWatcher(this));
		medicalAddButton
				.setOnClickListener(new ShebaoTypeClickListener(this));
		dataContainer2
				.setOnClickListener(new NoShebaoTypeClickListener(this));
		illnessButtonOne.setOnClickListener(new Age55ClickListener(this));
		illnessButtonTwo.setOnClickListener(new Age60ClickListener(this));
		illnessButtonThree.setOnClickListener(new Age65ClickListener(this));
		illnessButtonFour.setOnClickListener(new ShebaoVisibilityClickListener(
				this));
		illnessButtonFive.setOnClickListener(new NoShebaoVisibilityClickListener(
				this));
		annualIncome.addTextChangedListener(new AnnualPayTextWatcher(this));
	}
    /* data fields - end */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns from a result view to the input view while the alternate bottom bar is
        // showing, and consumes the key. Otherwise the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomBarAlt.isShown()) { // 如果隐藏的布局是显示的,则隐藏
            updateStepVisibility();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the age keypad popup on the first call and stores it in agePopup. On later calls it
     * only copies ageText into the popup's input and returns, so the range and listeners are set
     * up once per activity.
     */
    static void showAgeKeypad(InsuranceProposaActivity activity) {
        if (activity.agePopup != null) {
            activity.ageInput.setText(activity.ageText);
            return;
        }
        // 投保年龄范围取决于建议类型
        activity.minAge = 18;
        activity.maxAge = 60;
        if (activity.whichSuggest == 9) {
            activity.minAge = 0;
            activity.maxAge = 17;
        } else if (activity.whichSuggest == 11) {
            activity.minAge = 0;
            activity.maxAge = 60;
        }
        ViewGroup group = (ViewGroup) activity.getLayoutInflater().inflate(2130903179, null);
        // The popup wraps its content and is focusable, so the keypad input receives key events
        // while it is open.
        activity.agePopup = new PopupWindow(group, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.agePopup.setFocusable(true);
        // On older Android versions a PopupWindow needs a background drawable before outside taps
        // or back can dismiss it.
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
        // Each lookup may find nothing in the inflated layout, so the label and every button are
        // null-checked before use.
        if (activity.rangeLabel != null) {
            activity.rangeLabel.setText("投保年龄范围   " + activity.minAge + "-" + activity.maxAge);
        }
        // One listener serves all fourteen keypad buttons and tells them apart by the clicked
        // view.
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

    /**
     * Saves the three type 11 labels under the keys onCreate reads back. commit writes
     * synchronously. Any exception is printed and ignored, leaving the previous saved values.
     */
    static void saveProductProperties(InsuranceProposaActivity activity) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences("xqdz_property",
                    Context.MODE_PRIVATE).edit();
            editor.putString("main_prop", activity.mainProductLabel);
            editor.putString("glzr_prop", activity.planTypeMedicalKey);
            editor.putString("jkbx_prop", activity.criticalProductLabel);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Creates a fresh dialog each time the activity resumes. Back can cancel it, but a tap
        // outside cannot.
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

    /**
     * Hides the soft keyboard through the focused view's window token; with no focused view or no
     * input service it does nothing.
     */
    public final void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Type 1 check and calculation. ageText must be non-empty and 18 to 60, the four fields
     * non-empty, and income between 1 and 9999 万; each failure shows a toast and returns false.
     * The share and expense checks that follow only toast and still reach the true return, leaving
     * assetValues empty.
     */
    static boolean validateIncomeInput(InsuranceProposaActivity activity) {
        boolean b = false;
        if (activity.ageText.equals("")) {
            Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
            return b;
        }
        // Integer.valueOf has no catch around it, so ageText must contain digits here.
        int temp = Integer.valueOf(activity.ageText);
        if (temp < 18 || temp > 60) {
            Toast.makeText(activity, "年龄必须在18-60岁之间", Toast.LENGTH_SHORT).show();
            return b;
        }
        DecimalFormat format = new DecimalFormat("###");
        if (activity.annualIncomeField.getText().toString().trim().equals("")
                || activity.annualExpenseField.getText().toString().trim().equals("")
                || activity.firstRatioField.getText().toString().trim().equals("")
                || activity.accidentRatio.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "数据不能为空，请重新输入", Toast.LENGTH_SHORT).show();
            return b;
        }
        if (Double.valueOf(activity.annualIncomeField.getText().toString()) > 9999.0) {
            Toast.makeText(activity, "年收入不超过千万", Toast.LENGTH_SHORT).show();
            return b;
        } else if (Double.valueOf(activity.annualIncomeField.getText().toString()) < 1.0) {
            Toast.makeText(activity, "年收入不少于1万", Toast.LENGTH_SHORT).show();
            return b;
        }

        activity.assetValues.clear();
        activity.annualExpense = Double.parseDouble(activity.annualExpenseField.getText().toString());
        activity.firstRatio = Double.parseDouble(activity.firstRatioField.getText().toString()) / 100.0;
        activity.secondRatio = Double.parseDouble(activity.accidentRatio.getText().toString()) / 100.0;
        activity.annualIncomeValue = Float.parseFloat(activity.annualIncomeField.getText().toString());
        // The two percentages must add up to 100. With income 20, expense 8, shares 60 and 40 and
        // saveRate 4, rate is 0.04: first is 0.6 × 12 / 0.04 = 180 万 and second is 0.4 × 12 / 0.04
        // = 120 万, stored as 1,800,000 and 1,200,000 yuan.
        if (activity.firstRatio + activity.secondRatio == 1.0) {
            if (activity.annualIncomeValue - activity.annualExpense > 0.0) {
                activity.emptyResultView.setVisibility(View.GONE);
                activity.resultView.setVisibility(View.VISIBLE);
                float rate = activity.rateTable.saveRate / 100.0F;
                activity.firstResultAmount = activity.firstRatio
                        * (activity.annualIncomeValue - activity.annualExpense) / rate;
                activity.secondResultAmount = activity.secondRatio
                        * (activity.annualIncomeValue - activity.annualExpense) / rate;
                // "###" rounds to a whole number using DecimalFormat's default half-even rounding,
                // while assetValues keeps the unrounded amount in yuan.
                activity.firstResultField.setText(format.format(activity.firstResultAmount) + "万");
                activity.expenseValue.setText(format.format(activity.secondResultAmount) + "万");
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

    /**
     * Must run after annualIncomeField has been bound.
     */
    final void bindIncomeWatcher() {
        // 个人年收入事件监听
        annualIncomeField.addTextChangedListener(new ProposaPremiumTextWatcher(this));
    }

    /**
     * Finds the tbAdvice row whose FromIn to FromOut range contains the value. The float is
     * concatenated into the SQL text, so 12 becomes "12.0". The caller must close the returned
     * cursor.
     */
    public final Cursor queryAdvice(float age) {
        String sql = "select * from tbAdvice where " + age + ">=FromIn and " + age
                + "<=FromOut ";
        return database.rawQuery(sql, null);
    }

    /**
     * Checks the type 0 age and year inputs. It returns false with a toast for empty fields, an
     * age outside 18 to 60, a retirement age not above the age, an age below 18 in the typed year,
     * or a typed year before 1970. It returns true only when every check passes.
     */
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

        // retireAge is compared by reference, so only the literals "55", "60" and "65" reach these
        // checks; any other value skips them.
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

        // ageYear is the client's age in the year typed in birthYearField. At age 30 with a year
        // five years back, it is 30 - 5 = 25 and passes; at age 20 with the same year it is 15 and
        // is rejected.
        int minYear = Calendar.getInstance().get(Calendar.YEAR);
        int birthYear = Integer.parseInt(birthYearField.getText().toString());// 得到出生年份
        age = Integer.parseInt(ageText);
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


	// 校验输入，计算各项建议保额并写入 assetValues
	final boolean validateAndCalculate() {

		// resultA to resultG hold the seven type 0 amounts in the order assetValues receives them:
		// A and B from income, C illness, D and E from the pension and hospital blocks, F the
		// daily allowance and G the accident figure from tbAdvice.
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
		// Returns false when an input check fails. Otherwise it fills assetValues with seven
		// amounts, which are zero for any category not computed.
		if (!validateAgeInput()) {
			return false;
		} else {
			assetValues.clear();
			resultA = 0;
			resultB = 0;
			resultC = 0;
			resultD = 0;
			resultE = 0;
			resultF = 0;
			resultG = 0;

			// The current year anchors both the join-year window and the pension loop's year
			// count.
			Calendar calendar = Calendar.getInstance();
			currentYear = calendar.get(Calendar.YEAR);

			// 赋值年龄
			age = Integer.parseInt(ageText);

			birthYear = Integer.parseInt(birthYearField.getText().toString());

			// The earliest accepted year is currentYear - (age - 18). For example, age 30 allows
			// back to currentYear - 12. An earlier year only shows a toast: the method still
			// returns true, and assetValues receives seven zeros.
			if (birthYear < currentYear - (age - 18)) {

				// The first message is for age 18, where the only valid year is the current one;
				// other ages get the range currentYear - age + 18 to currentYear.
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
				// the annual expense. Any failure here returns false with assetValues left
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
				// decimalFormat1 gives whole numbers, decimalFormat2 one decimal place; both round
				// half-even.
				DecimalFormat decimalFormat1 = new DecimalFormat("###");
				DecimalFormat decimalFormat2 = new DecimalFormat("0.0");
				DecimalFormat decimalFormat3 = new DecimalFormat("0.00");
				
                // baseAmount and the other inputs are read again here after the range checks
                // passed, so the parses below work on validated text.
                baseAmount = Float.parseFloat(averageIncome.getText().toString());
                birthYear = Integer.parseInt(birthYearField.getText().toString());
                annualExpense = Double.parseDouble(expenseInput.getText().toString());
                medicalInflationValue = Float.parseFloat(medicalInflationRate.getText().toString());//医疗上涨值
                goodsInflationValue = Double.parseDouble(goodsInflationRate.getText().toString());//物价上涨率
				age = Integer.parseInt(ageText);
				// A year after the current one only shows a toast; the result panel stays hidden
				// and assetValues receives seven zeros.
				if (birthYear > currentYear) {
					Toast.makeText(this, "参保年度不能超过" + currentYear + "年",
							Toast.LENGTH_SHORT).show();
				} else {
					// From here the result panel replaces the input panel, before any amount is
					// computed.
					placeholderView.setVisibility(View.GONE);
					resultPanel.setVisibility(View.VISIBLE);
					// Income multipliers for a main earner retiring at 55. From 18 to 39, A and B
					// are each half of (55 - age) × income. With age 30 and income 20 万 that is
					// 0.5 × 25 × 20 = 250 万 for each.
					if (incomeSupportFlag == "1" && retireAge == "55") {

						if (age < 40 && age >= 18) {
							resultA = 0.5 * ((55 - age) * baseAmount);
							resultB = (55 - age) * baseAmount * 0.5;
						}
						if (age < 50 && age >= 40) {
							resultA = 0.45 * ((55 - age) * baseAmount);
							resultB = (55 - age) * baseAmount * 0.55;
						}

						// The last-five-years rule below runs after this tier. For ages 50 to 54,
						// where 55 - age ≤ 5, it replaces this tier's result with the fixed 5-year
						// figure.
						if (age < 54 && age >= 50) {
							resultA = 0.4 * ((55 - age) * baseAmount);
							resultB = (55 - age) * baseAmount * 0.6;
						}
						// Also covers ages at or past 55: five years of income is used, so A is
						// 0.4 × 5 × income and B is 0.6 × 5 × income.
						if ((55 - age) <= 5) {
							resultA = 0.4 * ((5) * baseAmount);
							resultB = ((5) * baseAmount) * 0.6;
						}
						// Each amount has a floor of 2.5 times income. At income 20 the floor is
						// 50 万, so age 54's 0.4 × 5 × 20 = 40 becomes 50. The field shows 万 and
						// the result turns into yuan.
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
						// Same scheme for retiring at 60. Age 30 and income 20 give 0.5 × 30 × 20
						// = 300 万, stored as 3,000,000 yuan for both A and B.
						if (age < 40 && age >= 18) {
							resultA = 0.5 * ((60 - age) * baseAmount);
							resultB = (60 - age) * baseAmount * 0.5;
						}

						if (age < 50 && age >= 40) {
							resultA = 0.45 * ((60 - age) * baseAmount);
							resultB = (60 - age) * baseAmount * 0.55;
						}

						// This tier covers 50 to 55, but the five-year rule below takes over from
						// 55 on.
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
						// Same scheme for retiring at 65, with the 0.4 and 0.6 tier covering 50 to
						// 64 before the five-year rule takes ages 60 and up.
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

						// When the client is not the main earner ("2"), every tier is halved. Age
						// 30, income 20 and retirement at 55 give 0.5 × 25 × 20 × 0.5 = 125 万,
						// which stays above the 50 万 floor.
						if (age < 40 && age >= 18) {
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
						// Retiring at 60 adds a 54 to 59 tier of 0.35 and 0.65. Only age 54 keeps
						// it, since the five-year rule overrides from 55.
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
						// At age 54 and income 20, A is 0.5 × 6 × 20 × 0.35 = 21 万, raised to the
						// 50 万 floor.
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
						// Same halved scheme for 65, with the 0.35 tier covering 54 to 59 before
						// the five-year rule applies from 60.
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

					// Reads the accident figure ("yiwai") from the tbAdvice row matching income;
					// it is shown in 万 with one decimal.
					String oneYear = null;

					Cursor cursor = queryAdvice(baseAmount);
					if (cursor != null && cursor.moveToNext()) {
						oneYear = cursor.getString(cursor.getColumnIndex("yiwai"));
					} else {
						oneYear = "";
					}
					if (cursor != null) {
						cursor.close();
					}

						// Daily allowance F: income / 240 in yuan, rounded to a multiple of 10 and
						// capped at 2000. Income 24 万 gives 24 / 240 × 10000 / 10 = 100, so 1000
						// 元; income 60 gives 250 × 10 = 2500, capped to 2000.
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
					resultG = Double.valueOf(oneYear);

					String cjs = rateTable.region;
					// Runs the spgz query for rateTable.region and reads the column named after
					// the typed year plus "N"; the cursor is closed before the parse below.
					Cursor cursorXiaoFang = querySpgzCursor();
					String xiaofang = "";

					if (cursorXiaoFang != null && cursorXiaoFang.moveToNext()) {
						xiaofang = cursorXiaoFang.getString(cursorXiaoFang
								.getColumnIndex(birthYearField.getText() + "N"));
					}

					if (cursorXiaoFang != null) {
						cursorXiaoFang.close();
					}

					Double.parseDouble(xiaofang);

					// Despite its name, this is the current critical-illness cost in 万 from
					// illnessCost, which onCreate fills from illCoverage.
					double currentBirthYearSalary = Double
							.parseDouble(illnessCost.getText().toString());
					
					
					
					// Illness cover C compounds the current cost at the medical inflation rate
					// until age 65. With social insurance ("8"), 30 is taken off and the result
					// has a floor of 10. Cost 30, rate 5 and age 35 give 30 × 1.05^30 − 30 ≈
					// 99.66, shown as "100万", and resultC holds about 996,580 yuan.
					if (incomeSupportFlag == ("1")
							&& dutyType == ("3")
							&& insuranceKind == ("8")) {

						double ResultAA = (Math.pow(
								(1 + medicalInflationValue / 100), 65 - age)
								* currentBirthYearSalary - 30);

						// Because the floor of 10 applies first, the zero branch below is reached
						// only for results that stay at or below zero after it.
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

					// The eight illness blocks cover every mix of incomeSupportFlag, dutyType and
					// insuranceKind. The amount depends only on insuranceKind; the other two flags
					// change only the label text.
					if (incomeSupportFlag == ("1")
							&& dutyType == ("4")
							&& insuranceKind == ("8")) {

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
							&& dutyType == ("4")
							&& insuranceKind == ("9")) {

						
						// Without social insurance ("9") the 30 is not subtracted. The compounded cost is used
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
					
					// Without social insurance, cost 30, rate 5 and age 35 give 30 × 1.05^30 ≈
					// 129.66, shown as "130万".
					if (incomeSupportFlag == ("1")
							&& dutyType == ("3")
							&& insuranceKind == ("9")) {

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
							&& dutyType == ("3")
							&& insuranceKind == ("8")) {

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
							&& dutyType == ("4")
							&& insuranceKind == ("8")) {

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
							&& dutyType == ("4")
							&& insuranceKind == ("9")) {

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
							&& dutyType == ("3")
							&& insuranceKind == ("9")) {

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

					// jj indexes the wage year from the typed year, and the loops below advance it
					// once per pass.
					int jj = 0;
							
					int i;
					// year1 is the number of years since the typed year; year is its absolute
					// value, so both are equal for past or current years.
					int year1 = currentYear - birthYear;
					int year = Math.abs(year1);
					
										
					// Pension with social insurance, retiring at 55. The sum 55 - age + year +
					// year1 decides between the loop that adds the base pension part and the
					// fund-only loop below.
					if (insuranceKind == ("8") && retireAge == ("55")) {
				
						if (((55 - age) + year + year1) >= 15) {
							// Runs (55 - age) + year1 + 1 passes, covering wage years from the
							// typed year up to retirement. Age 30 and a year five back give 31
							// passes, from that year to the year the client turns 55.
							for (i = 0; i <= (55 - age) + year1; i++) {
								String cjs1 = rateTable.region;
								// The spgz query runs again on every pass; one row per region is
								// read through its year columns.
								Cursor cursorxiaoFandateyear = querySpgzRecords();
								
								// Each pass reads that year's column and the previous year's
								// column, so the table needs a column for the year before the
								// typed year.
								int xiaoFanymd = birthYear + jj;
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
								
								// Contribution is 8% of the year's value. Pass 0 starts the fund
								// at the rounded contribution, and each later pass adds the new
								// contribution to the fund grown at inflationRate: 4,000 × 1.03 +
								// 4,200 = 8,320.
								double BasicDeposit = parsedCurrentYearSalary * 0.08;
								
								float rate = inflationRate;
								if (i == 0) {
									accumulatedFund = Double.parseDouble(decimalFormat1
											.format(BasicDeposit));
								} else {
									accumulatedFund = BasicDeposit
											+ (accumulatedFund * (1 + inflationRate));
								}

								double PensionIncome = accumulatedFund / 170;
								
								// The base part is the previous year's value / 12 × (55 - age +
								// year) × 1%, since * 2 / 2 cancels. A previous value of 60,000
								// with 30 years gives 5,000 × 30 × 0.01 = 1,500 a month, plus fund
								// / 170.
								premium = Double.parseDouble(previousSalaryText) / 12 * 2 / 2
										* (55 - age + year) * 0.01 + PensionIncome;
								// jj stops at its bound, so later passes would reread the last
								// year; with the bounds above it moves on every pass.
								if (jj < (55 - age) + year + year1) {
									jj++;
								}
							}

						}
						// Below 15 the monthly pension is fund / 170 only, without the base part.
						if ((55 - age + year + year1) < 15) {
							for (i = 0; i <= (55 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.region;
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

						// For ages at or past 55 the field keeps whatever value it held before.
						if ((55 - age) > 0) {
							yearsToRetire = 55 - age;
						}

						totalYears = yearsToRetire + birthYear;
						
						String xiaofangName = rateTable.region;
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

						// Hospital cover E is the "zhuyuan" figure of the income bracket minus 10
						// 万. Zero or less shows the social-insurance message and "0.0万".
						Cursor cursorYongxudiyang = queryAdvice(baseAmount);
						if (cursorYongxudiyang != null && cursorYongxudiyang.moveToNext()) {
							yongyongxuName = cursorYongxudiyang.getString(cursorYongxudiyang.getColumnIndex("zhuyuan"));
						} else {
							yongyongxuName = "";
						}
						if (cursorYongxudiyang != null) {
							cursorYongxudiyang.close();
						}
						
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

						
						// Pension need: annual expense in 万 grown by the price rise until 55,
						// minus a year of the estimated pension. Expense 10, rise 3% and age 30
						// give 10 × 1.03^25 ≈ 20.94; a pension of 3,000 a month is 3.6 万 a year,
						// leaving 17.34 万.
						double yang = Math
								.pow((1 + (goodsInflationValue / 100)), (55 - age))
								* annualExpense;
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
					if (insuranceKind == ("8")&& retireAge == ("60")) {
						// Same loop for retiring at 60 with divisor 139. Age 30 and a year five
						// back give 36 passes. A previous wage of 60,000 adds 5,000 × 35 × 1% =
						// 1,750 a month to fund / 139.
						if (((60 - age) + year + year1) >= 15) {
							for (i = 0; i <= (60 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.region;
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
						// The fund-only loop applies when the horizon sum is below 15. For
						// example, age 55 with the current year gives 60 - 55 + 0 + 0 = 5.
						if ((60 - age + year + year1) < 15) {
							for (i = 0; i <= (60 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.region;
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

						String xiaofangName = rateTable.region;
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
						
						// The message test subtracts the typed-year spgz value / 10000 from
						// "zhuyuan". The shown amount and resultE subtract 10, and a negative
						// resultE is reset to zero with the message.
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
						
						
						
						// Expense 10, rise 3% and age 30 give 10 × 1.03^30 ≈ 24.27 万. Minus a 3.6
						// 万 yearly pension that leaves 20.67, shown as "20.7万", and resultD holds
						// about 206,730 yuan.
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
					if (insuranceKind == ("8") && retireAge == ("65")) {
						// Retiring at 65 uses divisor 101, with the same two-loop split and year
						// bounds based on 65.
						if (((65 - age) + year + year1) >= 15) {
							for (i = 0; i <= (65 - age) + year1; i++) {
								int xiaoFanymd = birthYear + jj;
								String cjs1 = rateTable.region;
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
								String cjs1 = rateTable.region;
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
						String xiaofangName = rateTable.region;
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
					
					
					// Without social insurance, hospital cover E is the full "zhuyuan" amount,
					// with nothing deducted.
					if (insuranceKind == ("9") && retireAge == ("55")) {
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
							
							
							// Without social insurance ("9") no pension offset is taken. The full inflated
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
							
							resultE = (Double.parseDouble(yongyongxuName))* 10000;
							
							resultD = kangxiao;//养老钱

					}
					
					
					//退休年龄改成60
					if (insuranceKind == ("9")&& retireAge == ("60")) {

						
						// Retiring at 60 without social insurance: expense 10, rise 3% and age 30
						// give 10 × 10000 × 1.03^30 ≈ 242,726 yuan, shown as "24.3万".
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
					if (insuranceKind == ("9") && retireAge == ("65")) {
						
						// Same as the 60 case, with the expense grown over 65 - age years.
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

			

			// The list is rebuilt whatever the branches did, so it always ends with exactly seven
			// values in the A to G order, and zero stays for any amount not set.
			assetValues.clear();
			assetValues.add(resultA);
			assetValues.add(resultB);
			assetValues.add(resultC);
			assetValues.add(resultD);
			assetValues.add(resultE);
			assetValues.add(resultF);
			assetValues.add(resultG);
		}
		return true;
	}


	/**
	 * Returns all spgz rows for the area in rateTable.region; the caller must close the cursor.
	 */
	final Cursor querySpgzRecords()
	{
		// The region is passed as a bound argument, not concatenated into the SQL.
		return database.rawQuery("select * from spgz where Area=? ",new String[]{String.valueOf(rateTable.region)});
			
	}

	/**
	 * 校验房贷信息并计算房贷保障额度
	 */
	static boolean checkLoanInput(InsuranceProposaActivity activity)
	{
		// Type 2 check and calculation. Age must be 18 to 60, the three loan fields filled, the
		// loan 5 to 1000 万, the payment 500 to 100000 元, and age plus term no more than 60. Each
		// failure shows a toast and returns false.
		boolean valid = false;
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60)
			{
				if (!activity.loanAmount.getText().toString().trim().equals("")
						&& !activity.monthlyPayment.getText().toString().trim().equals("")
						&& !activity.loanTerm.getText().toString().trim().equals(""))
				{
					if (!(Double.valueOf(activity.loanAmount.getText().toString()) < 5.0)
							&& !(Double.valueOf(activity.loanAmount.getText().toString()) > 1000.0))
					{
						if (!(Double.valueOf(activity.monthlyPayment.getText().toString()) < 500.0)
								&& !(Double.valueOf(activity.monthlyPayment.getText().toString()) > 100000.0))
						{
							int term = Integer.valueOf(activity.loanTerm.getText().toString());
							int maxTerm = 60 - currentAge;
							// The term ends by age 60. At age 35 a 30-year term gives 65, so the
							// toast offers at most 25 years.
							if (currentAge + term > 60)
							{
								Toast.makeText(activity,
										"\u6309\u63ed\u5e74\u9650\u5fc5\u987b\u57280\u5230" + maxTerm + "\u4e4b\u95f4", Toast.LENGTH_SHORT)
										.show();
							}
							else if (activity.guaranteeMode == null)
							{
								Toast.makeText(activity, "\u8bf7\u9009\u62e9\u4fdd\u969c\u65b9\u5f0f", Toast.LENGTH_SHORT).show();
							}
							else
							{
								// Mode "1" adds two values and mode "2" adds two. For any other
								// mode neither block runs, yet the panels still switch and true is
								// returned with assetValues empty.
								activity.assetValues.clear();
								DecimalFormat format = new DecimalFormat("###");
								double amount = Double.parseDouble(activity.loanAmount.getText().toString());
								double payment = Double.parseDouble(activity.monthlyPayment.getText().toString());
								Double.parseDouble(activity.loanTerm.getText().toString());
								//按贷款金额保障
								if (activity.guaranteeMode == "1")
								{
									// Both cover fields show the loan amount. A 200 万 loan is
									// stored twice as 2,000,000 yuan.
									activity.loanCoverageFirst.setText(format.format(amount) + "\u4e07");
									activity.loanCoverageSecond.setText(format.format(amount) + "\u4e07");
									activity.assetValues.add(amount * 10000.0);
									activity.assetValues.add(amount * 10000.0);
								}
								//按月供保障
								if (activity.guaranteeMode == "2")
								{
									// For ages outside 18 to 50 only a toast is shown, and the
									// fields then show the result amounts left by the previous
									// calculation.
									activity.age = Integer.parseInt(activity.ageText);
									if (activity.age <= 50 && activity.age >= 18)
									{
										// rateTable.saveRate is a percentage. Cover is one year of
										// payments capitalised at that rate, in units of 10,000:
										// 5000 a month at 5% gives 5000*12/10000/0.05 = 120.
										float rate = activity.rateTable.saveRate / 100.0F;
										activity.firstResultAmount = payment * 12.0 / 10000.0 / rate;
										activity.secondResultAmount = payment * 12.0 / 10000.0 / rate;
									}
									else
									{
										Toast.makeText(activity, "\u5e74\u9f84\u572818\u523050\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT)
												.show();
									}
									activity.loanCoverageFirst.setText(format.format(activity.firstResultAmount) + "\u4e07");
									activity.loanCoverageSecond.setText(format.format(activity.secondResultAmount) + "\u4e07");
									activity.assetValues.add(activity.firstResultAmount * 10000.0);
									activity.assetValues.add(activity.secondResultAmount * 10000.0);
								}
								// Switches to the result panel only after at least the mode check
								// has passed.
								activity.insuredSectionView.setVisibility(View.GONE);
								activity.beneficiarySectionView.setVisibility(View.VISIBLE);
								valid = true;
							}
						}
						else
						{
							Toast.makeText(activity, "\u6708\u4f9b\u91d1\u989d\u5728500-100000\u5143\u95f4", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(activity, "\u623f\u8d37\u91d1\u989d\u57285-1000\u4e07\u95f4", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(activity, "\u623f\u8d37\u4fe1\u606f\u4e0d\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(activity, "\u6309\u63ed\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
			}
		}
		return valid;
	}

	/**
	 * 校验年收入输入
	 */
	static boolean checkIncomeInput(InsuranceProposaActivity activity)
	{
		// Type 3 only validates: age 18 to 60 and income between 1 and 9999 万 in
		// averageIncomeText. It computes nothing and, on success, switches to step B.
		boolean valid = false;
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60 && !activity.ageText.equals(""))
			{
				if (activity.averageIncomeText.getText().toString().trim().equals(""))
				{
					Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}
				else if (Double.valueOf(activity.averageIncomeText.getText().toString()) > 9999.0)
				{
					Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u8d85\u8fc7\u5343\u4e07", Toast.LENGTH_SHORT).show();
				}
				else if (Double.valueOf(activity.averageIncomeText.getText().toString()) < 1.0)
				{
					Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u5c0f\u4e8e1\u4e07", Toast.LENGTH_SHORT).show();
				}
				else
				{
					activity.incomeStepA.setVisibility(View.GONE);
					activity.incomeStepB.setVisibility(View.VISIBLE);
					valid = true;
				}
			}
			else
			{
				Toast.makeText(activity, "\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
			}
		}
		return valid;
	}

	/**
	 * 校验大病费用信息并计算大病与住院保障额度
	 */
	static boolean checkIllnessInput(InsuranceProposaActivity activity)
	{
		// Type 4 check and calculation. Age must be 18 to 60, both fields filled, the medical rise
		// 0 to 15 and the illness cost 5 to 50 万. It adds illness cover, then hospital cover, in
		// yuan.
		boolean valid;
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			valid = false;
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60)
			{
				if (!activity.illnessCost.getText().toString().trim().equals("")
						&& !activity.hospitalInflationRate.getText().toString().trim().equals(""))
				{
					// This local shadows the inflationRate field; the illness formulas below use
					// the typed percentage.
					double inflationRate = Double.parseDouble(activity.hospitalInflationRate.getText().toString());
					if (!(inflationRate < 0.0) && !(inflationRate > 15.0))
					{
						if (!(Double.valueOf(activity.illnessCost.getText().toString()) < 5.0)
								&& !(Double.valueOf(activity.illnessCost.getText().toString()) > 50.0))
						{
							activity.assetValues.clear();
							DecimalFormat oneDecimal = new DecimalFormat("0.0");
							DecimalFormat wholeNumber = new DecimalFormat("###");
							new DecimalFormat("0.000");
							float cost = Float.parseFloat(activity.illnessCost.getText().toString());
							int year = Calendar.getInstance().get(Calendar.YEAR);
							activity.age = Integer.parseInt(activity.ageText);
							// Compared by reference; insuranceType must be the literal "shebao" or
							// "wubao", or assetValues stays empty while the step still switches.
							if (activity.insuranceType == "shebao")
							{
								activity.assetValues.clear();
								if (activity.illnessCost.getText().toString().trim().equals(""))
								{
									return false;
								}
								if (activity.hospitalInflationRate.getText().toString().trim().equals(""))
								{
									return false;
								}
								// The tbAdvice row here is matched by the illness cost, not by
								// income, and supplies the "zhuyuan" hospital figure.
								Cursor adviceCursor = activity.findAdviceByValue(cost);
								String hospitalValue = "";
								if (adviceCursor != null && adviceCursor.moveToNext())
								{
									adviceCursor.getString(adviceCursor.getColumnIndex("yiwai"));
									hospitalValue = adviceCursor.getString(adviceCursor.getColumnIndex("zhuyuan"));
								}
								if (adviceCursor != null)
								{
									adviceCursor.close();
								}
								Float.valueOf(Float.parseFloat("0.05") / 10000.0F);
								String area = activity.rateTable.region;
								Cursor areaCursor = activity.querySpgzCursor();
								if (areaCursor != null && areaCursor.moveToNext())
								{
									areaCursor.getString(areaCursor.getColumnIndex(year + "N"));
								}
								if (areaCursor != null)
								{
									areaCursor.close();
								}
								Float deduction = 10.0F;
								// With social insurance, hospital cover is "zhuyuan" minus 10 万.
								// Illness cover is cost × (1 + rate)^(65 - age) − 30, floored at
								// 10. Cost 30, rate 5 and age 40 give 30 × 3.3864 − 30 ≈ 71.59,
								// shown as "72万".
								double hospitalCover = Double.parseDouble(hospitalValue) - deduction.floatValue();
								//按医疗费用上涨率推算到65岁时的大病费用
								double illnessCover = cost * Math.pow(1.0 + inflationRate / 100.0, 65 - activity.age) - 30.0;
								if (illnessCover < 10.0)
								{
									illnessCover = 10.0;
								}
								if (illnessCover <= 0.0)
								{
									activity.criticalIllnessLabelA.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u5927\u75c5\u4fdd\u9669\u9700\u8981\uff0c");
									activity.criticalIllnessLabelB.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u5927\u75c5\u4fdd\u9669\uff01");
									activity.criticalIllnessLabelA.setTextColor(Color.RED);
									activity.criticalIllnessLabelB.setTextColor(Color.RED);
									activity.criticalIllnessAmount.setText(wholeNumber.format(0L) + "\u4e07");
									illnessCover = 0.0;
								}
								else
								{
									activity.criticalIllnessLabelA.setText("\u627f\u62c5\u5927\u75c5\u8d39\u7528\u8865\u507f\u8d23\u4efb,");
									activity.criticalIllnessLabelB.setText("\u662f\u57fa\u672c\u800c\u91cd\u8981\u7684\u4eba\u5bff\u4fdd\u9669\u3002");
									activity.criticalIllnessLabelA.setTextColor(Color.BLACK);
									activity.criticalIllnessLabelB.setTextColor(Color.BLACK);
									activity.criticalIllnessAmount.setText(wholeNumber.format(illnessCover) + "\u4e07");
								}
								activity.assetValues.add(illnessCover * 10000.0);
								// Hospital cover of zero or less shows the social-insurance
								// message and is stored as 0.
								if (hospitalCover <= 0.0)
								{
									activity.hospitalLabelA.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u533b\u7597\u4fdd\u969c\u9700\u8981\uff0c");
									activity.hospitalLabelB.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u533b\u7597\u4fdd\u9669\uff01");
									activity.hospitalLabelA.setTextColor(Color.RED);
									activity.hospitalLabelB.setTextColor(Color.RED);
									activity.familyIllnessNo.setText(oneDecimal.format(0L) + "\u4e07");
									hospitalCover = 0.0;
								}
								else
								{
									activity.hospitalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
									activity.hospitalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
									activity.hospitalLabelA.setTextColor(Color.BLACK);
									activity.hospitalLabelB.setTextColor(Color.BLACK);
									activity.familyIllnessNo.setText(oneDecimal.format(hospitalCover) + "\u4e07");
								}
								activity.assetValues.add(hospitalCover * 10000.0);
							}
							if (activity.insuranceType == "wubao")
							{
								activity.assetValues.clear();
								if (activity.hospitalInflationRate.getText().toString().trim().equals(""))
								{
									return false;
								}
								if (activity.illnessCost.getText().toString().trim().equals(""))
								{
									return false;
								}
								Cursor adviceCursor = activity.findAdviceByValue(cost);
								String hospitalValue = "";
								if (adviceCursor != null && adviceCursor.moveToNext())
								{
									hospitalValue = adviceCursor.getString(adviceCursor.getColumnIndex("zhuyuan"));
								}
								if (adviceCursor != null)
								{
									adviceCursor.close();
								}
								// Without social insurance nothing is deducted: the full "zhuyuan"
								// value and the fully compounded cost, floored at 10, are used.
								double hospitalCover = Double.parseDouble(hospitalValue);
								double illnessCover = cost * Math.pow(inflationRate / 100.0 + 1.0, 65 - activity.age);
								activity.criticalIllnessLabelA.setText("\u627f\u62c5\u5927\u75c5\u8d39\u7528\u8865\u507f\u8d23\u4efb,");
								activity.criticalIllnessLabelB.setText("\u662f\u57fa\u672c\u800c\u91cd\u8981\u7684\u4eba\u5bff\u4fdd\u9669\u3002");
								activity.criticalIllnessLabelA.setTextColor(Color.BLACK);
								activity.criticalIllnessLabelB.setTextColor(Color.BLACK);
								if (illnessCover < 10.0)
								{
									illnessCover = 10.0;
								}
								activity.criticalIllnessAmount.setText(wholeNumber.format(illnessCover) + "\u4e07");
								activity.hospitalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
								activity.hospitalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
								activity.hospitalLabelA.setTextColor(Color.BLACK);
								activity.hospitalLabelB.setTextColor(Color.BLACK);
								activity.familyIllnessNo.setText(oneDecimal.format(hospitalCover) + "\u4e07");
								activity.assetValues.add(illnessCover * 10000.0);
								activity.assetValues.add(hospitalCover * 10000.0);
							}
							// Switches to the result step after either branch or neither.
							activity.illnessStepA.setVisibility(View.GONE);
							activity.illnessStepB.setVisibility(View.VISIBLE);
							valid = true;
						}
						else
						{
							Toast.makeText(activity, "\u5f53\u524d\u5927\u75c5\u8d39\u57285-50\u4e07\u95f4", Toast.LENGTH_SHORT).show();
							valid = false;
						}
					}
					else
					{
						Toast.makeText(activity,
								"\u533b\u7597\u8d39\u7528\u5e73\u5747\u4e0a\u6da8\u7387\u57280-15%\u95f4", Toast.LENGTH_SHORT).show();
						valid = false;
					}
				}
				else
				{
					Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
					valid = false;
				}
			}
			else
			{
				Toast.makeText(activity, "\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Same query as querySpgzRecords; the caller closes the cursor.
	 */
	final Cursor querySpgzCursor() 
	{
		Cursor  	cursor = database.rawQuery("select * from spgz where Area=? ",new String[]{String.valueOf(rateTable.region)});
		return cursor;
	}

	/**
	 * 按年收入计算保额、住院医疗保障与住院津贴
	 */
	static boolean checkMedicalInput(InsuranceProposaActivity activity)
	{
		// Type 5 check and calculation. Age must be 18 to 60 and income in medicalTotalText
		// between 1 and 9999 万. It adds four values in yuan: accident cover, hospital cover, daily
		// allowance, then accident medical cover.
		boolean valid;
		if (activity.ageText.equals(""))
		{
			Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			valid = false;
		}
		else
		{
			int currentAge = Integer.valueOf(activity.ageText);
			if (currentAge >= 18 && currentAge <= 60 && !activity.ageText.equals(""))
			{
				DecimalFormat wholeNumber = new DecimalFormat("###");
				DecimalFormat oneDecimal = new DecimalFormat("0.0");
				DecimalFormat threeDecimals = new DecimalFormat("0.000");
				if (activity.medicalTotalText.getText().toString().trim().equals(""))
				{
					Toast.makeText(activity, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165",
							Toast.LENGTH_SHORT).show();
					valid = false;
				}
				else if (Double.valueOf(activity.medicalTotalText.getText().toString()) > 9999.0)
				{
					Toast toast = Toast.makeText(activity.getApplicationContext(),
							"\u5e74\u6536\u5165\u4e0d\u8d85\u8fc7\u5343\u4e07 ", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, -450);
					toast.show();
					valid = false;
				}
				else if (Double.valueOf(activity.medicalTotalText.getText().toString()) < 1.0)
				{
					Toast toast = Toast.makeText(activity.getApplicationContext(),
							"\u5e74\u6536\u5165\u4e0d\u5c0f\u4e8e1\u4e07 ", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, -450);
					toast.show();
					valid = false;
				}
				else
				{
					activity.assetValues.clear();
					float income = Float.parseFloat(activity.medicalTotalText.getText().toString());
					// The accident multiple comes from a TextView with no validation, so it must
					// hold a number.
					double multiple = Double.parseDouble(activity.accidentMultipleText.getText().toString());
					int year = Calendar.getInstance().get(Calendar.YEAR);
					Cursor adviceCursor = activity.findAdviceByValue(income);
					// These defaults are used when no tbAdvice row matches the income; the spgz
					// value below defaults the same way when no row exists.
					String hospitalValue = "0.05";
					String accidentValue = "0.5";
					if (adviceCursor != null && adviceCursor.moveToNext())
					{
						hospitalValue = adviceCursor.getString(adviceCursor.getColumnIndex("zhuyuan"));
						accidentValue = adviceCursor.getString(adviceCursor.getColumnIndex("yiwai"));
					}
					if (adviceCursor != null)
					{
						adviceCursor.close();
					}
					Float hospitalAmount = Float.parseFloat(hospitalValue);
					Float.valueOf(Float.parseFloat(accidentValue));
					String area = activity.rateTable.region;
					Cursor areaCursor = activity.querySpgzCursor();
					String yearRate = "0.05";
					if (areaCursor != null && areaCursor.moveToNext())
					{
						yearRate = areaCursor.getString(areaCursor.getColumnIndex(year + "N"));
					}
					if (areaCursor != null)
					{
						areaCursor.close();
					}
					Float yearRateValue = Float.parseFloat(yearRate);
					Double coverage = 0.0;
					Double hospitalCover = 0.0;
					Double dailyAllowance = 0.0;
					Double.valueOf(0.0);
					if (activity.socialInsuranceStatus == "shebao")
					{
						// Accident cover is twice income with a 5 万 minimum. Income 2 gives 4,
						// raised to 5 万 (50,000 yuan); income 20 gives 40 万.
						double doubleIncome = 2.0F * income;
						if (Double.valueOf(activity.medicalTotalText.getText().toString()) * 2.0 < 5.0)
						{
							activity.incomeInput.setText("5\u4e07");
							coverage = 50000.0;
						}
						else
						{
							activity.incomeInput.setText(wholeNumber.format(doubleIncome) + "\u4e07");
							coverage = doubleIncome * 10000.0;
						}
						// With social insurance, stored hospital cover is "zhuyuan" minus 10 万.
						// The shown text subtracts the spgz value / 10000 instead.
						float hospitalExcess = hospitalAmount - 10.0F;
						if (hospitalExcess <= 0.0F)
						{
							activity.medicalLabelA.setText("\u793e\u4fdd\u5df2\u6ee1\u8db3\u533b\u7597\u4fdd\u969c\u9700\u8981\uff0c");
							activity.medicalLabelB.setText("\u65e0\u9700\u8865\u5145\u5546\u4e1a\u533b\u7597\u4fdd\u9669\uff01");
							activity.medicalLabelA.setTextColor(Color.RED);
							activity.medicalLabelB.setTextColor(Color.RED);
							activity.medicalCoverageInput.setText(oneDecimal.format(0L) + "\u4e07");
							hospitalCover = 0.0;
						}
						else
						{
							activity.medicalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
							activity.medicalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
							activity.medicalLabelA.setTextColor(Color.BLACK);
							activity.medicalLabelB.setTextColor(Color.BLACK);
							activity.medicalCoverageInput.setText(oneDecimal.format(hospitalAmount.floatValue()
									- yearRateValue.floatValue() / 10000.0F) + "\u4e07");
							hospitalCover = (double) (hospitalExcess * 10000.0F);
						}
					}
					// Without social insurance, the full "zhuyuan" amount is shown and stored.
					if (activity.socialInsuranceStatus == "wushebao")
					{
						double doubleIncome = 2.0F * income;
						if (Double.valueOf(activity.medicalTotalText.getText().toString()) * 2.0 < 5.0)
						{
							activity.incomeInput.setText("5\u4e07");
							coverage = 50000.0;
						}
						else
						{
							activity.incomeInput.setText(wholeNumber.format(doubleIncome) + "\u4e07");
							coverage = doubleIncome * 10000.0;
						}
						activity.medicalLabelA.setText("\u8865\u507f\u4f4f\u9662\u533b\u7597\u652f\u51fa\uff0c\u51cf\u5c11\u4e0d");
						activity.medicalLabelB.setText("\u786e\u5b9a\u7684\u4f4f\u9662\u8d39\u7528\u652f\u51fa\u3002");
						activity.medicalLabelA.setTextColor(Color.BLACK);
						activity.medicalLabelB.setTextColor(Color.BLACK);
						activity.medicalCoverageInput.setText(oneDecimal.format(hospitalAmount) + "\u4e07");
						hospitalCover = (double) (hospitalAmount * 10000.0F);
					}
					//住院津贴按年收入的1/240计算，限定在50-2000元之间
					if (Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 < 50.0)
					{
						activity.hospitalCoverageInput.setText("50\u5143");
						dailyAllowance = 50.0;
					}
					if (Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 > 2000.0)
					{
						activity.hospitalCoverageInput.setText("2000\u5143");
						dailyAllowance = 2000.0;
					}
					if (Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 <= 2000.0
							&& Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0 >= 50.0)
					{
						activity.hospitalCoverageInput.setText(wholeNumber.format(Double.valueOf(threeDecimals.format(income
								/ 240.0F)).doubleValue() * 10000.0) + "\u5143");
						dailyAllowance = Double.valueOf(threeDecimals.format(income / 240.0F)) * 10000.0;
					}
					activity.outpatientStepA.setVisibility(View.GONE);
					activity.outpatientStepB.setVisibility(View.VISIBLE);
					// Accident medical cover is 10% of income × multiple, capped at 100 万. Income
					// 20 × 10 gives 20 万 (200,000 yuan); income 200 × 10 gives 200, so 1,000,000.
					double incomeMultiple = income * multiple;
					activity.assetValues.add(coverage);
					activity.assetValues.add(hospitalCover);
					activity.assetValues.add(dailyAllowance);
					Double accidentCover = 0.1 * incomeMultiple > 100.0 ? Double.valueOf(1000000.0) : Double.valueOf(0.1 * incomeMultiple * 10000.0);
					activity.assetValues.add(accidentCover);
					valid = true;
				}
			}
			else
			{
				Toast.makeText(activity, "\u5e74\u9f84\u5fc5\u987b\u572818-60\u5c81\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Same range query as queryAdvice; SQLite table names are case-insensitive, so "tbadvice"
	 * reaches the same table.
	 */
	public final Cursor findAdviceByValue(float rate)
	{
		Cursor mcursor = database.rawQuery("select * from tbadvice where "+rate+">=FromIn and "+rate+"<=FromOut ",null);
		return mcursor;
	}
	/**
	 * 按数值所在区间查询保险建议
	 * @param annualExpenseValue 查询的数值
	 * @return 匹配的建议记录
	 */
	public final Cursor findAdviceByAmount(double annualExpenseValue)
	{
		// Double version of the range query; the value is concatenated as Double.toString text,
		// and the caller closes the cursor.
		Cursor mcursor =    database.rawQuery("select * from tbadvice where "+annualExpenseValue+">=FromIn and "+annualExpenseValue+"<=FromOut ",null);
	 return mcursor;
	}


    // Validates the input fields, then computes the pension gap for the chosen retirement age
    // and social-insurance type, shows it and switches from the input panel to the result panel.
    static boolean calculateRetirementGap(InsuranceProposaActivity activity) {
        int checkResult;
        // checkResult is 1 only when every field is filled, the age fits the retirement age, the
        // age is 18 to 60, the age in the typed year is at least 18 and the year is 1970 or later.
        if (!activity.ageText.equals("") && !activity.birthYear.getText().toString().trim().equals("")
                && !activity.inflationRate2.getText().toString().trim().equals("")
                && !activity.balance.getText().toString().trim().equals("")) {
            // pensionableAge is compared by reference and tested against activity.age as it stood
            // before ageText is parsed below.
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
                int startYear = Integer.parseInt(activity.birthYear.getText().toString());
                activity.age = Integer.parseInt(activity.ageText);
                int ageAtStart = activity.age - (currentYear - startYear);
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
        if (checkResult == 0) {
            result = false;
        } else {
            activity.assetValues.clear();
            double gap = 0.0;
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int ageValue = Integer.valueOf(activity.ageText);
            int startYear = Integer.parseInt(activity.birthYear.getText().toString());
            // annualIncome and balance are income and annual expense in 万; expense above income is
            // rejected.
            if (!activity.annualIncome.getText().toString().trim().equals("")
                    && !activity.balance.getText().toString().trim().equals("")) {
                if (Double.valueOf(activity.annualIncome.getText().toString())
                        < Double.parseDouble(activity.balance.getText().toString())) {
                    Toast.makeText(activity, "\u5e74\u652f\u51fa\u4e0d\u8d85\u8fc7\u5e74\u6536\u5165", Toast.LENGTH_SHORT).show();
                    result = false;
                } else if (ageValue >= 18 && ageValue <= 60 && !activity.ageText.equals("")) {
                    DecimalFormat wholeFormat = new DecimalFormat("###");
                    DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
                    activity.age = Integer.parseInt(activity.ageText);
                    // A typed year before currentYear - (age - 18) only shows a toast; the method
                    // still returns true without switching panels, and assetValues stays empty.
                    if (startYear < currentYear - (activity.age - 18)) {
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
                        if (Double.valueOf(activity.annualIncome.getText().toString()) > 9999.0) {
                            Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u8d85\u8fc7\u5343\u4e07", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (Double.valueOf(activity.annualIncome.getText().toString()) < 1.0) {
                            Toast.makeText(activity, "\u5e74\u6536\u5165\u4e0d\u5c11\u4e8e1\u4e07", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // Rates between 0 and 10 pass this check, but every branch below requires
                        // 0 to 8. A rate above 8 therefore leaves gap at 0, which is still stored
                        // and shown as the result.
                        if (!(Double.parseDouble(activity.inflationRate2.getText().toString()) > 10.0)
                                && !(Double.parseDouble(activity.inflationRate2.getText().toString()) < 0.0)) {
                            double annualExpense = Double.parseDouble(activity.balance.getText().toString());
                            double priceRise = Double.parseDouble(activity.inflationRate2.getText().toString());
                            activity.age = Integer.parseInt(activity.ageText);
                            Double.parseDouble(activity.inflationRate2.getText().toString());
                            String settingName = activity.rateTable.region;
                            // Reads the current year's spgz value; the parse below discards it.
                            Cursor rateCursor = activity.querySpgzCursor();
                            String rateText = "0.05";
                            if (rateCursor != null && rateCursor.moveToNext()) {
                                rateText = rateCursor.getString(rateCursor.getColumnIndex(currentYear + "N"));
                            }
                            if (rateCursor != null) {
                                rateCursor.close();
                            }
                            Float.valueOf(Float.parseFloat(rateText));
                            int yearsSinceStart = currentYear - startYear;
                            int absYears = Math.abs(yearsSinceStart);
                            int yearOffset = 0;
                            // Social insurance, retiring at 55. The horizon sum 55 - age +
                            // absYears + yearsSinceStart picks the loop with the base pension part
                            // or the fund-only loop.
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "shebao" && activity.pensionableAge == "55") {
                                if (55 - activity.age + absYears + yearsSinceStart >= 15) {
                                    yearOffset = 0;
                                    // Each pass reads the wage for startYear + yearOffset. The
                                    // pre-decrement on the next line then reads the previous
                                    // year's column.
                                    for (int step = 0; step <= 55 - activity.age + yearsSinceStart; step++) {
                                        String loopSettingName = activity.rateTable.region;
                                        Cursor wageCursor = activity.querySpgzRecords();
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
                                        // Pass 0 starts the fund at 8% of the wage rounded to a
                                        // whole number; later passes grow the fund at
                                        // inflationRate and add 8%.
                                        if (step == 0) {
                                            activity.accumulatedFund = Double.parseDouble(wholeFormat.format(contribution));
                                        } else {
                                            activity.accumulatedFund = contribution + activity.accumulatedFund * (1.0F + activity.inflationRate);
                                        }
                                        // Monthly pension is the previous wage / 12 × (55 - age +
                                        // absYears) × 1% plus fund / 170. A 60,000 wage with 30
                                        // years gives 1,500 plus the fund share.
                                        activity.coverageAmount = Double.parseDouble(activity.previousSalaryText) / 12.0 * 2.0 / 2.0
                                                * (55 - activity.age + absYears) * 0.01 + activity.accumulatedFund / 170.0;
                                        if (yearOffset < 55 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                } else {
                                    // Resets the year offset for the fund-only loop, which runs
                                    // when the horizon sum is below 15.
                                    yearOffset = 0;
                                }
                                if (55 - activity.age + absYears + yearsSinceStart < 15) {
                                    for (int step = 0; step <= 55 - activity.age + yearsSinceStart; step++) {
                                        int wageYear = startYear + yearOffset;
                                        String loopSettingName = activity.rateTable.region;
                                        Cursor wageCursor = activity.querySpgzRecords();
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
                                        activity.coverageAmount = activity.accumulatedFund / 170.0;
                                        if (yearOffset < 55 - activity.age + absYears + yearsSinceStart) {
                                            yearOffset++;
                                        }
                                    }
                                }
                                // The gap is the expense grown until 55 minus a year of pension in
                                // 万, kept as yuan in gap. At or below zero the social-insurance
                                // message shows and gap is 0.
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
                            // Retiring at 60 uses divisor 139; only one pensionableAge branch
                            // runs, so yearOffset still starts at 0.
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "shebao" && activity.pensionableAge == "60") {
                                if (60 - activity.age + absYears + yearsSinceStart >= 15) {
                                    for (int step = 0; step <= 60 - activity.age + yearsSinceStart; step++) {
                                        String loopSettingName = activity.rateTable.region;
                                        Cursor wageCursor = activity.querySpgzRecords();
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
                                        String loopSettingName = activity.rateTable.region;
                                        Cursor wageCursor = activity.querySpgzRecords();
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
                            // Retiring at 65 uses divisor 101, with bounds based on 65.
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "shebao" && activity.pensionableAge == "65") {
                                if (65 - activity.age + absYears + yearsSinceStart >= 15) {
                                    for (int step = 0; step <= 65 - activity.age + yearsSinceStart; step++) {
                                        String loopSettingName = activity.rateTable.region;
                                        Cursor wageCursor = activity.querySpgzRecords();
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
                                        String loopSettingName = activity.rateTable.region;
                                        Cursor wageCursor = activity.querySpgzRecords();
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
                            // Without social insurance the gap is the full grown expense in yuan.
                            // Expense 8, rise 3% and age 30 at 55 give 8 × 10000 × 1.03^25 ≈
                            // 167,506, shown as "16.8万".
                            if (Double.parseDouble(activity.inflationRate2.getText().toString()) <= 8.0
                                    && Double.parseDouble(activity.inflationRate2.getText().toString()) >= 0.0
                                    && activity.insuranceType2 == "wushebao" && activity.pensionableAge == "55") {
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
                            // assetValues holds exactly one value, the gap; the next line switches
                            // to the result panel.
                            activity.assetValues.clear();
                            activity.assetValues.add(gap);
                            activity.inputPanel.setVisibility(View.GONE);
                            activity.resultPanel2.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(activity,
                                    "\u7269\u4ef7\u4e0a\u6da8\u7387\u57280-10\u95f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165 ",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached after the window toast and the rate toast as well, so true does not
                    // guarantee a computed gap.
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

	
	/**
	 * Builds the three attribute pickers by id: 1 for the main product, 2 for the health product
	 * and 3 for the duty product. Activity caches the dialog it returns for each id. Every listed
	 * item is a key of planIconMap and planLabelMap, which calculateCustomPlan needs.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        switch(id) {
        case 1:
		  	AlertDialog.Builder firstProductDialog = new AlertDialog.Builder(this);
			// The main-product list has fifteen entries and leaves out the premium-waiver type,
			// which only the duty list offers.
			final String[] firstProductTypes  =  new String []{ "终身寿险", "定期寿险",   "终身两全", "定期两全", "少儿两全", "教育保险", "终身年金", "定期年金", "终身大病", "定期大病", "大病两全", "意外伤害", "综合意外", "综合医疗", "住院医疗"};
			firstProductDialog.setTitle("选择主险属性");
			firstProductDialog.setItems(firstProductTypes, new FirstAttributeDialogListener(this, firstProductTypes));
			dialog = firstProductDialog.create();
			break;	
		case 2:
			final String[] healthProductTypes = new String [] { "终身大病", "定期大病", "大病两全"};
			AlertDialog.Builder healthProductDialog = new AlertDialog.Builder(this);
		  	healthProductDialog.setTitle("选择健康保险属性");
			healthProductDialog.setItems(healthProductTypes, new ThirdAttributeDialogListener(this, healthProductTypes));
			dialog = healthProductDialog.create();
			break;
		case 3:
			AlertDialog.Builder duetyDialog = new AlertDialog.Builder(this);
        	final String[] dutyItems  =  new String []{ "保费豁免", "终身寿险", "定期寿险", "终身两全", "定期两全", "少儿两全", "教育保险", "终身年金", "定期年金", "终身大病", "定期大病", "大病两全", "意外伤害", "综合意外", "综合医疗", "住院医疗"};
		  	duetyDialog.setTitle("选择责任保额属性");
		  	duetyDialog.setItems(dutyItems, new SecondAttributeDialogListener(this, dutyItems));
		  	dialog = duetyDialog.create();
			break;
		}
		return dialog;
	} // 当前步骤
	
    /**
     *  校验保全资产总量并显示计算结果
     */
    static boolean checkAssetPreservation(InsuranceProposaActivity activity) {
        // Type 7: age 18 to 60 and asset total 5 to 99999 万. Both display fields show the same
        // amount with different formats, and both values in assetValues equal it in yuan. 120.5
        // shows as "120.50万" and, with half-even rounding, "120万".
        boolean result = false;
        if (activity.ageText.equals("")) {
            Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
        } else {
            int ageValue = Integer.valueOf(activity.ageText);
            if (ageValue >= 18 && ageValue <= 60) {
                if (activity.assetTotalInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "保全资产总量不为空", Toast.LENGTH_SHORT).show();
                } else if (!(Double.valueOf(activity.assetTotalInput.getText().toString()) < 5.0)
                        && !(Double.valueOf(activity.assetTotalInput.getText().toString()) > 99999.0)) {
                    activity.assetValues.clear();
                    activity.age = Integer.parseInt(activity.ageText);
                    DecimalFormat integerFormat = new DecimalFormat("###");
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    double amount = Double.parseDouble(activity.assetTotalInput.getText().toString());
                    Double displayAmount = Double.valueOf(0.0);
                    Double totalAmount = Double.valueOf(0.0);
                    displayAmount = amount;
                    totalAmount = Double.valueOf(activity.assetTotalInput.getText().toString());
                    activity.assetDisplayDecimal.setText(decimalFormat.format(displayAmount) + "万");
                    activity.assetDisplayInteger.setText(integerFormat.format(totalAmount) + "万");
                    activity.stepSevenAlt.setVisibility(View.VISIBLE);
                    activity.stepSevenMain.setVisibility(View.GONE);
                    activity.assetValues.add(displayAmount.doubleValue() * 10000.0);
                    activity.assetValues.add(totalAmount.doubleValue() * 10000.0);
                    result = true;
                } else {
                    Toast.makeText(activity, "保全资产总量在5-99999万", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "年龄必须在18-60岁之间", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }
    
    /**
     *  校验转移资产总量并显示计算结果
     */
    static boolean checkAssetTransfer(InsuranceProposaActivity activity) {
        // Type 8: age 18 to 60 and transfer total 50 to 99999 万. It adds half the total and then
        // the whole total in yuan; 300 gives 1,500,000 and 3,000,000.
        boolean result = false;
        if (activity.ageText.equals("")) {
            Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
        } else {
            int ageValue = Integer.valueOf(activity.ageText);
            if (ageValue >= 18 && ageValue <= 60) {
                if (activity.transferAssetInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "转移资产总量不为空", Toast.LENGTH_SHORT).show();
                } else if (!(Double.valueOf(activity.transferAssetInput.getText().toString()) < 50.0)
                        && !(Double.valueOf(activity.transferAssetInput.getText().toString()) > 99999.0)) {
                    activity.assetValues.clear();
                    DecimalFormat integerFormat = new DecimalFormat("###");
                    double amount = Double.parseDouble(activity.transferAssetInput.getText().toString());
                    activity.transferAssetInput2.setText(integerFormat.format(amount / 2.0) + "万");
                    activity.transferAssetSecondInput.setText(integerFormat.format(amount) + "万");
                    activity.stepEightMain.setVisibility(View.GONE);
                    activity.stepEightAlt.setVisibility(View.VISIBLE);
                    activity.assetValues.add(amount / 2.0 * 10000.0);
                    activity.assetValues.add(amount * 10000.0);
                    result = true;
                } else {
                    Toast.makeText(activity, "转移资产总量在50-99999万", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "年龄必须在18-60岁之间", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }
	
	/**
	 *  根据当前步骤显示对应的输入页面
	 */
    final void updateStepVisibility() {
    	
    	// Returns the current type to its input panel; setVisibility(0) is View.VISIBLE. It also
    	// resets the bottom bars to the main one, which stops onKeyDown from intercepting back
    	// again.
    	hideKeyboard();
        switch(whichSuggest) {
	        case 0:
	            placeholderView.setVisibility(0);
	            resultPanel.setVisibility(View.GONE);
	          break;
	        case 1:
	        	emptyResultView.setVisibility(View.VISIBLE);
	            resultView.setVisibility(View.GONE);
			break;
	       case 2:
	           insuredSectionView.setVisibility(0);
	           beneficiarySectionView.setVisibility(View.GONE);
	          break;
	       case 3:
	           incomeStepA.setVisibility(0);
	           incomeStepB.setVisibility(View.GONE);
	           break;
	       case 4:
	           illnessStepA.setVisibility(0);
	           illnessStepB.setVisibility(View.GONE);
	           break;
	       case 5:
	       	   outpatientStepA.setVisibility(0);
	       	   outpatientStepB.setVisibility(View.GONE);
	           break;
	       case 6:
	    	   inputPanel.setVisibility(0);
	    	   resultPanel2.setVisibility(View.GONE);
	           break;
	       case 7:
	    	   stepSevenMain.setVisibility(0);
	    	   stepSevenAlt.setVisibility(View.GONE);
	           break;
	       case 8:
	    	   stepEightMain.setVisibility(0);
	    	   stepEightAlt.setVisibility(View.GONE);
	    	   break;
	       case 9:
	       case 10:
	    	   stepNineMain.setVisibility(0);
	    	   stepNineAlt.setVisibility(View.GONE);
	    	   break;
	       // Case 11 has no break and falls into default, which does nothing.
	       case 11:
	    	   stepElevenMain.setVisibility(0);
	    	   customPlanPanel.setVisibility(View.GONE);
	    	   
	        default:
	      break;
        }
        stepTitleText.setText(stepTitles[whichSuggest]);
        bottomBarShown.setVisibility(0);
        bottomBarMain.setVisibility(0);
        bottomBarAlt.setVisibility(View.GONE);
        nextButton.setVisibility(0);
        prevButton.setVisibility(0);
    }
    
    /**
     * Long, centered toast through showToast.
     */
    static void showLongToast(InsuranceProposaActivity activity, String content) {
        activity.showToast(content, true);
    }
    
    /**
     * true gives a long toast, false a short one; both are centered.
     */
    final void showToast(String content, boolean length) {
		int toast =  length ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast message = Toast.makeText(this, content, toast);
		message.setGravity(Gravity.CENTER, 0, 0);
		message.show();
	}

    /**
	 *  计算保额推荐的少儿专用保险项目
	 */
    final boolean calculateChildPlan() {
		
	    // Type 9/10 calculation. Age must be 0 to 17 and price rise 0 to 10. Every input is parsed
	    // inside the try, so an empty or non-numeric field, including ageText, ends in the catch
	    // with a toast and false.
	    try {	
			int c = Integer.parseInt(ageText);
			if (c < 0 || c > 17) {
			   showToast("少儿保障建议的年龄范围是0-17岁！", true);
			   return false;
			}
	    
			if(Double.valueOf(priceRiseInput.getText().toString()) < 0 || Double.valueOf(priceRiseInput.getText().toString()) > 10){
				Toast.makeText(InsuranceProposaActivity.this, "物价上涨率在0-10之间", Toast.LENGTH_SHORT).show();
				return false;
			}
			float tuition = Float.parseFloat(tuitionInput.getText().toString());
			float liveCost = Float.parseFloat(livingCostInput.getText().toString());
			float price = Float.parseFloat(priceRiseInput.getText().toString()) / 100;
			
			int lifeInsurance = Integer.parseInt(lifeInsuranceInput.getText().toString());
			int medicalInsurance = Integer.parseInt(medicalInsuranceInput.getText().toString());
			int accidentInsurance = Integer.parseInt(accidentInsuranceInput.getText().toString());
			int illness = Integer.parseInt(illnessInsuranceInput.getText().toString());			
		} catch (NumberFormatException ee) {
			showToast("数据不能为空！", false);
		    ee.printStackTrace();
		    return false;
	    }
	    
	    // The first child item is always shown as 5 万.
	    displayLifeInsurance.setText("5万");
		
	    // 按物价上涨率折算到18岁时的学杂费与生活费
	    double factor =  Math.pow(1 + (Float.parseFloat(priceRiseInput.getText().toString())/100),  18 - (Integer.parseInt(ageText)));
	    double val = (Float.parseFloat(tuitionInput.getText().toString()) + Float.parseFloat(livingCostInput.getText().toString())) * factor;
	    DecimalFormat format = new DecimalFormat("#.00");
	    String tempString = format.format(val) + "万";
	    displayLifeTotal.setText(tempString);
		
	    displayMedicalTotal.setText(tempString);
		
	    displayMedicalInput.setText(lifeInsuranceInput.getText().toString() + "万");
		
	    displayAccidentInput.setText(medicalInsuranceInput.getText().toString() + "万");
		
		displayIllnessInput.setText(accidentInsuranceInput.getText().toString() + "万");
		
		displayExtraInput.setText(illnessInsuranceInput.getText().toString() + "万"); 
	
	
		suggestResults.clear();
		int j =1;
		// With the child option, indexes 0 and 1 are taken and j starts at 2; otherwise only 0 and
		// j starts at 1. j moves on for every checkbox, checked or not, so each box keeps a fixed
		// index: adult boxes 1 and 3 give [0, 1, 3].
		if( suggestRadioGroup.getCheckedRadioButtonId() == R.id.childperiod) {
			this.childOptionPanel1.setVisibility(View.VISIBLE);
			this.childOptionPanel2.setVisibility(View.VISIBLE);
			adultOptionPanel.setVisibility(View.GONE);
			suggestResults.add(0);
			suggestResults.add(1);
			j = 2;
		} else {
			childOptionPanel1.setVisibility(View.GONE);
			childOptionPanel2.setVisibility(View.GONE);
			adultOptionPanel.setVisibility(View.VISIBLE);
			suggestResults.add(0);
		}
		
		if (checkboxOption1.isChecked() == true) {
			optionPanel1.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		}
		else {
			optionPanel1.setVisibility(View.GONE);
		}
		j= j+1;
		if(checkboxOption2.isChecked() == true) {
			optionPanel2.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		} else 
			optionPanel2.setVisibility(View.GONE);
		
		j= j+1;
		if(checkboxOption3.isChecked() == true) {
			contentView.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		} else 
		  contentView.setVisibility(View.GONE);
		
		j = j+1;
		if(checkboxOption4.isChecked() == true) {
			optionPanel4.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		} else 
			optionPanel4.setVisibility(View.GONE);
	
	   // The result panel replaces the input panel only after every index has been recorded.
	   this.stepNineAlt.setVisibility(View.VISIBLE);
	   this.stepNineMain.setVisibility(View.GONE);
	   return true;
	}
    
    /**
     *  读取少儿保障的结果并打开推荐方案页面
     */
    static boolean openSuggestScheme(InsuranceProposaActivity activity) {
        // Reads the type 9/10 result fields listed in suggestResults. The child option uses the
        // six-field array and sends type 10; otherwise it uses five fields and type 9. The indexes
        // written by calculateChildPlan top out at 4 or 5, so they fit their array.
        boolean result = false;
        activity.suggestValues.clear();
        EditText[] adultTexts = {activity.displayMedicalTotal, activity.displayMedicalInput,
                activity.displayAccidentInput, activity.displayIllnessInput, activity.displayExtraInput};
        EditText[] childTexts = {activity.displayLifeInsurance, activity.displayLifeTotal,
                activity.displayMedicalInput, activity.displayAccidentInput, activity.displayIllnessInput,
                activity.displayExtraInput};
        int suggestType;
        if (activity.suggestRadioGroup.getCheckedRadioButtonId() == R.id.childperiod) {
            suggestType = 10;
            adultTexts = childTexts;
        } else {
            suggestType = 9;
        }
        for (int index = 0; index < activity.suggestResults.size(); index++) {
            // parseAmount has already shown its toast on failure; this returns false, and
            // suggestValues keeps the values read so far.
            Integer value = activity.parseAmount(adultTexts[activity.suggestResults.get(index).intValue()]);
            if (value == null) {
                return result;
            }
            activity.suggestValues.add(value);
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
        activity.summaryBuilder.append("当前高校每年学杂费：")
                .append(activity.tuitionInput.getText().toString()).append("万\n");
        activity.summaryBuilder.append("就读期间每年生活费：")
                .append(activity.livingCostInput.getText().toString()).append("万\n");
        activity.summaryBuilder.append("设定物价上涨率：").append(activity.priceRiseInput.getText().toString())
                .append("%");
        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", suggestType);
        intent.putExtra("param_str", activity.summaryBuilder.toString());
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);
        activity.startActivity(intent);
        result = true;
        return result;
    }
    
    /**
     *  计算需求定制的保险项目
     */
    final boolean calculateCustomPlan() { 
  	  
	  // Type 11. It sets the three icons from the chosen labels and the first two description
	  // pairs, then validates the amounts. Age must be 0 to 60 and the main amount is required;
	  // the six supplements default to zero when empty.
	  ImageButton firstCustomImage = (ImageButton) customPlanPanel.findViewById(R.id.icon1);
	  ImageButton secondCustomImage = (ImageButton) customPlanPanel.findViewById(R.id.icon2);
	  ImageButton thirdCustomImage = (ImageButton) customPlanPanel.findViewById(R.id.icon3);
	  
	  TextView firstLabelTextView = (TextView) customPlanPanel.findViewById(R.id.labeltext1);
	  TextView firstMessageTextView = (TextView) customPlanPanel.findViewById(R.id.messagetext1);
	  
	  TextView secondLabelTextView = (TextView) customPlanPanel.findViewById(R.id.labeltext2);
	  TextView secondMessageTextView = (TextView) customPlanPanel.findViewById(R.id.messagetext2);

	  // get returns an Integer that is unboxed here, so a label missing from planIconMap would
	  // throw NullPointerException.
	  int iconResource1 =  planIconMap.get(mainProductLabel);
	  firstCustomImage.setBackgroundResource(iconResource1);
	  
	  int iconResource2 =  planIconMap.get(planTypeMedicalKey);
	  secondCustomImage.setBackgroundResource(iconResource2);
	  
	  int iconResource3 = planIconMap.get(criticalProductLabel);
	  thirdCustomImage.setBackgroundResource(iconResource3);

	  
	  String[] parts = ((String) planLabelMap.get(mainProductLabel)).split("\\|"); 
	  firstLabelTextView.setText(parts[0]);
	  firstMessageTextView.setText(parts[1]);
	  
	  String[] parts2 = ((String) planLabelMap.get(planTypeMedicalKey)).split("\\|");
	  secondLabelTextView.setText(parts2[0]);
	  secondMessageTextView.setText(parts2[1]); 
	
	  try {
	    int ageIntegerValue = Integer.parseInt(ageText);
	    if (ageIntegerValue < 0 || ageIntegerValue > 60) {
		  showToast("需求定制建议的年龄范围是0-60岁！", true);
		  return false;
	    }
	  
	    int aValue = 0, bValue = 0, cValue = 0, dValue = 0, fValue = 0;
	    double eValue = 0.0;
	    double gValue = 0.0;
	    if(Util.isNullOrNil(this.mainBaseInput.getText().toString())){
	    	 showToast("主险基本保额不能为空！", true);
	    	 return false;
	    }
	    // Integer.parseInt inputs reject decimals, while supplements 4 and 6 accept them through
	    // parseDouble; any parse failure goes to the catch.
	    aValue = Integer.parseInt(this.mainBaseInput.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput1.getText().toString()))
	       bValue = Integer.parseInt(this.supplementInput1.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput2.getText().toString()))
	       cValue = Integer.parseInt(this.supplementInput2.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput3.getText().toString()))
	       dValue = Integer.parseInt(this.supplementInput3.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput4.getText().toString()))
            eValue = Double.parseDouble(this.supplementInput4.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput5.getText().toString()))
	       fValue = Integer.parseInt(this.supplementInput5.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput6.getText().toString()))
	       gValue = Double.parseDouble(this.supplementInput6.getText().toString());
	
        // Empty supplements show a bare "万" or "元". startSchemeSuggest reads only the indexes
        // recorded below, so these empty fields are never parsed.
        displayBasic.setText(this.mainBaseInput.getText().toString() + "万");
        displaySupplement1.setText(this.supplementInput1.getText().toString() + "万");
        displaySupplement2.setText(this.supplementInput2.getText().toString() + "万");
        displaySupplement3.setText(this.supplementInput3.getText().toString() + "万");
        displaySupplement4.setText(this.supplementInput4.getText().toString() + "万");
        displaySupplement5.setText(this.supplementInput5.getText().toString() + "元");
        displaySupplement6.setText(this.supplementInput6.getText().toString() + "万");
        
	
	    suggestResults.clear();
        // Index i matches field i of the array in startSchemeSuggest. A zero or negative amount
        // records no index, and its row is hidden.
        if(aValue != 0){
		   suggestResults.add(0);
		   planItemPanel1.setVisibility(View.VISIBLE);
	    }
        if(bValue == 0) {
		    planItemPanel2.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(1);
		   planItemPanel2.setVisibility(View.VISIBLE);
	    }
	    if(cValue == 0) {
		   planItemPanel3.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(2);
		   planItemPanel3.setVisibility(View.VISIBLE);
	    }
	    if(dValue == 0) {
	      planItemPanel4.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(3);
		   planItemPanel4.setVisibility(View.VISIBLE);
	    }
	    if(eValue <= 0) {
		   planItemPanel5.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(4);
		   planItemPanel5.setVisibility(View.VISIBLE);
	    } 
	    if(fValue == 0) {
		   planItemPanel6.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(5);
		   planItemPanel6.setVisibility(View.VISIBLE);
	    }
	    if(gValue <= 0) {
		   planItemPanel7.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(6);
		   planItemPanel7.setVisibility(View.VISIBLE);
	    }
	} catch(NumberFormatException s) {
	   showToast("数据错误！", false);
	   s.printStackTrace();
	   return false;
	}
	  
	stepElevenMain.setVisibility(View.GONE);
	customPlanPanel.setVisibility(View.VISIBLE);
	return true;
}


    /**
     * Launches the type 11 scheme. It parses only the fields whose indexes calculateCustomPlan
     * recorded and sends each label's category. The health category is fixed because all three
     * health choices map to the same one in propertyMap.
     */
    static boolean startSchemeSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();

        // 按已选建议项重新读取对应输入框的值
        EditText[] fields = {activity.displayBasic, activity.displaySupplement1, activity.displaySupplement2,
                activity.displaySupplement3, activity.displaySupplement4, activity.displaySupplement5,
                activity.displaySupplement6};
        for (int i = 0; i < activity.suggestResults.size(); i++) {
            Integer value = activity.parseAmount(fields[activity.suggestResults.get(i).intValue()]);
            if (value == null) {
                return false;
            }
            activity.suggestValues.add(value);
        }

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
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", activity.whichSuggest);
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
     * Accepts text ending in 元 or 万, and multiplies 万 by 10000: "12.5万" gives 125000 and "2000元"
     * gives 2000. Any other text, such as "12", or a bad number shows the toast, makes the field
     * editable and returns null. intValue truncates, and amounts beyond int range clamp to
     * Integer.MAX_VALUE.
     */
    private Integer parseAmount(EditText field) {
        Integer result = null;

        String input = field.getText().toString().trim();
        Double value = 0.0;
        Toast toast = Toast.makeText(this, "建议结论值错误，请重新输入！", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        try {
            if (!input.endsWith("元") && !input.endsWith("万")) {
                toast.show();
                field.setCursorVisible(true);
                field.setFocusable(true);
                result = null;
            } else {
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
     * Launches type 0. It parses the seven result fields A to G, stopping at the first failure,
     * and records only positive amounts while keeping each one's fixed index. With A 500000, B 0
     * and C 1000000, suggestResults starts [0, 2] and suggestValues [500000, 1000000].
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

        if (v1 > 0) {
            suggestValues.add(v1);
            suggestResults.add(index);

        }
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
        summaryBuilder.append(ageText);
        summaryBuilder.append("岁\n");

        summaryBuilder.append("近几年平均年收入：");
        summaryBuilder.append(averageIncome.getText().toString());
        summaryBuilder.append("万\n");
        summaryBuilder.append("每年基本生活支出：");
        summaryBuilder.append(expenseInput.getText().toString());
        summaryBuilder.append("万\n");
        summaryBuilder.append("是家庭收入支柱吗：");
        // The flags are compared by reference, so a value other than the expected literals leaves
        // its line of the summary empty.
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
        if (insuranceKind == "8") {
            summaryBuilder.append("有");
            summaryBuilder.append("（");
            summaryBuilder.append(birthYearField.getText().toString());
            summaryBuilder.append("年");
            summaryBuilder.append(rateTable.region);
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

        // The retirement age goes as an int, with 60 used if retireAge does not parse.
        int p_age = 60;
        try {
            p_age = Integer.parseInt(retireAge);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        intent.putExtra("pensionable_age", p_age);
        intent.setClass(InsuranceProposaActivity.this, SuggestSchemeActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Launches type 1 from the two result fields, keeping index 0 and 1 only for positive amounts.
     */
    static boolean startLifeAccidentSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = activity.parseAmount(activity.firstResultField);
        if (v1 == null) {
            return false;
        }
        Integer v2 = activity.parseAmount(activity.expenseValue);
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
     * Launches type 2 from the two loan cover fields; the summary names the guarantee mode only
     * for "1" or "2".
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
     * Launches type 3 from its three result fields, with indexes 0 to 2 in field order.
     */
    static boolean startAccidentSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = activity.parseAmount(activity.termLifeAmount);
        if (v1 == null) {
            return false;
        }
        Integer v2 = activity.parseAmount(activity.hospitalAllowanceAmount);
        if (v2 == null) {
            return false;
        }
        Integer v3 = activity.parseAmount(activity.accidentAmount);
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
        activity.summaryBuilder.append(activity.accidentMedicalAmount.getText().toString());
        activity.summaryBuilder.append("万\n");
        activity.summaryBuilder.append("意外伤害住院津贴为每天：");
        activity.summaryBuilder.append(activity.hospitalDailyAllowance.getText().toString());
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
     * Launches type 4 from the illness and hospital fields; the summary reports the family and
     * social-insurance flags only for their known literals.
     */
    static boolean startIllnessSuggest(InsuranceProposaActivity activity) {
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        // 判断输入框的合法性，遇到不合法的即停止
        Integer v1 = activity.parseAmount(activity.criticalIllnessAmount);
        if (v1 == null) {
            return false;
        }
        Integer v2 = activity.parseAmount(activity.familyIllnessNo);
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
        if (activity.insuranceType == "shebao") {
            activity.summaryBuilder.append("有\n");
        }
        if (activity.insuranceType == "wubao") {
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

    /* 保障类建议：意外、住院医疗、住院津贴、意外医疗 */
    static boolean launchProtectionSuggest(InsuranceProposaActivity activity) {
        // Launches type 5. Index 0 reads incomeInput, 1 medicalCoverageInput, 2
        // hospitalCoverageInput and 3 accidentCoverageInput, whatever the local names suggest.
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        Integer accidentAmount = activity.parseAmount(activity.incomeInput);
        if(accidentAmount == null)
            return false;
        Integer hospitalMedicalAmount = activity.parseAmount(activity.medicalCoverageInput);
        if(hospitalMedicalAmount == null)
            return false;
        Integer hospitalAllowanceAmount = activity.parseAmount(activity.hospitalCoverageInput);
        if(hospitalAllowanceAmount == null)
            return false;
        Integer accidentMedicalAmount = activity.parseAmount(activity.accidentCoverageInput);
        if(accidentMedicalAmount == null)
            return false;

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
        activity.summaryBuilder.append("近几年平均年收入：").append(activity.medicalTotalText.getText().toString()).append("万\n");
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
     * Launches type 6 from the single gap field and sends pensionableAge as an int, with 60 used
     * if it does not parse.
     */
    final boolean launchPensionSuggest() {
        suggestValues.clear();
        suggestResults.clear();
        boolean launchedFlag = false;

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
            summaryBuilder.append("有").append("("+birthYear.getText().toString()+"年"+rateTable.region+"参保）\n");
        }
         if(insuranceType2 == "wushebao") {
            summaryBuilder.append("无\n");
        }
        summaryBuilder.append("物价上涨率：").append(inflationRate2.getText().toString()).append("%\n");

        Intent intent = new Intent();
        intent.putExtra("is_male", isMale);
        intent.putExtra("age", Integer.valueOf(ageText));
        intent.putExtra("which_suggest", whichSuggest);
        intent.putExtra("param_str", summaryBuilder.toString());

        intent.putIntegerArrayListExtra("suggest_result", suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", suggestValues);

        int retirementAgeValue = 60;
        try {
            retirementAgeValue = Integer.parseInt(pensionableAge);
        } catch(NumberFormatException numberformatexception) {
            numberformatexception.printStackTrace();
        }
        intent.putExtra("pensionable_age", retirementAgeValue);
        intent.setClass(this, SuggestSchemeActivity.class);

        startActivity(intent);
        launchedFlag = true;

        return launchedFlag;
    }

    /* 资产保全类建议 */
    static boolean launchPreservationSuggest(InsuranceProposaActivity activity) {
        // Launches type 7 from the two asset display fields, indexes 0 and 1.
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        Integer firstAmount = activity.parseAmount(activity.assetDisplayDecimal);
        if(firstAmount == null)
            return false;
        Integer secondAmount = activity.parseAmount(activity.assetDisplayInteger);
        if(secondAmount == null)
            return false;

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
        // Launches type 8. It parses the full-amount field first but records the half amount at
        // index 0, so a failure in either returns false before anything is added.
        activity.suggestValues.clear();
        activity.suggestResults.clear();

        Integer secondaryAmount = activity.parseAmount(activity.transferAssetSecondInput);
        if(secondaryAmount == null)
            return false;
        Integer primaryAmount = activity.parseAmount(activity.transferAssetInput2);
        if(primaryAmount == null)
            return false;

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
}
