/*
 * Shows a suggested insurance scheme: for each plan row the caller asked for, it finds a product,
 * turns the caller's target amount into a number of units through per-product rate tables, and
 * lists coverage, yearly premium and a premium total. onCreate reads the scheme type, row indexes,
 * target values, sex and age from the Intent, selects a company and calls buildPlanList, which
 * calls bindPlanView once per position in ascending order. When a row can't be priced,
 * bindPlanView records a PlanSlot and addPlanOptions puts a list of candidate products in its
 * place; onActivityResult later re-binds that position and updates the total. planEntries and
 * planContainer's children are both kept indexed by plan position, and buildShareData turns
 * planEntries into Gson JSON.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.common.DateUtils;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.SelfInfoManager;
import com.jaldato.bdv8.im.model.GroupProduct;
import com.jaldato.bdv8.im.model.GroupSuggestManInfoEx;
import com.jaldato.bdv8.im.model.UserSelfInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class SuggestSchemeActivity extends Activity {
	final String logTag = SuggestSchemeActivity.class.getSimpleName();

	/**
	 * JSON outputs of buildShareData; productsJson is only assigned when at least one product was
	 * built, so otherwise it keeps its earlier value, initially null.
	 */
	String manInfoJson;
	String productsJson;

	DataContainer container = null;
	private LayoutInflater inflater = null;

	/**
	 * Holds one child per plan position, either a bound plan view or an unpriced row's options
	 * list; replace-mode binding relies on child index being equal to position.
	 */
	LinearLayout planContainer = null;
	private Button confirmButton = null;
	private Button resultButton = null;

	/**
	 * Defaults used when the Intent lacks is_male or age; isMale also selects the Mage or Fage
	 * columns and the Sex value 1 or 0 in rate queries.
	 */
	boolean isMale = true;
	int age = 30;
	/**
	 * Request code matched in onActivityResult; as a final field with a constant initializer it is
	 * a compile-time constant, which the switch case label requires.
	 */
	private final int requestMode = 1;

	/**
	 * One PlanSlot per row that could not be priced; onActivityResult removes a slot once its row
	 * is re-bound and hides the pending panel when the list is empty.
	 */
	ArrayList<PlanSlot> pendingViews = new ArrayList<SuggestSchemeActivity.PlanSlot>();

	private View headerView;
	private TextView titleText;
	RelativeLayout pendingPanel;
	ImageView companyLogo;

	/**
	 * Index into schemeNames, schemeCodes, schemeShortNames, planNames and planDescriptions, which
	 * all have 12 entries, so valid values are 0 to 11.
	 */
	int suggestType = 0;
	/**
	 * Plan position whose product choice is handled in onActivityResult; it is matched against
	 * PlanSlot.planIndex and used as the child index in planContainer.
	 */
	int selectedIndex = 0;
	/**
	 * Filled from queryCompanies(0); every element is cast to DataContainer.Company.
	 */
	ArrayList<Object> companies = new ArrayList<Object>();
	private ArrayList<Double> premiums = new ArrayList<Double>();
	DataContainer.Company selectedCompany = null;
	/**
	 * Position of selectedCompany within companies, used as the preselected item in
	 * showCompanyDialog.
	 */
	int selectedCompanyIndex = 0;

	private DataContainer.SysParams profile = null;
	/**
	 * Target amount per plan position, which bindPlanView converts into units and addPlanOptions
	 * shows in the options title.
	 */
	ArrayList<Integer> suggestValues = null;
	/**
	 * Limit year for formula type C when the formula value carries no year part.
	 */
	private int pensionableAge = 60;
	private String[] schemeNames = { "综合保障建议方案", "身价保障建议方案", "按揭保障建议方案",
			"意外保障建议方案", "大病保障建议方案", "医疗保障建议方案", "养老保障建议方案", "资产保全建议方案",
			"资产转移建议方案", "少儿保障建议方案", "少儿保障建议方案", "需求定制建议方案" };
	/**
	 * Sent as SID in buildShareData; entries 9 and 10 share one code, while schemeShortNames keeps
	 * them apart for the Suggest_Type lookup in queryPlan.
	 */
	String[] schemeCodes = { "ZHBZ", "SJBZ", "AJBZ", "YWBZ", "DBBZ", "YLBZ",
			"YLaoBZ", "ZCBQ", "ZCZY", "SEBZ", "SEBZ", "XQDZ" };
	private String[] schemeShortNames = { "综合保障", "身价保障", "按揭保障", "意外保障",
			"大病保障", "医疗保障", "养老保障", "资产保全", "资产转移", "少儿保障1", "少儿保障2", "需求定制" };
	/**
	 * Plan kinds per scheme, indexed by [suggestType][row] with row taken from suggestResults;
	 * onCreate overwrites entries 0, 1 and sometimes 3 of row 11.
	 */
	String[][] planNames = { { "定期寿险", "意外伤害", "大病保险", "养老年金", "住院医疗",
			"住院补贴", "意外医疗" }, { "定期寿险", "意外伤害" }, { "定期寿险", "意外伤害" },
			{ "意外伤害", "住院补贴", "意外医疗" }, { "大病保险", "住院医疗" },
			{ "意外伤害", "住院医疗", "住院补贴", "意外医疗" }, { "养老年金" },
			{ "理财保险", "意外伤害" }, { "终身寿险", "意外伤害" },
			{ "少儿两全", "意外伤害", "大病保险", "住院医疗", "意外医疗" },
			{ "少儿主险", "教育保险", "意外伤害", "大病保险", "住院医疗", "意外医疗" },
			{ "终身寿险", "保费豁免", "意外伤害", "大病保险", "住院医疗", "住院补贴", "意外医疗" } };
	/**
	 * Parallel to planNames, with the same row length for every scheme.
	 */
	String[][] planDescriptions = {
			{ "寿命保障", "意外保障", "大病保障", "养老保障", "住院费用补偿", "住院津贴给付",
					"意外医疗补偿" },
			{ "寿命保障", "意外保障" }, { "寿命保障", "意外保障" },
			{ "意外保障", "住院津贴给付", "意外医疗补偿" }, { "大病保障", "住院费用补偿" },
			{ "意外保障", "住院费用补偿", "住院津贴给付", "意外医疗补偿" }, { "养老保障" },
			{ "资产保全", "意外保障" }, { "资产转移", "意外保障" },
			{ "教育保障", "意外保障", "大病保障", "住院费用补偿", "意外医疗补偿" },
			{ "综合保障", "教育保障", "意外保障", "大病保障", "住院费用补偿", "意外医疗补偿" },
			{ "核心保障", "免交后期保费", "意外保障", "大病保障", "住院费用补偿", "住院津贴给付",
					"意外医疗补偿" } };

	/**
	 * Row index into planNames[suggestType] for each displayed position; when null, buildPlanList
	 * shows no rows.
	 */
	ArrayList<Integer> suggestResults = null;

	/**
	 * Priced summary per plan position; bindPlanView sets or appends at the position, so index i
	 * matches suggestResults index i, which buildShareData depends on.
	 */
	ArrayList<SchemeEntry> planEntries = new ArrayList<SuggestSchemeActivity.SchemeEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.suggescheme);

		container = DataContainer.getInstance(this);

		// suggest_value and suggest_result are both read later with the same position index.
		suggestType = getIntent().getIntExtra("which_suggest", 0);
		suggestValues = getIntent().getIntegerArrayListExtra("suggest_value");
		suggestResults = getIntent().getIntegerArrayListExtra("suggest_result");
		isMale = getIntent().getBooleanExtra("is_male", true);
		age = getIntent().getIntExtra("age", 30);
		remark = getIntent().getStringExtra("param_str");
		pensionableAge = getIntent().getIntExtra("pensionable_age", 60);

		// For scheme 11 the first two plan kinds, and the fourth when a non-empty value is
		// supplied, come from the Intent instead of the fixed table.
		if (11 == suggestType) {
			String mainProperty = getIntent().getStringExtra("main_property");
			String glzrProperty = getIntent().getStringExtra("glzr_property");
			String jkbxProperty = getIntent().getStringExtra("jkbx_property");

			planNames[11][0] = mainProperty;
			planNames[11][1] = glzrProperty;

			if (jkbxProperty != null && !jkbxProperty.equals("")) {
				planNames[11][3] = jkbxProperty;
			}
		}

		profile = container.getSysParams();

		headerView = findViewById(R.id.panel_header);
		titleText = (TextView) findViewById(R.id.btn_title);
		pendingPanel = (RelativeLayout) findViewById(R.id.layout_pending);
		companyLogo = (ImageView) findViewById(R.id.item_icon);
		planContainer = (LinearLayout) findViewById(R.id.layout_plans);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		resultButton = (Button) findViewById(R.id.btn_result);
		totalText = (TextView) findViewById(R.id.text_total);

		pendingPanel.setOnClickListener(new BackClickListener2(
				SuggestSchemeActivity.this));
		confirmButton
				.setOnClickListener(new ConfirmClickListener(
						SuggestSchemeActivity.this));
		resultButton
				.setOnClickListener(new SuggestionShareListener(
						SuggestSchemeActivity.this));

		inflater = LayoutInflater.from(SuggestSchemeActivity.this);

		titleText.setText(schemeNames[suggestType]);
		// The first company with status 2 becomes the selection, and its code is passed to
		// DataContainer.setCompanyCode before any rate query runs.
		companies = container.queryCompanies(0);
		for (int i = 0; i < companies.size(); i++) {
			DataContainer.Company company = (DataContainer.Company) companies.get(i);
			if (company != null && company.status == 2) {
				selectedCompanyIndex = i;
				selectedCompany = company;
				companyLogo.setImageBitmap(company.logo);

				DataContainer.setCompanyCode(selectedCompany.companyCode);
				break;
			}
		}

		// no company is marked as opened: fall back to the first one
		if (selectedCompany == null) {
			// This fallback needs more than one listed company; with zero or one, a toast is
			// shown, company settings are opened and the activity finishes without building any
			// plan.
			if (companies.size() > 1) {
				selectedCompanyIndex = 0;
				selectedCompany = (DataContainer.Company) companies.get(0);
				companyLogo.setImageBitmap(selectedCompany.logo);

				DataContainer.setCompanyCode(selectedCompany.companyCode);
			} else {
				Toast.makeText(SuggestSchemeActivity.this, "请检查是否打开公司",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(SuggestSchemeActivity.this,
						CompanySettingAcitvity.class);
				startActivity(intent);
				finish();

				return;
			}
		}

		// Runs only once a company is selected, since queryPlan and addPlanOptions read
		// selectedCompany.
		buildPlanList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case requestMode:
			// Only a successful result re-binds the row; any other result leaves the options list
			// in place.
			if (resultCode == Activity.RESULT_OK) {
				// The plan row is the suggestResults entry for the position, or the position
				// itself when there is no result list.
				int row = selectedIndex;
				if (suggestResults != null) {
					row = suggestResults.get(selectedIndex).intValue();
				}

				DataContainer.SuggestDefault suggestPlan = container
						.getResultRow(suggestType, row);
				if (suggestPlan == null) {
					suggestPlan = queryPlan(row);
				}

				// Finds the pending slot for selectedIndex; when none matches, itemView stays
				// null, position ends at pendingViews.size(), and bindPlanView inflates a fresh
				// view.
				int position = 0;
				View itemView = null;
				for (PlanSlot item : pendingViews) {
					if (item.planIndex == selectedIndex) {
						itemView = item.planView;

						break;
					}

					position++;
				}

				// Replace mode removes the child at selectedIndex, which is the options list, and
				// inserts the bound view there; if pricing fails again, a new slot and options
				// list are created instead.
				bindPlanView(itemView, suggestPlan, selectedIndex, true);

				// Removes the matched slot by the list index found before binding.
				if (pendingViews.size() > position) {
					pendingViews.remove(position);
				}

				if (pendingViews.size() == 0) {
					pendingPanel.setVisibility(View.GONE);
				}

				// The total is recomputed over all planEntries because the replaced entry changes
				// the sum.
				double total = 0;
				for (SchemeEntry item : planEntries) {
					total += item.premium;
				}

				DecimalFormat numberFormat = new DecimalFormat("#.00");
				totalText.setText("保费合计：" + numberFormat.format(total) + "元");
			}

			break;
		}
	}

	/**
	 * Looks up the default plan for one row of the current scheme by short name, selected company
	 * code and plan kind, e.g. scheme 1 row 0 gives WHERE Suggest_Type="身价保障" AND ICC="…" AND
	 * IPP='定期寿险'. Any exception, such as a row outside planNames or no selected company, is
	 * printed and null is returned, which bindPlanView then shows as not found.
	 */
	private DataContainer.SuggestDefault queryPlan(int row) {
		String schemeShortName = schemeShortNames[suggestType];
		DataContainer.SuggestDefault suggestPlan = null;

		try {
			StringBuilder builder = new StringBuilder();
			builder.append("WHERE Suggest_Type=\"");
			builder.append(schemeShortName);
			builder.append("\" AND ");
			builder.append("ICC=\"");
			builder.append(selectedCompany.companyCode);
			builder.append("\" AND ");
			builder.append("IPP=");
			builder.append(DatabaseUtils.sqlEscapeString(planNames[suggestType][row]));
			suggestPlan = container.getSuggestDefault(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return suggestPlan;
	}

	/**
	 * Shows every listed company as a two-line single-choice item, a bold black name over a gray
	 * description, with the current company preselected; CompanySelectListener handles the choice.
	 */
	void showCompanyDialog() {
		Spanned[] items = new Spanned[companies.size()];
		for (int i = 0; i < companies.size(); i++) {
			DataContainer.Company company = (DataContainer.Company) companies.get(i);

			SpannableStringBuilder nameBuilder = new SpannableStringBuilder(
					company.companyName);
			ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.BLACK);
			StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
			nameBuilder.setSpan(nameColor, 0, company.companyName.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			nameBuilder.setSpan(nameStyle, 0, company.companyName.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			// The size spans are exclusive, so the 18 and 14 dip sizes stay on their own text when
			// the two builders are joined.
			nameBuilder.setSpan(new AbsoluteSizeSpan(18, true), 0,
					company.companyName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableStringBuilder descBuilder = new SpannableStringBuilder(
					company.description);
			descBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
					company.description.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			descBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0,
					company.description.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// append returns nameBuilder itself, so each item is the name, a line break and the
			// description, with the description's spans carried over.
			items[i] = nameBuilder.append("\n").append(descBuilder);
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				SuggestSchemeActivity.this);
		dialogBuilder.setTitle("选择公司");
		dialogBuilder.setSingleChoiceItems(items, selectedCompanyIndex,
				new CompanySelectListener(SuggestSchemeActivity.this))
				.create().show();
	}

	/**
	 * Builds the JSON for sharing the scheme: one person record plus one GroupProduct per position
	 * whose plan can be found, with units, premium and coverage taken from planEntries at the same
	 * index. It iterates suggestResults, so it needs a non-null result list and planEntries filled
	 * by buildPlanList.
	 */
	void buildShareData() {
		GroupSuggestManInfoEx manInfo = new GroupSuggestManInfoEx();
		ArrayList<GroupProduct> products = new ArrayList<GroupProduct>();

		// init is called before getSelfInfo on every build.
		SelfInfoManager.init(SuggestSchemeActivity.this);
		UserSelfInfo selfInfo = SelfInfoManager.getSelfInfo();

		// The formatted current time serves as PID and is copied into every product, linking the
		// products to this record.
		manInfo.PID = DateUtils.format(new Date());
		manInfo.UID = selfInfo.UID;
		manInfo.SID = schemeCodes[suggestType];
		manInfo.Plan_Type = "1";
		manInfo.INSURED_NAME = "";
		manInfo.INSURED_AGE = age;
		manInfo.TotalFYP = "0";
		// Sex is coded 1 for male and 0 for female, the same coding used for the Sex column in
		// rate queries.
		if (isMale) {
			manInfo.INSURED_SEX = 1;
		} else {
			manInfo.INSURED_SEX = 0;
		}
		manInfo.Remark = remark;

		// FEATURE joins each found plan as name(coverage) with '|', e.g.
		// 定期寿险(100000元)|意外伤害(50000元).
		StringBuilder featureBuilder = new StringBuilder();
		for (int i = 0; i < suggestResults.size(); i++) {
			int row = suggestResults.get(i).intValue();

			DataContainer.SuggestDefault suggestPlan = container.getResultRow(
					suggestType, row);
			if (suggestPlan == null) {
				suggestPlan = queryPlan(row);
			}

			// Rows with no plan are skipped in both FEATURE and the product list, but planEntries
			// is still read at index i, so indexes stay aligned.
			if (suggestPlan != null) {
				if (featureBuilder.length() > 0) {
					featureBuilder.append("|");
				}
				featureBuilder.append(planNames[suggestType][row]).append("(")
						.append(planEntries.get(i).coverageText).append(")");

				GroupProduct product = new GroupProduct();
				product.PID = manInfo.PID;
				product.ICC = suggestPlan.companyCode;
				product.IPC = suggestPlan.productCode;
				product.Period = suggestPlan.period;
				product.Payout = suggestPlan.payout;
				product.Paymode = suggestPlan.paymode;
				product.Number = Float.toString(planEntries.get(i).units);
				product.BaseFee = planEntries.get(i).premium;
				product.BaseBee = planEntries.get(i).coverage;
				products.add(product);
			}
		}
		manInfo.FEATURE = featureBuilder.toString();

		Gson gson = new Gson();
		manInfoJson = gson.toJson(manInfo);
		if (products.size() > 0) {
			productsJson = gson.toJson(products);
		}

		Log.i(logTag, "man str:" + manInfoJson);
		Log.i(logTag, "Prd str:" + productsJson);
	}

	/**
	 * Converts a plan's paymode text into a count of payment years, starting from 1. At age 30,
	 * "20年" gives 20, "终身" gives 70 and "至60岁" gives 30; an end age below the current age gives 1
	 * and an equal one gives 0. Single-payment, daily and monthly texts, unmatched text, a null
	 * paymode and a number that fails to parse all yield 1.
	 */
	private int parsePaymentYears(DataContainer.SuggestDefault plan) {
		int result = 1;
		int cAge = age;

		if (plan.paymode != null) {
			try {
				// This branch wins for any text holding 年 after its first character, so everything
				// before the first 年 must be the number.
				if (plan.paymode.contains("年") && !plan.paymode.startsWith("年")) {
					result = Integer.parseInt(plan.paymode.substring(0,
							plan.paymode.indexOf("年")));
				} else if (plan.paymode.contains("终身")) {
					result = 100 - cAge;
				} else if (plan.paymode.contains("至") && plan.paymode.contains("岁")) {
					int endAge = Integer.parseInt(plan.paymode.substring(
							plan.paymode.indexOf("至") + 1,
							plan.paymode.indexOf("岁")));

					if (endAge < cAge)
						result = 1;
					else
						result = endAge - cAge;
				} else if (plan.paymode.contains("趸") || plan.paymode.contains("一")
						|| plan.paymode.contains("天")) {
					result = 1;
				} else if (plan.paymode.contains("月")) {
					result = 1;
				}
			} catch (NumberFormatException numberException) {
				numberException.printStackTrace();
			}
		}

		return result;
	}

	void replacePlanView(View itemView,
			DataContainer.SuggestDefault suggestPlan, int position) {
		bindPlanView(itemView, suggestPlan, position, true);
	}

	/**
	 * Prices one plan row and binds it into itemView. It sets suggestPlan.units, reads the
	 * per-unit coverage (beeFee) and premium (feeTableFee) from the product's rate tables, and
	 * derives coverage and yearly payment. A priced row goes into planContainer and planEntries;
	 * an unpriced one gets a zero entry, a PlanSlot and an options list at the same position.
	 * replace is false only in the first build, where positions arrive in order and views are
	 * appended.
	 */
	final void bindPlanView(View itemView,
			DataContainer.SuggestDefault suggestPlan, int position,
			boolean replace) {
		// A null itemView, as after an earlier failed bind, is inflated here.
		if (itemView == null) {
			itemView = (RelativeLayout) inflater.inflate(R.layout.planoverview,
					null);
		}

		ImageView planIcon = (ImageView) itemView.findViewById(R.id.plan_icon);
		ImageButton itemDetailButton = (ImageButton) itemView
				.findViewById(R.id.product_detail);
		TextView periodText = (TextView) itemView.findViewById(R.id.plan_period);
		TextView payoutText = (TextView) itemView.findViewById(R.id.plan_payout);
		TextView paymodeText = (TextView) itemView
				.findViewById(R.id.plan_paymode);
		TextView premiumText = (TextView) itemView
				.findViewById(R.id.plan_premium);
		TextView amountText = (TextView) itemView.findViewById(R.id.plan_amount);

		// The detail button carries the plan position as its tag.
		itemDetailButton.setTag(position);

		double payment = 0.00d;
		double amount = 0.00d;
		int amountResult = 1;

		DataContainer.Company company = null;

		DataContainer.SafeKind safeKind = null;
		double beeFee = 0.00d;
		double feeTableFee = 0.00d;
		int standardAmount = 0;
		DataContainer.InsuranceFormula formula = null;

		try {
			String companyCode = selectedCompany.companyCode;
			// The plan's own company code wins when non-empty. A null suggestPlan skips this but
			// fails at suggestPlan.productCode below, so the catch marks the row as not found.
			if (suggestPlan != null && !suggestPlan.companyCode.equals("")) {
				companyCode = suggestPlan.companyCode;
			}

			company = container.getCompany(companyCode);
			safeKind = container.getSafeKind(suggestPlan.productCode, false,
					false, true);
			if (safeKind != null && safeKind.icon != null) {
				planIcon.setImageBitmap(safeKind.icon);
			}

			// Dereferencing safeKind here means a missing product also ends in the catch.
			int unitType = safeKind.unitType;

			// Scheme 7, position 0: the target is spread over the payment years and divided by the
			// one-unit premium. For example, 200000 with paymode "10年" and a one-unit fee of 1000
			// gives 200000 / 10 / 1000 = 20 units, a payment of 20000 and coverage of 20 × beeFee.
			if (7 == suggestType && position == 0) {
				if (1 == safeKind.feeType) {
					beeFee = safeKind.feeRate;
				} else {
					beeFee = queryBeeFee(suggestPlan);
				}

				// queryFeeTable filters on Number=units when that column exists, so units is set
				// to 1 first to read the one-unit premium.
				suggestPlan.units = 1;
				feeTableFee = queryFeeTable(suggestPlan);
				amountResult = 1;

				// A rate within 0.000001 of zero marks the row unpriced; the flag is cleared but
				// the computation below still runs.
				if ((beeFee > -0.000001 && beeFee < 0.000001)
						|| (feeTableFee > -0.000001 && feeTableFee < 0.000001)) {
					amountResult = 0;
				}

				// The first division is between integers and truncates, e.g. 100005 / 20 is 5000;
				// a zero year count throws ArithmeticException, caught below, while a zero fee
				// gives an infinite double that the int cast clamps to Integer.MAX_VALUE.
				standardAmount = (int) (suggestValues.get(position) / parsePaymentYears(suggestPlan) / feeTableFee);
				// A target smaller than one unit still buys the minimum of one unit.
				if (standardAmount <= 0) {
					standardAmount = 1;
				}

				suggestPlan.units = standardAmount;

				payment = feeTableFee * standardAmount;
				amount = standardAmount * beeFee;
			} else if (1.0f == safeKind.ratio && safeKind.feeType == 0) {
				amountResult = 1;
				beeFee = queryBeeFee(suggestPlan);
				suggestPlan.units = 1;
				feeTableFee = queryFeeTable(suggestPlan);

				amount = beeFee;
				payment = feeTableFee;

				if ((beeFee > -0.000001 && beeFee < 0.000001)
						|| (feeTableFee > -0.000001 && feeTableFee < 0.000001)) {
					amountResult = 0;
				}
			} else if (6 == suggestType
					|| (suggestType == 0 && 3 == suggestResults.get(position).intValue())
					|| (9 == suggestType && suggestResults.get(position).intValue() == 0)
					|| (10 == suggestType && 1 == suggestResults.get(position).intValue())) {
				// annuity plans use the pension formula, the others the education formula
				if (6 == suggestType || suggestType == 0) {
					// This branch covers scheme 6 and the rows 养老年金 of scheme 0, 少儿两全 of scheme 9
					// and 教育保险 of scheme 10, the same rows addPlanOptions filters by formula.
					formula = container.getInsuranceFormula(safeKind.code, "YLJ");
				} else {
					formula = container.getInsuranceFormula(safeKind.code, "DXJ");
				}

				// Without a formula the row stays unpriced and a toast reports it.
				if (formula == null) {
					amountResult = 0;
					Toast.makeText(SuggestSchemeActivity.this,
							"Cannot find the IPC in formula table!",
							Toast.LENGTH_SHORT).show();
				} else {
					// Types A and B compute units as target / (factor × beeFee); A reads beeFee
					// from the bee table and B uses the product's feeRate, e.g. 100000 / (10 ×
					// 100) = 100 units. A type other than A, B or C computes nothing, so the row
					// shows as priced with zero payment and coverage.
					if (formula.type.equalsIgnoreCase("A")) {
						beeFee = queryBeeFee(suggestPlan);

						double factor = 0.0d;
						// A value that fails to parse leaves factor at 0, making the division
						// infinite; the cleared flag still keeps the row unpriced.
						try {
							factor = Double.parseDouble(formula.value);
						} catch (Exception e) {
							e.printStackTrace();
							amountResult = 0;
						}

						standardAmount = (int) (suggestValues.get(position) / (factor * beeFee));

						if (standardAmount <= 0) {
							standardAmount = 1;
						}

						suggestPlan.units = standardAmount;
						feeTableFee = queryFeeTable(suggestPlan);

						amount = beeFee * standardAmount;
						payment = feeTableFee * standardAmount;

						if ((beeFee > -0.000001 && beeFee < 0.000001)
								|| (feeTableFee > -0.000001 && feeTableFee < 0.000001)) {
							amountResult = 0;
						}
					} else if (formula.type.equalsIgnoreCase("B")) {
						beeFee = safeKind.feeRate;

						double factor = 0.0d;
						try {
							factor = Double.parseDouble(formula.value);
						} catch (Exception e) {
							e.printStackTrace();
							amountResult = 0;
						}

						standardAmount = (int) (suggestValues.get(position) / (factor * beeFee));

						if (standardAmount <= 0) {
							standardAmount = 1;
						}

						suggestPlan.units = standardAmount;
						feeTableFee = queryFeeTable(suggestPlan);

						amount = beeFee * standardAmount;
						payment = feeTableFee * standardAmount;

						if ((beeFee > -0.000001 && beeFee < 0.000001)
								|| (feeTableFee > -0.000001 && feeTableFee < 0.000001)) {
							amountResult = 0;
						}
					} else if (formula.type.equalsIgnoreCase("C")) {
						// Type C takes beeFee from the table only when feeRate truncates to 0, and
						// divides the target by 1.01 raised to the years between age and the limit
						// year. For target 100000, factor 10, beeFee 1, limit year 60 and age 30:
						// 1.01^30 ≈ 1.348, so units = 100000 / 13.48 ≈ 7419.
						if ((int) safeKind.feeRate == 0) {
							beeFee = queryBeeFee(suggestPlan);
						} else {
							beeFee = safeKind.feeRate;
						}

						double factor = 0.0d;
						int limitYear;

						// value is either "factor|limitYear" or just the factor
						if (formula.value.contains("|")) {
							String[] factors = formula.value.split("\\|");
							try {
								factor = Double.parseDouble(factors[0]);
								limitYear = Integer.parseInt(factors[1]);
							} catch (Exception e) {
								e.printStackTrace();
								amountResult = 0;
								// Assigning 0 on failure keeps limitYear definitely assigned for
								// the division below, which the compiler requires.
								limitYear = 0;
							}
						} else {
							try {
								factor = Double.parseDouble(formula.value);
								// Without a year part, the pensionable_age value from the Intent
								// is the limit year.
								limitYear = pensionableAge;
							} catch (Exception e) {
								e.printStackTrace();
								amountResult = 0;
								limitYear = 0;
							}
						}

						standardAmount = (int) (suggestValues.get(position)
								/ (factor * beeFee * Math.pow(1.01, limitYear - age)));

						if (standardAmount <= 0) {
							standardAmount = 1;
						}

						suggestPlan.units = standardAmount;
						feeTableFee = queryFeeTable(suggestPlan);

						amount = beeFee * standardAmount;
						payment = feeTableFee * standardAmount;

						if ((beeFee > -0.000001 && beeFee < 0.000001)
								|| (feeTableFee > -0.000001 && feeTableFee < 0.000001)) {
							amountResult = 0;
						}
					}
				}
			} else {
				// All remaining rows convert the target straight into units of coverage: feeType 1
				// takes the per-unit coverage from feeRate, any other type from the bee table. For
				// example, 100000 / 1000 = 100 units and payment = feeTableFee × 100; here the
				// division is in double arithmetic.
				if (1 == safeKind.feeType) {
					beeFee = safeKind.feeRate;
					standardAmount = (int) (suggestValues.get(position) / beeFee);
					if (standardAmount <= 0) {
						standardAmount = 1;
					}

					// units is set before queryFeeTable because that query filters on Number=units
					// when the fee table has that column.
					suggestPlan.units = standardAmount;
					feeTableFee = queryFeeTable(suggestPlan);
					amount = beeFee * standardAmount;
					payment = feeTableFee * standardAmount;

					if ((beeFee > -0.000001 && beeFee < 0.000001)
							|| (feeTableFee > -0.000001 && feeTableFee < 0.000001)) {
						amountResult = 0;
					}
				} else {
					beeFee = queryBeeFee(suggestPlan);
					standardAmount = (int) (suggestValues.get(position) / beeFee);
					if (standardAmount <= 0) {
						standardAmount = 1;
					}

					suggestPlan.units = standardAmount;
					feeTableFee = queryFeeTable(suggestPlan);
					amount = beeFee * standardAmount;
					payment = feeTableFee * standardAmount;

					if ((beeFee > -0.000001 && beeFee < 0.000001)
							|| (feeTableFee > -0.000001 && feeTableFee < 0.000001)) {
						amountResult = 0;
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			payment = 0.00d;
			amountResult = 0;
		}

		if (amountResult != 0) {
			periodText.setText("保险期限：" + suggestPlan.period);
			payoutText.setText("给付方式：" + suggestPlan.payout);
			paymodeText.setText("缴费年限：" + suggestPlan.paymode);

			// "#.00" always prints two decimals but no forced leading zero, e.g. 1234.5 gives
			// 1234.50 and 0.5 gives .50; "#" rounds the coverage to a whole number.
			DecimalFormat numberFormat = new DecimalFormat("#.00");
			String paymentStr = numberFormat.format(payment) + "元";

			DecimalFormat unitFormat = new DecimalFormat("#");
			String amountStr = unitFormat.format(amount) + "元";

			premiumText.setText("年缴保费：" + paymentStr);
			amountText.setText("保险金额：" + amountStr);

			itemDetailButton
					.setOnClickListener(new SelectItemClickListener(
							SuggestSchemeActivity.this));

			// Replacing keeps child index equal to position; appending is correct only when
			// positions are bound in ascending order, as buildPlanList does.
			if (replace) {
				planContainer.removeViewAt(position);
				planContainer.addView(itemView, position);
			} else {
				planContainer.addView(itemView);
			}

			SchemeEntry entry = new SchemeEntry();
			entry.companyName = company.companyName;
			entry.productName = safeKind.name;
			entry.coverageText = amountStr;
			entry.premiumText = paymentStr;
			entry.premium = payment;
			entry.coverage = amount;
			entry.units = suggestPlan.units;

			// Set-or-append keeps planEntries indexed by position.
			if (planEntries.size() > position) {
				planEntries.set(position, entry);
			} else {
				planEntries.add(entry);
			}
		} else {
			// Unpriced row: the texts say not found, and a zero entry is recorded so the total and
			// the position indexes stay consistent.
			periodText.setText("保险期限：未找到");
			payoutText.setText("给付方式：未找到");
			paymodeText.setText("缴费年限：未找到");

			SchemeEntry entry = new SchemeEntry();
			if (company != null) {
				entry.companyName = company.companyName;
			}

			if (safeKind != null) {
				entry.productName = safeKind.name;
			}

			entry.coverageText = "0元";
			entry.premiumText = "0元";
			entry.premium = 0.00d;
			entry.coverage = 0.00d;
			entry.units = 0;

			if (planEntries.size() > position) {
				planEntries.set(position, entry);
			} else {
				planEntries.add(entry);
			}

			// Read before addPlanOptions inserts the options list. During the first build only
			// children 0..position-1 exist, so this is null then; on replace the options list
			// already at position is removed and the slot keeps no view.
			PlanSlot slot = new PlanSlot();
			slot.planIndex = position;
			slot.planView = replace ? null : planContainer.getChildAt(position);
			if (replace) {
				planContainer.removeViewAt(position);
			}
			pendingViews.add(slot);

			// The pending panel stays visible while any row waits for a product choice.
			pendingPanel.setVisibility(View.VISIBLE);

			// Inserts the candidate product list at this position, where it takes the row's place
			// in planContainer.
			addPlanOptions(position);
		}
	}

	/**
	 * Priced summary of one plan position: display strings for coverage and premium, the numeric
	 * premium summed into the total, and the unit count and coverage sent by buildShareData.
	 */
	final class SchemeEntry {
		String companyName;
		String productName;
		String coverageText;
		String premiumText;
		double premium;
		double coverage;
		int units;
	}

	/**
	 * Records a position whose row could not be priced, with the view to reuse once a product is
	 * chosen; the view may be null.
	 */
	final class PlanSlot {
		int planIndex;
		View planView;
	}

	/**
	 * Binds every requested row in ascending position order with replace false, then shows the
	 * premium total. Scheme 11 skips getResultRow and builds each plan through queryPlan from the
	 * plan kinds set in onCreate. With no result list the total reads ".00元" because of the "#.00"
	 * format.
	 */
	private void buildPlanList() {
		if (suggestResults != null) {
			for (int i = 0; i < suggestResults.size(); i++) {
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(
						R.layout.planoverview, null);

				DataContainer.SuggestDefault suggestPlan = null;
				if (11 != suggestType) {
					suggestPlan = container.getResultRow(suggestType,
							suggestResults.get(i).intValue());
				}

				if (suggestPlan == null) {
					suggestPlan = queryPlan(suggestResults.get(i).intValue());
				}

				bindPlanView(itemView, suggestPlan, i, false);
			}
		}

		double total = 0;
		for (SchemeEntry item : planEntries) {
			total += item.premium;
		}

		DecimalFormat numberFormat = new DecimalFormat("#.00");
		totalText.setText("保费合计：" + numberFormat.format(total) + "元");
	}

	/**
	 * Builds the candidate-product list for an unpriced position and inserts it into planContainer
	 * at that index. The title shows the plan kind and its target, e.g. 大病保险：300000元. Products
	 * must belong to the selected company, cover the person's age in the sex-specific age columns,
	 * list the plan kind in any of IPP to IPP5, and not have IPS equal to 1.
	 */
	private void addPlanOptions(int position) {
		String planName = "";

		if (suggestResults == null) {
			// Without a result list the position itself is the row in planNames.
			planName = planNames[suggestType][position];
		} else {
			planName = planNames[suggestType][suggestResults.get(position).intValue()];
		}

		LinearLayout optionsView = (LinearLayout) inflater.inflate(
				R.layout.planoptions, null);
		TextView titleText = (TextView) optionsView
				.findViewById(R.id.plan_name);
		LinearLayout itemsContainer = (LinearLayout) optionsView
				.findViewById(R.id.view_container);
		itemsContainer.removeAllViews();

		StringBuilder titleBuilder = new StringBuilder();
		titleBuilder.append(planName);
		titleBuilder.append("：");
		titleBuilder.append(suggestValues.get(position));
		titleBuilder.append("元");

		titleText.setText(titleBuilder.toString());

		DataContainer.Company company = container.getCompany(selectedCompany.companyCode);

		if (company != null) {
			String ipps = "";
			// Three plan kinds expand to several product kinds; any other name is matched as one
			// escaped literal.
			if (planName.equalsIgnoreCase("养老年金")) {
				ipps = "(\"定期年金\" ,\"终身年金\")";
			} else if (planName.equalsIgnoreCase("大病保险")) {
				ipps = "(\"定期大病\",\"终身大病\",\"大病两全\")";
			} else if (planName.equalsIgnoreCase("理财保险")) {
				ipps = "(\"定期两全\",\"终身两全\",\"万能保险\")";
			} else {
				ipps = "(" + DatabaseUtils.sqlEscapeString(planName) + ")";
			}

			String querySQL = "";
			// The male and female queries differ only in the age columns. For a 30-year-old male:
			// WHERE ICC="…" AND Mage1!=Mage2 AND Mage1<=30 AND Mage2>=30 AND ( IPP IN (…) OR … OR
			// IPP5 IN (…) ) AND IPS!=1. Products whose two age bounds are equal are excluded.
			if (isMale) {
				StringBuilder sqlBuilder = new StringBuilder();
				sqlBuilder.append(" WHERE ");
				sqlBuilder.append("ICC=\"");
				sqlBuilder.append(company.companyCode);
				sqlBuilder.append("\" AND ");
				sqlBuilder.append("Mage1!=Mage2 AND ");
				sqlBuilder.append("Mage1<=");
				sqlBuilder.append(age);
				sqlBuilder.append(" AND ");
				sqlBuilder.append("Mage2>=");
				sqlBuilder.append(age);
				sqlBuilder.append(" AND ");
				sqlBuilder.append("( ");
				sqlBuilder.append("IPP IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP2 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP3 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP4 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP5 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" )");

				querySQL = sqlBuilder.toString();
			} else {
				StringBuilder sqlBuilder = new StringBuilder();
				sqlBuilder.append(" WHERE ");
				sqlBuilder.append("ICC=\"");
				sqlBuilder.append(company.companyCode);
				sqlBuilder.append("\" AND ");
				sqlBuilder.append("Fage1!=Fage2 AND ");
				sqlBuilder.append("Fage1<=");
				sqlBuilder.append(age);
				sqlBuilder.append(" AND ");
				sqlBuilder.append("Fage2>=");
				sqlBuilder.append(age);
				sqlBuilder.append(" AND ");
				sqlBuilder.append("( ");
				sqlBuilder.append("IPP IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP2 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP3 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP4 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" OR ");
				sqlBuilder.append("IPP5 IN ");
				sqlBuilder.append(ipps);
				sqlBuilder.append(" )");

				querySQL = sqlBuilder.toString();
			}
			querySQL += " AND IPS!=1";
			Log.i(logTag, "SQL:" + querySQL);
			ArrayList<Object> options = container.querySafeKinds(querySQL,
					true, true);
			ArrayList<Object> newOptions = new ArrayList<Object>();
			DataContainer.InsuranceFormula tempFormula = null;

			// only keep products whose formula value can be parsed
			if (6 == suggestType
					|| (suggestType == 0 && 3 == suggestResults.get(position).intValue())) {
				for (Object optionObj : options) {
					DataContainer.SafeKind safeKind = (DataContainer.SafeKind) optionObj;
					tempFormula = container.getInsuranceFormula(safeKind.code,
							"YLJ");

					boolean addResult = true;

					// Type C must contain '|' here: a bare factor throws on factors[1] and the
					// product is dropped. A missing formula throws on tempFormula.type and is
					// dropped the same way, while a type other than A, B or C passes whenever its
					// value is not null.
					try {
						if (tempFormula.type.equalsIgnoreCase("A")) {
							Double.parseDouble(tempFormula.value);
						} else if (tempFormula.type.equalsIgnoreCase("B")) {
							Double.parseDouble(tempFormula.value);
						} else if (tempFormula.type.equalsIgnoreCase("C")) {
							String factors[] = tempFormula.value.split("\\|");
							Double.parseDouble(factors[0]);
							Integer.parseInt(factors[1]);
						}
					} catch (Exception exc) {
						exc.printStackTrace();
						addResult = false;
					}

					if (tempFormula != null && tempFormula.value != null
							&& addResult) {
						newOptions.add(safeKind);
					}
				}
			} else if ((9 == suggestType && suggestResults.get(position).intValue() == 0)
					|| (10 == suggestType && 1 == suggestResults.get(position).intValue())) {
				for (Object optionObj : options) {
					DataContainer.SafeKind safeKind = (DataContainer.SafeKind) optionObj;
					tempFormula = container.getInsuranceFormula(safeKind.code,
							"DXJ");

					boolean addResult = true;

					try {
						if (tempFormula.type.equalsIgnoreCase("A")) {
							Double.parseDouble(tempFormula.value);
						} else if (tempFormula.type.equalsIgnoreCase("B")) {
							Double.parseDouble(tempFormula.value);
						} else if (tempFormula.type.equalsIgnoreCase("C")) {
							String factors[] = tempFormula.value.split("\\|");
							Double.parseDouble(factors[0]);
							Integer.parseInt(factors[1]);
						}
					} catch (Exception exc) {
						exc.printStackTrace();
						addResult = false;
					}

					// For DXJ products, kept ones release their thumb bitmap and rejected ones
					// release both icon and thumb; the YLJ branch above releases nothing.
					if (tempFormula != null && tempFormula.value != null
							&& addResult) {
						newOptions.add(safeKind);
						if (safeKind.thumb != null && !safeKind.thumb.isRecycled()) {
							safeKind.thumb.recycle();
							safeKind.thumb = null;
						}
					} else {
						if (safeKind.icon != null && !safeKind.icon.isRecycled()) {
							safeKind.icon.recycle();
							safeKind.icon = null;
						}
						if (safeKind.thumb != null && !safeKind.thumb.isRecycled()) {
							safeKind.thumb.recycle();
							safeKind.thumb = null;
						}
					}
				}
			} else {
				// Other plan kinds show every product the query returned.
				newOptions = options;
			}

			LinearLayout itemView = null;
			DataContainer.SafeKind safeKind = null;
			ImageView planIcon = null;

			for (int i = 0; i < newOptions.size(); i++) {
				safeKind = (DataContainer.SafeKind) newOptions.get(i);

				itemView = (LinearLayout) inflater.inflate(
						R.layout.planoption_item, null);
				planIcon = (ImageView) itemView.findViewById(R.id.plan_icon);

				if (safeKind.icon != null) {
					planIcon.setImageBitmap(safeKind.icon);
				}

				// Each option row carries its SafeKind as tag and a DetailClickListener bound to
				// this plan position.
				itemView.setTag(safeKind);
				itemView.setOnClickListener(new DetailClickListener(
						SuggestSchemeActivity.this, position));
				itemView.setVisibility(View.VISIBLE);

				itemsContainer.addView(itemView);
			}

		}

		// Added even when the company lookup fails, so the position still holds a child, with an
		// empty list.
		planContainer.addView(optionsView, position);
	}

	/**
	 * Reads the per-unit coverage rate for a plan from the table named by the lowercased product
	 * code plus "_bee", selecting the column named by paymode and filtering on whichever of Age,
	 * Sex, Period and Payout the table has. A null product code or a missing table returns 0,
	 * which bindPlanView treats as unpriced; a missing table also shows a centered toast.
	 */
	private double queryBeeFee(DataContainer.SuggestDefault plan) {
		if (plan.productCode == null) {
			return 0.00d;
		}

		String beeTable = plan.productCode.toLowerCase() + "_bee";
		String beeQuery = "";

		if (!container.tableExists(beeTable)) {
			Toast toast = Toast.makeText(this, "表" + beeTable + "不存在",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return 0.00d;
		}

		// checkFlag is positive once any condition has been appended: it stays at 1 only if Age
		// exists, and each later condition gets a leading " and " only after an earlier one.
		int checkFlag = 1;
		int realAge = age;
		int sexValue = isMale ? 1 : 0;

		beeQuery = "select \"" + plan.paymode + "\" from " + beeTable;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(beeQuery);

		// conditions are appended first, " where " is inserted once any exists
		if (container.checkColumnExists(beeTable, "Age")) {
			stringBuilder.append("Age=" + realAge);
		} else {
			checkFlag = 0;
		}

		if (container.checkColumnExists(beeTable, "Sex")) {
			if (checkFlag > 0) {
				stringBuilder.append(" and Sex=" + sexValue);
			} else {
				stringBuilder.append("Sex=" + sexValue);
			}
			checkFlag++;
		}

		if (container.checkColumnExists(beeTable, "Period")) {
			if (checkFlag > 0) {
				stringBuilder.append(" and Period=\"" + plan.period + "\"");
			} else {
				stringBuilder.append("Period=\"" + plan.period + "\"");
			}
			checkFlag++;
		}

		if (container.checkColumnExists(beeTable, "Payout")) {
			if (checkFlag > 0) {
				stringBuilder.append(" and Payout=\"" + plan.payout + "\"");
			} else {
				stringBuilder.append("Payout=\"" + plan.payout + "\"");
			}
			checkFlag++;
		}

		if (checkFlag > 0) {
			// " where " is spliced in right after the select part, e.g. select "20年" from x_bee
			// where Age=30 and Sex=1; a table with none of these columns gets no where clause.
			stringBuilder.insert(beeQuery.length(), " where ");
		}

		beeQuery = stringBuilder.toString();
		Log.i(logTag, "SEARCH FEE : " + beeQuery);

		return container.queryDouble(beeQuery);
	}

	/**
	 * Reads the premium for a plan from the table named by the lowercased product code plus "_fee"
	 * in the same way as queryBeeFee, with an extra Number filter on plan.units, so callers set
	 * units first; this method does not check that the table exists. With Age, Sex and Number
	 * columns, age 30, male and 5 units: select "20年" from x_fee where Age=30 and Sex=1 and
	 * Number=5.
	 */
	private double queryFeeTable(DataContainer.SuggestDefault plan) {
		if (plan.productCode == null) {
			return 0.00d;
		}

		String feeTable = plan.productCode.toLowerCase() + "_fee";
		int checkFlag = 1;
		int realAge = age;
		int sexValue = isMale ? 1 : 0;
		String feeQuery = "select \"" + plan.paymode + "\" from " + feeTable;
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(feeQuery);

		if (container.checkColumnExists(feeTable, "Age")) {
			stringBuilder.append("Age=" + realAge);
		} else {
			checkFlag = 0;
		}

		if (container.checkColumnExists(feeTable, "Sex")) {
			if (checkFlag > 0) {
				stringBuilder.append(" and Sex=" + sexValue);
			} else {
				stringBuilder.append("Sex=" + sexValue);
			}
			checkFlag++;
		}

		if (container.checkColumnExists(feeTable, "Period")) {
			if (checkFlag > 0) {
				stringBuilder.append(" and Period=\"" + plan.period + "\"");
			} else {
				stringBuilder.append("Period=\"" + plan.period + "\"");
			}
			checkFlag++;
		}

		if (container.checkColumnExists(feeTable, "Payout")) {
			if (checkFlag > 0) {
				stringBuilder.append(" and Payout=\"" + plan.payout + "\"");
			} else {
				stringBuilder.append("Payout=\"" + plan.payout + "\"");
			}
			checkFlag++;
		}

		if (container.checkColumnExists(feeTable, "Number")) {
			if (checkFlag > 0) {
				stringBuilder.append(" and Number=" + plan.units);
			} else {
				stringBuilder.append("Number=" + plan.units);
			}
			checkFlag++;
		}

		if (checkFlag > 0) {
			stringBuilder.insert(feeQuery.length(), " where ");
		}

		feeQuery = stringBuilder.toString();
		Log.i(logTag, "SEARCH FEE : " + feeQuery);
		return container.queryDouble(feeQuery);
	}

	/**
	 * Free text from the param_str extra, sent as Remark by buildShareData.
	 */
	String remark;
	/**
	 * Shows the premium sum, written by buildPlanList and onActivityResult.
	 */
	private TextView totalText;
}
