package com.jaldato.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.data.RateSettings;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Proposal screen that shows one of several input panels, chosen by the "which_suggest" intent
 * extra, and attaches listener objects to its buttons and text fields.
 */
public class InsuranceProposaActivity extends Activity {
	private ProdDatabaseManager dbHelper = null;
	SQLiteDatabase database = null;
	Context context = null;
	DataContainer dataContainer = null;
	private UserInfoStore selfInfoManager = null;
	private UserSelfInfo selfUserInfo = null;
	RateSettings proposalConfig = null;
	Button nextButton;
	Button prevButton;
	TextView stepTitleText;
	View bottomBarMain;
	View bottomBarAlt;
	private Button yearPickButton;
	private Button monthPickButton;
	private Button periodPickButton;
	Button genderButton;
	Button confirmButton;
	private View placeholderView;
	private View resultPanel;
	View bottomBarShown;
	boolean isMale;
	String ageText;
	Button ageOneButton;
	Button ageTwoButton;
	Button PICK_PERIOD_ONE;
	Button PICK_PERIOD;
	Button PICK_PAYOUT;
	Button PICK_ZERO;
	Button bankAccountView;
	Button insuredNameView;
	Button insuredIdView;
	Button insuredIncomeView;
	Button insuredPhoneView;
	Button insuredAddressView;
	Button insuredBankView;
	Button productOneButton;
	Button productTwoButton;
	Button productThreeButton;
	Button illnessButtonOne;
	Button illnessButtonTwo;
	Button illnessButtonThree;
	Button illnessButtonFour;
	Button illnessButtonFive;
	/**
	 * Selection codes. onCreate gives them their starting values before any listener is attached.
	 */
	String familyIllnessStatus;
	String insuranceType;
	String socialInsuranceStatus;
	/**
	 * These are the default labels for the three product buttons. For suggestion 11 they are
	 * replaced by saved preferences whose own defaults are these same strings.
	 */
	String planTypeMedicalKey = "保费豁免";
	String mainProductLabel = "定期两全";
	String criticalProductLabel = "定期大病";
	/**
	 * These maps are keyed by product type name. The label defaults above are among their keys.
	 */
	HashMap<String, String> propertyMap = new HashMap();
	private HashMap<String, Integer> planIconMap = new HashMap();
	private HashMap<String, Integer> medicalIconIds = new HashMap();
	private HashMap<String, String> planLabelMap = new HashMap();
	private final int OPORATIONTOKEN;
	private final int confirmItemCode;
	/**
	 * This is a fraction, not a percentage: the config's maxRate divided by 100.
	 */
	float inflationRate;
	/**
	 * This is the panel selector taken from the "which_suggest" extra. It is also the index into
	 * stepTitles.
	 */
	int whichSuggest;
	ArrayList<Double> assetValues;
	EditText nameField;
	EditText idNumberField;
	EditText accidentRatio;
	View emptyResultView;
	View resultView;
	EditText firstResultField;
	EditText expenseValue;
	EditText addressField;
	EditText medicalInflationRate;
	EditText goodsInflationRate;
	EditText birthYearField;
	EditText averageIncome;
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
	EditText expenseInput;
	private TextView amountTitleView;
	private TextView majorIllnessTitle;
	private TextView majorIllnessDetail;
	private TextView elderCareTitle;
	private TextView elderCareDetail;
	private TextView hospitalTitle;
	private TextView hospitalDetail;
	TextView ageLabelText;
	private EditText amountFieldA;
	private EditText amountFieldG;
	private EditText amountFieldB;
	private EditText amountFieldC;
	private EditText amountFieldD;
	private EditText amountFieldE;
	private EditText amountFieldF;
	View insuredSectionView;
	View beneficiarySectionView;
	RadioButton genderMaleRadio;
	RadioButton applicantSelectLayout;
	private RadioGroup genderRadioGroup;
	EditText birthYearInput;
	EditText birthMonthField;
	EditText birthDayField;
	EditText heightField;
	EditText periodOptions;
	float rateValue;
	EditText balance;
	TextView healthAmountLabelText;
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
	EditText transferAssetInput2;
	EditText transferAssetSecondInput;
	EditText transferAssetThirdInput;
	private View stepNineMain;
	EditText tuitionInput;
	EditText livingCostInput;
	EditText priceRiseInput;
	View outpatientStepA;
	View outpatientStepB;
	Button medicalAddButton;
	Button dataContainer2;
	EditText incomeInput;
	EditText accidentCoverageInput;
	EditText hospitalCoverageInput;
	EditText medicalCoverageInput;
	TextView medicalTotalText;
	TextView hospitalAllowanceText;
	TextView accidentMedicalText;
	TextView medicalLabelA;
	TextView medicalLabelB;
	TextView accidentMultipleText;
	TextView hospitalCoverageText;
	View inputPanel;
	View resultPanel2;
	EditText inflationRate2;
	EditText annualIncome;
	EditText birthYear;
	private EditText remarkField;
	private EditText supplementInput4;
	private EditText supplementInput5;
	private EditText supplementInput6;
	private EditText ruleNameField;
	private EditText addressInput;
	private View customPlanPanel;
	private View planItemPanel1;
	private View planItemPanel2;
	private View planItemPanel3;
	private View planItemPanel4;
	private View planItemPanel5;
	private View planItemPanel6;
	private View planItemPanel7;
	EditText displayBasic;
	EditText displaySupplement1;
	private EditText supplementInput1;
	private EditText supplementInput2;
	private EditText supplementInput3;
	private EditText ruleTotalField;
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
	EditText displaySupplement2;
	EditText displaySupplement3;
	EditText displaySupplement4;
	EditText displaySupplement5;
	EditText displaySupplement6;
	TextView summaryText;
	EditText extraInput;
	/**
	 * This array is indexed by whichSuggest. onCreate handles the values 0 to 11, so it needs at
	 * least 12 entries.
	 */
	final String[] stepTitles;
	private View.OnClickListener productOneListener;
	private View.OnClickListener productTwoListener;
	private View.OnClickListener productThreeListener;
	private View.OnClickListener periodPickListener;
	private View.OnClickListener yearPickListener;
	private View.OnClickListener monthPickListener;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// Window features must be requested before setContentView; requesting one after the
		// content is set throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This must run before any findViewById below, because until the content view is set every
		// lookup returns null.
		setContentView(2130903121);

		dataContainer = DataContainer.getInstance(this);
		selfInfoManager = UserInfoStore.getInstance(this);
		selfUserInfo = UserInfoStore.loadUserInfo();
		// The result is dereferenced just below, so loadSystemParam must not return null.
		proposalConfig = dataContainer.loadSystemParam();
		// This defaults to 0 when the extra is absent, which shows the placeholder panel and the
		// first step title.
		whichSuggest = this.getIntent().getIntExtra("which_suggest", 0);
		assetValues = new ArrayList();
		// The config stores the rate as a percentage, and dividing by 100 gives a fraction, e.g. 5
		// becomes 0.05.
		inflationRate = proposalConfig.maxRate / 100.0f;
		illnessCost = (EditText) findViewById(2131297572);
		// This shows minRate unscaled, in the form Float.toString produces: 3 appears as "3.0",
		// not "3".
		illnessCost.setText(Float.toString(proposalConfig.minRate));
		context = this;
		dbHelper = ProdDatabaseManager.getInstance(this);
		database = dbHelper.getDatabase();
		familyIllnessStatus = "wushi";
		insuranceType = "wubao";
		socialInsuranceStatus = "wushebao";

		Calendar calendar = Calendar.getInstance();
		// Calendar.getInstance uses the default time zone, so this is the device's local current
		// year.
		int curYear = calendar.get(Calendar.YEAR);
		// Both year fields start at the current year.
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
		periodPickButton.setOnClickListener(periodPickListener);
		yearPickButton.setOnClickListener(yearPickListener);
		monthPickButton.setOnClickListener(monthPickListener);
		genderButton = (Button) findViewById(2131296938);
		confirmButton = (Button) findViewById(2131296939);
		// The background follows isMale as it stands when onCreate runs.
		if (!isMale) {
			genderButton.setBackgroundResource(2130837809);
		} else {
			genderButton.setBackgroundResource(2130837906);
		}
		genderButton.setOnClickListener(new ToggleClickListener(this));

		confirmButton.setOnClickListener(new ShowPopupClickListener(this));
		nextButton.setOnClickListener(new BackClickListener(this));
		prevButton.setOnClickListener(new ProposaExplainClickListener(this));
		nameField = (EditText) findViewById(2131297597);
		idNumberField = (EditText) findViewById(2131297601);
		accidentRatio = (EditText) findViewById(2131297600);
		addressField = (EditText) findViewById(2131297599);
		emptyResultView = findViewById(2131297593);
		resultView = findViewById(2131297455);
		goodsInflationRate = (EditText) findViewById(2131297686);
		ageOneButton = (Button) findViewById(2131297674);
		ageTwoButton = (Button) findViewById(2131297673);
		bankAccountView = (Button) findViewById(2131297676);
		insuredNameView = (Button) findViewById(2131297675);
		insuredIdView = (Button) findViewById(2131297679);
		insuredIncomeView = (Button) findViewById(2131297678);
		insuredPhoneView = (Button) findViewById(2131297677);
		insuredAddressView = (Button) findViewById(2131297681);
		insuredBankView = (Button) findViewById(2131297680);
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
		genderMaleRadio = (RadioButton) findViewById(2131297562);
		applicantSelectLayout = (RadioButton) findViewById(2131297563);
		genderRadioGroup = (RadioGroup) findViewById(2131297561);
		birthYearInput = (EditText) findViewById(2131297556);
		birthMonthField = (EditText) findViewById(2131297558);
		birthDayField = (EditText) findViewById(2131297560);
		heightField = (EditText) findViewById(2131297428);
		periodOptions = (EditText) findViewById(2131297430);
		majorIllnessTitle = (TextView) findViewById(2131297478);
		majorIllnessDetail = (TextView) findViewById(2131297479);
		elderCareTitle = (TextView) findViewById(2131297530);
		elderCareDetail = (TextView) findViewById(2131297531);
		hospitalTitle = (TextView) findViewById(2131297483);
		hospitalDetail = (TextView) findViewById(2131297484);
		ageLabelText = (TextView) findViewById(2131297683);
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
		PICK_PERIOD = (Button) findViewById(2131297568);
		PICK_ZERO = (Button) findViewById(2131297567);
		PICK_PERIOD_ONE = (Button) findViewById(2131297570);
		PICK_PAYOUT = (Button) findViewById(2131297569);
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
		healthAmountLabelText = (EditText) findViewById(2131297622);
		balance = (EditText) findViewById(2131297493);
		resultMessageLine1 = (TextView) findViewById(2131297494);
		resultMessageLine2 = (TextView) findViewById(2131297495);
		secondaryStatusText = (TextView) findViewById(2131297629);
		stepSevenMain = findViewById(2131297658);
		stepSevenAlt = findViewById(2131297514);
		assetTotalInput = (EditText) findViewById(2131297662);
		assetDisplayDecimal = (EditText) findViewById(2131297516);
		assetDisplayInteger = (EditText) findViewById(2131297518);
		assetDisplayText = (TextView) findViewById(2131297516);
		stepEightMain = findViewById(2131297663);
		stepEightAlt = findViewById(2131297519);
		transferAssetInput2 = (EditText) findViewById(2131297665);
		transferAssetSecondInput = (EditText) findViewById(2131297523);
		transferAssetThirdInput = (EditText) findViewById(2131297521);
		stepNineMain = findViewById(2131297578);
		tuitionInput = (EditText) findViewById(2131297579);
		livingCostInput = (EditText) findViewById(2131297580);
		priceRiseInput = (EditText) findViewById(2131297581);
		supplementInput1 = (EditText) findViewById(2131297583);
		supplementInput2 = (EditText) findViewById(2131297585);
		supplementInput3 = (EditText) findViewById(2131297587);
		ruleTotalField = (EditText) findViewById(2131297589);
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
		supplementInput4 = (EditText) findViewById(2131297609);
		supplementInput5 = (EditText) findViewById(2131297611);
		supplementInput6 = (EditText) findViewById(2131297613);
		ruleNameField = (EditText) findViewById(2131297614);
		addressInput = (EditText) findViewById(2131297615);
		productOneButton = (Button) findViewById(2131297605);
		productThreeButton = (Button) findViewById(2131297612);
		remarkField = (EditText) findViewById(2131297607);
		productTwoButton = (Button) findViewById(2131297608);
		productOneButton.setOnClickListener(productOneListener);
		productTwoButton.setOnClickListener(productTwoListener);
		productThreeButton.setOnClickListener(productThreeListener);
		// Insurance type -> category it belongs to
		propertyMap.clear();
		// Several types map to one category. Both annuities go to 养老年金, the three critical-illness
		// types to 大病保险, the two accident types to 意外伤害 and the two medical types to 住院医疗. The
		// remaining types map to themselves. The keys here match those in planIconMap and
		// planLabelMap.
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
		// Types that share a category in propertyMap also share one drawable id.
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
		// Every description holds exactly one '|', so each one splits into two lines.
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
		// This map holds only the three critical-illness types, with the same drawable id they
		// have in planIconMap.
		medicalIconIds.clear();
		medicalIconIds.put("终身大病", 2130837574);
		medicalIconIds.put("定期大病", 2130837574);
		medicalIconIds.put("大病两全", 2130837574);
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
		bindIncomeWatcher();
		// Show only the panel of the selected suggestion
		if (whichSuggest == 0) {
			// Each branch makes exactly one panel VISIBLE and hides the others. A value outside 0
			// to 11 matches no branch, so every panel keeps the visibility set in the layout.
			// stepElevenMain is only touched in branch 11, so for every other value it also keeps
			// its layout visibility.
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

		// Suggestions 9 and 10 share the same panel. They differ only in the step title.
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

		if (whichSuggest == 11) {
			// Only suggestion 11 reads the saved product choices. Every other suggestion keeps the
			// labels from the field initializers.
			SharedPreferences sharePres = getSharedPreferences(
					"xqdz_property", Activity.MODE_PRIVATE);

			// Each default equals the field's initializer, so a missing preference leaves that
			// label unchanged.
			mainProductLabel = sharePres.getString("main_prop",
					"定期两全");
			planTypeMedicalKey = sharePres.getString("glzr_prop",
					"保费豁免");
			criticalProductLabel = sharePres.getString("jkbx_prop",
					"定期大病");
			// Each button shows the "属性：" prefix followed by the label, e.g. "属性：定期两全" for the
			// default main product.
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
		// Suggestions 9 and 10 start at "3" and every other suggestion starts at "30". The value
		// is shown as the text of confirmButton.
		if (whichSuggest == 9 || whichSuggest == 10) {
			ageText = "3";
		} else {
			ageText = "30";
		}
		confirmButton.setText(ageText);
		// stepTitles is indexed directly by whichSuggest. A value outside the array bounds throws
		// ArrayIndexOutOfBoundsException here, after all the panels have already been set up.
		stepTitleText
				.setText(stepTitles[whichSuggest]);
		ageOneButton.setOnClickListener(new ProposaOptionOneClickListener(this));
		ageTwoButton.setOnClickListener(new ProposaOptionTwoClickListener(this));
		bankAccountView
				.setOnClickListener(new ProposaPeriodThreeClickListener(this));
		insuredNameView
				.setOnClickListener(new ProposaPeriodFourClickListener(this));
		insuredIdView
				.setOnClickListener(new ProposaRetireAge55ClickListener(this));
		insuredIncomeView
				.setOnClickListener(new ProposaRetireAge60ClickListener(this));
		insuredPhoneView
				.setOnClickListener(new ProposaRetireAge65ClickListener(this));
		insuredAddressView
				.setOnClickListener(new ProposaSelectEightClickListener(this));
		insuredBankView
				.setOnClickListener(new ProposaSelectNineClickListener(this));
		// A TextWatcher fires on every later change to its field, including setText calls made
		// after it is added.
		averageIncome.addTextChangedListener(new ProposaIncomeTextWatcher(
				this));
		genderRadioGroup
				.setOnCheckedChangeListener(new ProposaRadioGroupListener(this));
		averageIncomeText.addTextChangedListener(new ProposaAmountTextWatcher(
				this));
		PICK_PERIOD
				.setOnClickListener(new ProposaDrivingClickListener(this));
		PICK_ZERO
				.setOnClickListener(new ProposaWushiClickListener(this));
		PICK_PERIOD_ONE
				.setOnClickListener(new ProposaShebaoClickListener(this));
		PICK_PAYOUT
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

}
