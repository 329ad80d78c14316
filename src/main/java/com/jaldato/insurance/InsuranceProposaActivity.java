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
import com.jaldato.bdv8.data.RateSettings;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceProposaActivity extends Activity {

	private ProdDatabaseManager dbHelper = null;
	// 缴费年限
	int payYears;
	/**
	 * Starts at 0 and is reset to 0 again in the constructor.
	 */
	int insuranceDuration;
	// 选择结果
	float selectionResult = 0.0F;
	float incomeRatio;
	float inflationFactor;
	// 年收入的值
	double annualIncome = 0.0;
	/**
	 * This array and listViewIds are paired by index: the key at each position goes with the view
	 * id at the same position. Keep both arrays the same length and in the same order.
	 */
	private String[] listKeys = { "image", "textViewId1", "textViewId2" };
	private int[] listViewIds = { R.id.table_listitem_image, R.id.table_listitem_textview1, R.id.table_listitem_textview2 };
	/**
	 * Starts null. It holds no list until one is assigned.
	 */
	private List<Map<String, Object>> mapList = null;
	double insuranceNo = 0.0;
	int yearsRemaining = 0;
	// 数据库操作的句柄
	SQLiteDatabase database = null;
	Context context = null;
	String payoutIndex = "1";
	/**
	 * This default code and payoutIndex are kept as strings. They are used exactly as written
	 * here.
	 */
	private String modeCode = "wunian";
	DataContainer dataContainer = null;
	private UserInfoStore selfInfoManager = null;
	private UserSelfInfo selfUserInfo = null;
	RateSettings proposalConfig = null;
	// 返回缺省套餐组合建议结果
	ArrayList<Integer> suggestResults = new ArrayList<Integer>();

	/**
	 * These Chinese labels are used as plain text values. Changing one changes every comparison or
	 * lookup that uses it.
	 */
	String mainProductLabel = "定期两全";
	String planTypeMedicalKey = "保费豁免";
	String criticalProductLabel = "定期大病";

	HashMap<String, String> propertyMap = new HashMap<String, String>();

	private HashMap<String, Integer> planIconMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> medicalIconIds = new HashMap<String, Integer>();
	private HashMap<String, String> planLabelMap = new HashMap<String, String>();
	// 建议书类型
	private final int typeOne;
	private final int typeTwo;
	private final int typeThree;

	boolean isMale;

	int minAge;
	int maxAge;

	Button bankAccountView;
	Button insuredNameView;
	Button insuredIdView;
	Button insuredIncomeView;
	Button insuredPhoneView;
	Button insuredAddressView;
	Button insuredBankView;
	EditText annualIncomeField;
	EditText firstRatioField;
	EditText accidentRatio;
	View emptyResultView;
	View resultView;
	private View placeholderView;
	private View resultPanel;
	int age;
	private ApprovedDialog loadingDialog;
	EditText firstResultField;
	EditText expenseValue;
	EditText annualExpenseField;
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
	Button optionButtonA;
	Button optionButtonB;
	Button optionButtonC;
	Button optionButtonD;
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
	EditText incomeGrowthInput;
	private TextView lifeSummaryText;
	private TextView accidentSummaryText;
	private TextView illnessSummaryText;
	private TextView medicalSummaryText;
	private TextView pensionSummaryText;
	private TextView assetSummaryText;
	private TextView childSummaryText;
	TextView totalSummaryText;
	private EditText lifeAmountInput;
	private EditText accidentAmountInput;
	private EditText illnessAmountInput;
	private EditText medicalAmountInput;
	private EditText pensionAmountInput;
	private EditText assetAmountInput;
	private EditText childAmountInput;
	View genderStepView;
	View genderResultView;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	private RadioGroup genderGroup;
	EditText loanAmountInput;
	EditText loanYearsInput;
	EditText loanRateInput;
	EditText monthlyPaymentInput;
	EditText downPaymentInput;
	EditText pensionAgeInput;
	TextView pensionMonthlyText;
	TextView pensionTotalText;
	TextView pensionGapText;
	TextView pensionSocialText;
	View pensionStepA;
	View pensionStepB;
	EditText assetValueInput;
	EditText assetGrowthInput;
	EditText assetYearsInput;
	private TextView assetResultText;
	View transferStepA;
	View transferStepB;
	EditText transferAmountInput;
	EditText transferYearsInput;
	EditText transferRateInput;
	private View childStepView;
	EditText childAgeInput;
	EditText childEducationInput;
	EditText childCoverageInput;
	// 保险需求
	String insuranceType;
	View outpatientStepA;
	View outpatientStepB;
	Button outpatientButtonA;
	Button outpatientButtonB;
	EditText incomeInput;
	EditText accidentCoverageInput;
	EditText hospitalCoverageInput;
	EditText medicalCoverageInput;
	TextView annualIncomeInput;
	TextView medicalLabelA;
	TextView medicalLabelB;
	TextView accidentMultipleText;
	TextView hospitalCoverageText;
	TextView hospitalAllowanceText;
	TextView accidentMedicalText;
	View inputPanel;
	View resultPanel2;
	Button choiceButtonA;
	Button productTwoButton;
	Button choiceButtonC;
	Button choiceButtonD;
	Button choiceButtonE;
	EditText inflationRate2;
	EditText annualIncomeEdit;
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
	Button productTwoButtonAlt;
	private View customPlanPanel;
	private View planItemPanel1;
	private View planItemPanel2;
	private View planItemPanel3;
	private View planItemPanel4;
	private View planItemPanel5;
	private View planItemPanel6;
	private View planItemPanel7;
	EditText firstCoverageField;
	EditText secondCoverageField;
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
	EditText extraInputA;
	EditText extraInputB;
	EditText extraInputC;
	EditText extraInputD;
	EditText seventhCoverageField;
	Button nextButton;
	Button prevButton;
	TextView stepTitleText;
	private Button modeButtonA;
	private Button modeButtonB;
	private Button modeButtonC;
	View bottomBarMain;
	View bottomBarAlt;
	Button extraButtonA;
	Button confirmButton;
	View bottomBarShown;
	PopupWindow agePopup;
	String ageText;

	TextView rangeLabel;
	EditText ageInput;
	/**
	 * These totals have no initializer, so each starts at 0.0 as a field default.
	 */
	double lifeCoverage, accidentCoverage, illnessCoverage, medicalCoverage, pensionCoverage, educationCoverage, totalPremium, annualPremium;
	// 缺省显示用的字符串
	String amountText;
	// 缺省显示月薪属性
	String previousSalaryText;

	double remainingLoan, assetValue;

	Button pensionEditButton;
	Button resetButton;

	final String[] suggestionTitles;
	StringBuilder resultBuilder;
	ArrayList<Double> rateValues;
	ArrayList<Integer> selectedIndexes;

	// 收入替代
	String incomeSupportFlag;
	// 职业等级
	String dutyType;
	// 退休年龄
	String retireAge;
	String insuranceKind;
	// 养老险投保年龄
	String pensionableAge;
	// 医疗保险类型
	String insuranceType2;
	private View.OnClickListener productOneListener;

	private View.OnClickListener productTwoListener;

	private View.OnClickListener productThreeListener;

	private View.OnClickListener periodPickListener;
	private View.OnClickListener yearPickListener;
	private View.OnClickListener monthPickListener;

	/**
	 * Assigns the final fields and the starting values in one place. The listeners are built last
	 * and get this activity, so they can reach every field set above them.
	 */
	public InsuranceProposaActivity() {
		// These fields are final, so this constructor is the only place they can be set. They stay
		// 1, 2 and 3 for the life of the instance.
		typeOne = 1;
		typeTwo = 2;
		typeThree = 3;
		// Gender defaults to male before any choice is made. minAge and maxAge both start at 0.
		isMale = true;
		minAge = 0;
		maxAge = 0;
		// There are twelve titles, indexes 0 to 11. Indexes 9 and 10 hold the same text, so a
		// title alone cannot tell those two entries apart. Any code that indexes this array
		// depends on this order.
		suggestionTitles = new String[] { "综合保障建议", "身价保障建议", "按揭保障建议", "意外保障建议",
				"大病保障建议", "医疗保障建议", "养老保障建议", "资产保全建议",
				"资产转移建议", "少儿保障建议", "少儿保障建议", "需求定制建议" };
		resultBuilder = new StringBuilder();
		// Starts null, unlike selectedIndexes, which starts as an empty list. Any read before it
		// is assigned sees null, not an empty list.
		rateValues = null;
		selectedIndexes = new ArrayList<Integer>();
		insuranceDuration = 0;
		// These defaults are held as strings, not numbers, including the two ages of "60". Compare
		// them as text or parse them before doing any arithmetic.
		incomeSupportFlag = "1";
		dutyType = "4";
		retireAge = "60";
		insuranceKind = "9";
		pensionableAge = "60";
		insuranceType2 = "wushebao";
		// Each listener keeps a reference to this activity for as long as the listener lives. The
		// field names do not follow the listener class names, so check which class a field holds
		// before wiring it to a view.
		productOneListener = new ProposaShowPremiumDialogListener(this);
		productTwoListener = new ProposaShowDialog3ClickListener(this);
		productThreeListener = new ShowDialogClickListener(this);
		periodPickListener = new NextStepClickListener(this);
		yearPickListener = new SimpleClickListener(this);
		monthPickListener = new ProductCheckClickListener(this);
	}

}
