/*
 * Builds and shows a suggested insurance plan for one plan type. For each recommended product kind
 * passed in the launching intent, it resolves a default product, works out a unit count, an annual
 * premium and an insured amount from per-product rate tables, and lays out one row per kind, with
 * a premium total in the footer. onCreate reads the intent and picks the company (the one with
 * showState 2, else the first). Only then does it call renderItems, because the product lookups
 * key on selectedCompany.code. bindItemView does the pricing and keeps itemListLayout children,
 * planItems and suggestResults aligned by row index; a row it cannot price is swapped for an
 * addItemRow picker of candidate products and recorded in hiddenItems. A request-code-1 result
 * makes onActivityResult rebind the row at selectedIndex and recompute the total, and
 * buildSchemeJson turns the rows into JSON for the insured person and the product list.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.GroupProduct;
import com.jaldato.bdv8.im.model.GroupSuggestManInfoEx;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

// 根据客户经理点下的方案类型 产生对应的方案细节清单
public class SuggestSchemeActivity extends Activity {
	final String logTag = SuggestSchemeActivity.class.getSimpleName();
	/**
	 * Obtained in onCreate; every company, product, formula and rate-table lookup in this activity
	 * goes through it.
	 */
	DataContainer dataContainer = null;

	private LayoutInflater inflater = null;

	/* Header Components */
	private View headerView; // 中块部分标题
	private TextView titleText; // 标题
	ImageView companyImage; // 公司图像
	RelativeLayout rootLayout;
	/* Middle Components */
	LinearLayout itemListLayout = null; // 方案列表
	/* Footer Components */
	private Button submitButton = null;
	private Button nextButton = null;
	private TextView totalPremiumText; // 保费合计

	/**
	 * Both are overwritten from the intent in onCreate. The fee queries turn male into Sex=1 or
	 * Sex=0 and use age for the Age column, and addItemRow checks age against the male or female
	 * age range of each product.
	 */
	boolean male = true;
	int age = 30;
	private final int suggestMode = 1;

	/**
	 * One entry per row whose pricing failed. While the list is non-empty the save layout stays
	 * visible, and onActivityResult drops the entry for the row it rebinds.
	 */
	ArrayList<PendingRemoval> hiddenItems = new ArrayList<PendingRemoval>();
	/**
	 * Indexes typeTitles, typeCodes, typeNames, productNames and claimNames, so it must lie in
	 * 0..11; 11 is the custom plan whose product names come from the intent.
	 */
	int suggestType = 0;
	/**
	 * onActivityResult reads it as the row to rebind, and as the position in suggestResults of
	 * that row's kind code.
	 */
	int selectedIndex = 0; // 当前方案
	ArrayList<Object> companies = new ArrayList<Object>();
	private ArrayList<Double> premiums = new ArrayList<Double>();

	/**
	 * The index preselects the choice in showCompanyDialog; the company's code filters
	 * queryProduct and addItemRow and is the fallback company in bindItemView.
	 */
	DataContainer.Company selectedCompany = null;
	int selectedCompanyIndex = 0;
	private DataContainer.SysParams dataRecord = null;

	/**
	 * Target amount for each row, at the same index as suggestResults; bindItemView divides it by
	 * a unit value to get the number of units.
	 */
	ArrayList<Integer> suggestValues = null;

	/**
	 * Retirement age used by formula kind C in bindItemView when the formula string carries no
	 * "|age" part.
	 */
	private int pensionableAge = 60; // 退休年龄
	/**
	 * remark comes from the "param_str" extra and goes into the insured record; manJson and
	 * prdJson hold the output of buildSchemeJson.
	 */
	String remark;
	String manJson;
	String prdJson;

	/**
	 * Window title for each plan type; entries 9 and 10 share the same title.
	 */
	private String typeTitles[] = new String[] { "综合保障建议方案", // ZHBZ
			"身价保障建议方案", // SJBZ
			"按揭保障建议方案", // AJBZ
			"意外保障建议方案", // YWBZ
			"大病保障建议方案", // DBBZ
			"医疗保障建议方案", // YLBZ
			"养老保障建议方案", // YLaoBZ
			"资产保全建议方案", // ZCBQ
			"资产转移建议方案", // ZCZY
			"少儿保障建议方案", // SEBZ1
			"少儿保障建议方案", // SEBZ2
			"需求定制建议方案" };
	/**
	 * Written to the insured record as SID by buildSchemeJson; entries 9 and 10 share one code.
	 */
	String[] typeCodes = new String[] { "ZHBZ", "SJBZ", "AJBZ", "YWBZ", "DBBZ",
			"YLBZ", "YLaoBZ", "ZCBQ", "ZCZY", "SEBZ", "SEBZ", "XQDZ" };
	/**
	 * Used as the Suggest_Type value in queryProduct, so it must match the Suggest_Type values
	 * stored in the suggestion table.
	 */
	private String[] typeNames = new String[] { "综合保障", "身价保障", "按揭保障",
			"意外保障", "大病保障", "医疗保障", "养老保障", "资产保全", "资产转移", "少儿保障1",
			"少儿保障2", "需求定制" };
	/**
	 * One row per plan type, indexed by the kind codes in suggestResults. The names feed the
	 * queryProduct IPP filter, the picker heading and the FEATURE text. Row 11 is per instance,
	 * and onCreate may overwrite its slots 0, 1 and 3.
	 */
	String[][] productNames = new String[][] {
			{ "定期寿险", "意外伤害", "大病保险", "养老年金", "住院医疗", "住院补贴", "意外医疗" },
			{ "定期寿险", "意外伤害" }, { "定期寿险", "意外伤害" },
			{ "意外伤害", "住院补贴", "意外医疗" }, { "大病保险", "住院医疗" },
			{ "意外伤害", "住院医疗", "住院补贴", "意外医疗" }, { "养老年金" },
			{ "理财保险", "意外伤害" }, { "终身寿险", "意外伤害" },
			{ "少儿两全", "意外伤害", "大病保险", "住院医疗", "意外医疗" },
			{ "少儿主险", "教育保险", "意外伤害", "大病保险", "住院医疗", "意外医疗" },
			{ "终身寿险", "保费豁免", "意外伤害", "大病保险", "住院医疗", "住院补贴",
					"意外医疗" } };
	/**
	 * Same shape as productNames, row by row: each coverage label sits at the index of the product
	 * it describes.
	 */
	String[][] claimNames = new String[][] { { "寿命保障", "意外保障", "大病保障",
			"养老保障", "住院费用补偿", "住院津贴给付", "意外医疗补偿" }, { "寿命保障", "意外保障" },
			{ "寿命保障", "意外保障" }, { "意外保障", "住院津贴给付", "意外医疗补偿" },
			{ "大病保障", "住院费用补偿" }, { "意外保障", "住院费用补偿", "住院津贴给付", "意外医疗补偿" },
			{ "养老保障" }, { "资产保全", "意外保障" }, { "资产转移", "意外保障" },
			{ "教育保障", "意外保障", "大病保障", "住院费用补偿", "意外医疗补偿" },
			{ "综合保障", "教育保障", "意外保障", "大病保障", "住院费用补偿", "意外医疗补偿" },
			{ "核心保障", "免交后期保费", "意外保障", "大病保障", "住院费用补偿", "住院津贴给付",
					"意外医疗补偿" } };
	/**
	 * Kind code for each row, i.e. the column into productNames[suggestType]. When null,
	 * renderItems builds no rows and onActivityResult uses the row index itself as the kind code.
	 */
	ArrayList<Integer> suggestResults = null;

	/**
	 * One SchemeItem per row index, set or appended by bindItemView; totals sum its premium, and
	 * buildSchemeJson reads it at the same index as suggestResults.
	 */
	ArrayList<SchemeItem> planItems = new ArrayList<SchemeItem>();

	private View.OnClickListener layoutClickListener = new SuggestSaveClickListener(
			this);
	
	 /** 确认按钮事件*/
	private View.OnClickListener submitClickListener = new SuggestConfirmClickListener(
			this);
	 /** 下一步按钮事件*/
	private View.OnClickListener nextClickListener = new SuggestSchemeClickListener(
			this);


	/***
	 * 1. 初始化组件< 2. 取前推变量< 3. 初始化标题，公司Logo< 4. 选择当前公司，否则用第一个公司< 5. 渲染方案细节项目<
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scheme_activity);

		dataContainer = DataContainer.getInstance(this);

		// Type 0 is the fallback when the extra is missing; the two integer lists may come back
		// null.
		suggestType = this.getIntent()
				.getIntExtra("which_suggest", 0);
		suggestValues = this.getIntent().getIntegerArrayListExtra(
				"suggest_value");
		suggestResults = this.getIntent().getIntegerArrayListExtra(
				"suggest_result");

		male = this.getIntent().getBooleanExtra("is_male", true);
		age = this.getIntent().getIntExtra("age", 30);
		remark = this.getIntent().getStringExtra("param_str");
		pensionableAge = this.getIntent().getIntExtra("pensionable_age", 60);

		// 按需定制建议方案产品显示
		if (11 == suggestType) {
			// For the custom plan, slots 0 and 1 always take the intent values, even null ones.
			// Slot 3 is replaced only by a non-empty value, otherwise it keeps "大病保险", and slot 2
			// always keeps "意外伤害".
			String mainProperty = this.getIntent().getStringExtra(
					"main_property");
			String glzrProperty = this.getIntent().getStringExtra(
					"glzr_property");
			String jkbxProperty = this.getIntent().getStringExtra(
					"jkbx_property");
			productNames[11][0] = mainProperty;
			productNames[11][1] = glzrProperty;
			if (jkbxProperty != null && !jkbxProperty.equals("")) { // 有健康告知险产品加入
				productNames[11][3] = jkbxProperty;
			}
		}

		dataRecord = dataContainer.getSysParams();

		/* Header Components */
		headerView = (View) this.findViewById(R.id.suggest_confirm_header);
		titleText = (TextView) this
				.findViewById(R.id.suggest_confirm_title_text);
		
		rootLayout = (RelativeLayout) this.findViewById(R.id.suggest_confirm_toast_layout);// 保存方案的toast布局
		companyImage = (ImageView) this
				.findViewById(R.id.suggest_confirm_company_image);
		
		/* Middle Components */
		itemListLayout = (LinearLayout) this
				.findViewById(R.id.suggest_confirm_item_list);
		/* Footer Components */
		submitButton = (Button) this.findViewById(R.id.suggest_confirm_submit);
		nextButton = (Button) this.findViewById(R.id.suggest_prev_btn);
		totalPremiumText = (TextView) this
				.findViewById(R.id.suggest_sheet_total_premium_text);

		rootLayout.setOnClickListener(layoutClickListener);		//可隐藏方案布局
		submitButton.setOnClickListener(submitClickListener);	//添加方案
		nextButton.setOnClickListener(nextClickListener);		//返回按钮
		companyImage.setOnClickListener(v -> showCompanyDialog());	//选择公司

		inflater = LayoutInflater.from(this);

		// A plan type outside 0..11 throws here, before any row is built.
		titleText.setText(typeTitles[suggestType]);

		// 初始化公司信息 默认第一个公司
		companies = dataContainer.queryCompanies(0);

		// Takes the first company whose showState is 2 and also stores its code through the static
		// DataContainer.setCompanyCode.
		boolean found = false;
		for (int i = 0; i < companies.size(); i++) {
			DataContainer.Company companyTemp = (DataContainer.Company) companies.get(i);
			// companyTemp.status==2 当前公司
			if (companyTemp != null && companyTemp.showState == 2) {
				selectedCompanyIndex = i;
				selectedCompany = companyTemp;
				companyImage.setImageBitmap(companyTemp.icon);
				DataContainer.setCompanyCode(selectedCompany.code);
				found = true;
				break;
			}
		}

		// Without a marked company the first one is used. With no companies at all the user is
		// sent to company settings, and the early return keeps renderItems from running with a
		// null selectedCompany.
		if (!found) {
			if (companies.size() > 0) {

				selectedCompanyIndex = 0;
				selectedCompany = (DataContainer.Company) companies.get(0);
				companyImage.setImageBitmap(selectedCompany.icon);
				DataContainer.setCompanyCode(selectedCompany.code);
			} else {
				Toast.makeText(this, "请检查是否打开公司", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, CompanySettingAcitvity.class);
				this.startActivity(intent);
				finish();
				return;
			}
		}

		// Runs last because pricing and lookups need selectedCompany.
		renderItems();
	}

	/**
	 * destroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/***
	 * 1. 受限制搜索1个产品	 2. 过滤重复险项< 3. 绑定< 4. 释放隐藏清单< 5. 释放隐藏层< 6.  计算保费合计<
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled; every other result is ignored.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// parse return data
				int kindCode = selectedIndex;
				
				// 传进参数
				if (null != suggestResults) {
					kindCode = suggestResults.get(selectedIndex);
				}
				DataContainer.SuggestDefault premiumRate = dataContainer.getResultRow(
						suggestType, kindCode);
				
				if (null == premiumRate) {
					premiumRate = queryProduct(kindCode);
				}
				// storedIndex counts the entries before the match. With no match it ends equal to
				// the list size, itemView stays null, bindItemView inflates a fresh row and the
				// size check below skips the removal.
				int storedIndex = 0;
				// 在隐藏清单中查找当前项目
				View itemView = null;
				for (PendingRemoval pendingRemoval : hiddenItems) {
					PendingRemoval removal = pendingRemoval;
					if (removal.position == selectedIndex) {
						itemView = removal.view;
						break;
					}
					storedIndex++;
				}
				

				// override replaces the child at selectedIndex, which is the picker row. If
				// pricing fails again, bindItemView appends a new hidden entry at the end, so the
				// removal below still takes out the old entry at storedIndex.
				this.bindItemView(itemView, premiumRate, selectedIndex, true);
				if (hiddenItems.size() > storedIndex){
					hiddenItems.remove(storedIndex);
				}
				if (0 == hiddenItems.size()) {
					rootLayout.setVisibility(View.GONE);
				}

				// 计算保费合计
				double totalPremium = 0.0;
				for (SchemeItem schemeItem : planItems){
					SchemeItem item = schemeItem;
					totalPremium += item.premium;
				}

				// "#.00" keeps exactly two decimals and allows no integer digit, e.g. 1234.5 shows
				// "1234.50" and 0.0 shows ".00".
				DecimalFormat df = new DecimalFormat("#.00");
				totalPremiumText.setText("保费合计：" + df.format(totalPremium) + "元");

			}
			break;
		default:
			break;
		}
	}

	/***
	 * 1. 受限制搜索1个产品< 2. 按方案类型、公司、产品来搜索< 3. 产品组代码、产品名称< @param kindCode
	 * @return
	 */
	DataContainer.SuggestDefault queryProduct(int kindCode) {
		// Uses the display name in typeNames, not the code in typeCodes, as the Suggest_Type
		// value. The three values are double-quoted literals, passed through escapeQuotes so that
		// embedded quotes stay inside the literal.
		String suggestCode = typeNames[suggestType];
		DataContainer.SuggestDefault premiumRate = null;
		try {
			// 查找1条推荐产品
			String whereClause = "WHERE Suggest_Type=\"" + escapeQuotes(suggestCode)
					+ "\" AND ICC=\"" + escapeQuotes(selectedCompany.code) + "\" AND IPP=\""
					+ escapeQuotes(productNames[suggestType][kindCode]) + "\"";
			premiumRate = dataContainer.getSuggestDefault(whereClause);

		} catch (Exception e) {
			// Any exception, such as a kind code beyond the productNames row or a null
			// selectedCompany, leaves the result null. Callers then handle the null as a row that
			// cannot be priced.
			e.printStackTrace();
		}
		return premiumRate;
	}

	/** 将双引号字符串常量中的双引号加倍 */
	private static String escapeQuotes(Object value) {
		// String.valueOf turns null into "null", and each " becomes "", e.g. a"b gives a""b.
		return String.valueOf(value).replace("\"", "\"\"");
	}

	/** 弹出公司选择列表：公司名称加粗，下方灰色小字 */
	void showCompanyDialog() {
		// Each entry is the company name at 18dp, bold and black, then a newline and the remark in
		// 14dp gray. The size spans are exclusive at both ends, so they do not grow over the text
		// appended after them.
		Spanned[] items = new Spanned[companies.size()];
		for (int i = 0; i < companies.size(); i++) {
			DataContainer.Company company = (DataContainer.Company) companies.get(i);
			SpannableStringBuilder nameText = new SpannableStringBuilder(
					company.name);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			nameText.setSpan(colorSpan, 0, company.name.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			nameText.setSpan(boldSpan, 0, company.name.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			nameText.setSpan(new AbsoluteSizeSpan(18, true), 0,
					company.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableStringBuilder subtitleText = new SpannableStringBuilder(
					company.remark);
			subtitleText.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
					company.remark.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			subtitleText.setSpan(new AbsoluteSizeSpan(14, true), 0,
					company.remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			items[i] = nameText.append("\n").append(subtitleText);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择公司");
		// The current selectedCompanyIndex is shown checked; SuggestSchemeChoiceListener, given
		// this activity, handles the tap.
		builder.setSingleChoiceItems(items, selectedCompanyIndex,
				new SuggestSchemeChoiceListener(this)).create().show();
	}

	/** 生成投保人信息和产品清单的JSON */
	void buildSchemeJson() {
		GroupSuggestManInfoEx manInfo = new GroupSuggestManInfoEx();
		ArrayList<GroupProduct> products = new ArrayList<GroupProduct>();
		UserInfoStore.getInstance(this);
		UserSelfInfo selfInfo = UserInfoStore.loadUserInfo();
		// The same PID goes on the insured record and on every product, which links the two JSON
		// payloads.
		manInfo.PID = DateUtil.toIdString(new Date());
		manInfo.UID = selfInfo.UID;
		manInfo.SID = typeCodes[suggestType];
		manInfo.Plan_Type = "1";
		manInfo.INSURED_NAME = "";
		manInfo.INSURED_AGE = age;
		manInfo.TotalFYP = "0";
		// Same sex coding as the Sex column in the rate tables: 1 for male, 0 for female.
		if (male) {
			manInfo.INSURED_SEX = 1;
		} else {
			manInfo.INSURED_SEX = 0;
		}
		manInfo.Remark = remark;
		StringBuilder feature = new StringBuilder();
		// Walks the rows by the index shared with planItems. A row whose product cannot be
		// resolved is left out of both FEATURE and the product list, while later rows still read
		// planItems at their own index.
		for (int i = 0; i < suggestResults.size(); i++) {
			int kindCode = suggestResults.get(i);
			DataContainer.SuggestDefault premiumRate = dataContainer.getResultRow(
					suggestType, kindCode);
			if (premiumRate == null) {
				premiumRate = queryProduct(kindCode);
			}
			if (premiumRate != null) {
				if (feature.length() > 0) {
					feature.append("|");
				}
				// FEATURE joins the rows as name(insured amount) with "|", e.g.
				// 定期寿险(500000元)|意外伤害(200000元).
				feature.append(productNames[suggestType][kindCode]).append("(")
						.append(planItems.get(i).schemeType).append(")");
				GroupProduct product = new GroupProduct();
				product.PID = manInfo.PID;
				product.ICC = premiumRate.companyCode;
				product.IPC = premiumRate.productCode;
				product.Period = premiumRate.period;
				product.Payout = premiumRate.payout;
				product.Paymode = premiumRate.paymode;
				// The unit count is written as a float string, so 4 units becomes "4.0". BaseFee
				// is the annual premium and BaseBee the insured amount shown on the row.
				product.Number = Float.toString(planItems.get(i).sortOrder);
				product.BaseFee = planItems.get(i).premium;
				product.BaseBee = planItems.get(i).rate;
				products.add(product);
			}
		}
		manInfo.FEATURE = feature.toString();
		Gson gson = new Gson();
		manJson = gson.toJson(manInfo);
		// prdJson is only set when at least one product was resolved; otherwise it keeps its
		// earlier value.
		if (products.size() > 0) {
			prdJson = gson.toJson(products);
		}
		Log.i(logTag, "man str:" + manJson);
		Log.i(logTag, "Prd str:" + prdJson);
	}

	/**
	 * 1. 返回年数< @param suggestItem @return
	 */
	private int parseYears(DataContainer.SuggestDefault suggestItem) {
		// Payment years come from the paymode text and default to 1. "10年交" gives 10, "终身" at age
		// 30 gives 70, and "至60岁" at age 30 gives 30. A target age below the insured age,
		// single-payment or monthly modes, and unparsable text such as "一年交" all stay at 1.
		int years = 1;
		int effectAge = this.age;
		if (suggestItem.paymode != null) {
			try {
				// The "年" test runs first, and only when "年" is not the first character, so the
				// digits before it are parsed.
				if (suggestItem.paymode.contains("年")
						&& !suggestItem.paymode.startsWith("年")) { // x年交
					years = Integer.parseInt(suggestItem.paymode.substring(0,
							suggestItem.paymode.indexOf("年")));
				} else if (suggestItem.paymode.contains("终身")) { // 终身交
					years = 100 - effectAge;
				} else if (suggestItem.paymode.contains("至")
						&& suggestItem.paymode.contains("岁")) { // 至x岁
					int age = Integer.parseInt(suggestItem.paymode.substring(
							suggestItem.paymode.indexOf("至") + 1,
							suggestItem.paymode.indexOf("岁")));
					if (age >= effectAge) {
						years = age - effectAge;
					}
				} else if (suggestItem.paymode.contains("趸")
						|| suggestItem.paymode.contains("一")
						|| suggestItem.paymode.contains("天")) { // 一次性交
					years = 1;
				} else if (suggestItem.paymode.contains("月")) { // x月交
					years = 1;
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}

		return years;
	}

	/** 用于处理查询出来的多条产品 ***/
	final void bindItemView(View view, DataContainer.SuggestDefault paramRate, int index,
			boolean override) {
		// success starts true and any failed step flips it. payTimes ends up as the insured amount
		// and annualPremium as the annual premium; both are multiplied by the unit count.
		DataContainer.Company agency = null;
		DataContainer.SafeKind policyDetail = null;
		boolean success = true;
		double annualPremium = 0.0;
		double payTimes = 0.0;
		// onActivityResult passes null when the row had no stored view, so a new row is inflated.
		if (null == view) {
			view = (RelativeLayout) inflater.inflate(
					R.layout.product_show_layout, null);
		}

		ImageView logoImg = (ImageView) view
				.findViewById(R.id.scheme_product_logo_img);
		ImageButton addBtn = (ImageButton) view
				.findViewById(R.id.scheme_add_btn);
		TextView title1 = (TextView) view
				.findViewById(R.id.scheme_product_title1);
		TextView title2 = (TextView) view
				.findViewById(R.id.scheme_product_title2);
		TextView title3 = (TextView) view
				.findViewById(R.id.scheme_product_title3);
		TextView title4 = (TextView) view
				.findViewById(R.id.scheme_product_title4);
		TextView title5 = (TextView) view
				.findViewById(R.id.scheme_product_title5);

		// The add button reads this tag to learn which row it belongs to.
		addBtn.setTag(index);

		// 搜索--险种
		try {
			// The product's own company code wins unless it is empty. A null paramRate keeps the
			// selected company, then fails on productCode and lands in the catch below.
			String icc = selectedCompany.code;
			if (paramRate != null && !paramRate.companyCode.equals("")) {
				icc = paramRate.companyCode;
			}
			agency = dataContainer.getCompany(icc);

			// 搜索--产品
			policyDetail = dataContainer.getSafeKind(paramRate.productCode, false,
					false, true);
			if (policyDetail != null && policyDetail.icon != null) {
				logoImg.setImageBitmap(policyDetail.icon);
			}
			
			int groupCode = policyDetail.ips; 
			
			// 资产保全方案首项：按缴费年数折算份数
			if (7 == suggestType && index == 0) {
				double unitYearly = 0.0;
				if (1 == policyDetail.beeType) {
					unitYearly = policyDetail.bee;
				} else {
					unitYearly = queryBeeFee(paramRate);
				}
				
				paramRate.number = 1;
				double unitMonthly = queryFee(paramRate);
				// Both unit values are checked against zero within 0.000001; a zero unit value
				// marks the row failed, and the numbers computed after it are never shown.
				if ((unitYearly > -0.000001 && unitYearly < 0.000001)
						|| (unitMonthly > -0.000001 && unitMonthly < 0.000001)) {
					success = false;
				}
				int amount = suggestValues.get(index);
				
				// 整数除法后再除以单位保费
				int round = (int) (amount / parseYears(paramRate) / unitMonthly);
				if (round <= 0)
					round = 1;
				paramRate.number = round;

				payTimes = unitYearly * round;
				annualPremium = unitMonthly * round;

			} else if (1.0f == policyDetail.n2
					&& policyDetail.beeType == 0) {
				payTimes = queryBeeFee(paramRate);
				paramRate.number = 1;
				annualPremium = queryFee(paramRate);
				if ((payTimes > -0.000001 && payTimes < 0.000001)
						|| (annualPremium > -0.000001 && annualPremium < 0.000001)) {
					success = false;
				}
				// 养老年金、少儿两全、教育保险按公式表计算
			} else if (6 == suggestType
					|| (0 == suggestType && 3 == suggestResults.get(index))
					|| (9 == suggestType && 0 == suggestResults.get(index))
					|| (10 == suggestType && 1 == suggestResults.get(index))) {

				DataContainer.InsuranceFormula record = null;
				if (6 == suggestType || 0 == suggestType) {
					record = dataContainer.getInsuranceFormula(
							policyDetail.productCode, "YLJ");
				} else {
					record = dataContainer.getInsuranceFormula(
							policyDetail.productCode, "DXJ");
				}

				if (record != null) {
					double rate = 0.0;
					double unitYearly = 0.0;
					double unitCost = 0.0;
					boolean matched = true;
					// Kind A multiplies the rate by the bee-table value, and kind B multiplies it
					// by policyDetail.bee.
					if (record.name.equalsIgnoreCase("A")) {
						unitYearly = queryBeeFee(paramRate);
						try {
							rate = Double.parseDouble(record.formula);
						} catch (Exception e) {
							success = false;
							e.printStackTrace();
						}
						unitCost = rate * unitYearly;
					} else if (record.name.equalsIgnoreCase("B")) {
						unitYearly = policyDetail.bee;
						try {
							rate = Double.parseDouble(record.formula);
						} catch (Exception e) {
							success = false;
							e.printStackTrace();
						}
						unitCost = rate * unitYearly;
					} else if (record.name.equalsIgnoreCase("C")) {
						// Kind C falls back to the bee table when bee truncates to 0. It grows the
						// cost by 1% a year up to retirement: formula "1.2|60" with base 1000 at
						// age 30 gives 1.2 × 1000 × 1.01^30 ≈ 1617.4.
						if ((int) policyDetail.bee == 0) {
							unitYearly = queryBeeFee(paramRate);
						} else {
							unitYearly = policyDetail.bee;
						}

						int retireAge;

						// The formula is either "rate|retireAge" or a bare rate, which falls back
						// to pensionableAge.
						if (record.formula.contains("|")) {
							String[] elements = record.formula.split("\\|"); // 取退休年龄
							try {
								rate = Double.parseDouble(elements[0]);
								retireAge = Integer.parseInt(elements[1]);
							} catch (Exception e) {
								success = false;
								retireAge = 0;
								e.printStackTrace();
							}
						} else {
							try {
								rate = Double
										.parseDouble(record.formula);
								retireAge = this.pensionableAge;
							} catch (Exception e) {
								success = false;
								retireAge = 0;
								e.printStackTrace();
							}
						}

						unitCost = rate
								* unitYearly
								* Math.pow(1.01, retireAge - age); // 年复利
					} else {
						// An unknown formula name zeroes both amounts but leaves success as it
						// was, so the row can still display with zero values.
						matched = false;
					}

					if (matched) {
						// calculate effect premium
						int round = (int) (suggestValues.get(index) / unitCost);
						if (round <= 0)
							round = 1;
						paramRate.number = round;
						double fee = queryFee(paramRate);
						payTimes = unitYearly * round;
						annualPremium = fee * round;

						if ((unitYearly > -0.000001 && unitYearly < 0.000001)
								|| (fee > -0.000001 && fee < 0.000001)) {
							success = false;
						}
					} else {
						payTimes = 0.0;
						annualPremium = 0.0;
					}

				} else {
					// record==null 险种库，没该产品
					success = false;
					Toast.makeText(this,
							"Cannot find the IPC in formula table!",
							Toast.LENGTH_SHORT).show();
					payTimes = 0.0;
					annualPremium = 0.0;
				}
			} else if (1 == policyDetail.beeType) {
				double unitYearly = policyDetail.bee;
				double monthlyFee = suggestValues.get(index);
				int round = (int) (monthlyFee / unitYearly);
				if (round <= 0)
					round = 1;

				paramRate.number = round;
				double unitMonthly = queryFee(paramRate);
				payTimes = unitYearly * round;
				annualPremium = unitMonthly * round;

				if ((unitYearly > -0.000001 && unitYearly < 0.000001)
						|| (unitMonthly > -0.000001 && unitMonthly < 0.000001)) {
					success = false;
				}
			} else {
				
				// The default case reads the insured amount per unit from the product's bee table.
				double unitYearly = queryBeeFee(paramRate);
				
				double monthlyFee = suggestValues.get(index);
				
				int round = (int) (monthlyFee / unitYearly);
				if (round <= 0)
					round = 1;

				paramRate.number = round;
				double unitMonthly = queryFee(paramRate);
				payTimes = unitYearly * round;
				annualPremium = unitMonthly * round;

				if ((unitYearly > -0.000001 && unitYearly < 0.000001)
						|| (unitMonthly > -0.000001 && unitMonthly < 0.000001)) {
					success = false;
				}
			}

		} catch (Exception ex) {
			success = false;
			ex.printStackTrace();
		}
		if (success) {
			title1.setText("保险期限：" + paramRate.period);
			title2.setText("给付方式：" + paramRate.payout);
			title3.setText("缴费年限：" + paramRate.paymode);

			// The premium keeps two decimals, while the insured amount is rounded to whole yuan
			// with "#".
			DecimalFormat df = new DecimalFormat("#.00");
			String note = df.format(annualPremium) + "元";
			df = new DecimalFormat("#");
			String amount = df.format(payTimes) + "元";
			title4.setText("年缴保费：" + note); // 年缴保费
			title5.setText("保险金额：" + amount); // 保障金额

			addBtn.setOnClickListener(new SuggestAddClickListener(this));

			// itemListLayout stays aligned with row indices: on the first render each row adds
			// exactly one child at position i, either appended here or inserted by addItemRow, and
			// an override swaps the child in place.
			if (override) { // 替换指定项目
				itemListLayout.removeViewAt(index);
				itemListLayout.addView(view, index);
			} else { // 增加新项目
				itemListLayout.addView(view);
			}
			// The insured-amount and premium texts are kept for buildSchemeJson and the listeners;
			// sortOrder holds the unit count.
			SchemeItem schemeItem = new SchemeItem(this);
			schemeItem.schemeCode = agency.name;
			schemeItem.schemeName = policyDetail.shortName;
			schemeItem.schemeType = amount;
			schemeItem.schemeNote = note;
			schemeItem.premium = annualPremium;
			schemeItem.rate = payTimes;
			schemeItem.sortOrder = paramRate.number;

			// The entry is replaced when it already exists; otherwise it is appended, which lands
			// at index because rows are bound in order.
			if (planItems.size() > index) {
				planItems.set(index, schemeItem);
			} else {
				planItems.add(schemeItem);
			}
		} else {
			// 未找到结果
			title1.setText("保险期限：未找到");
			title2.setText("给付方式：未找到");
			title3.setText("缴费年限：未找到");

			// A failed row is stored with zero amounts and zero units so that totals and index
			// alignment still hold.
			SchemeItem schemeItem = new SchemeItem(this);
			if (agency != null) {
				schemeItem.schemeCode = agency.name;
			}
			if (policyDetail != null) {
				schemeItem.schemeName = policyDetail.shortName;
			}
			schemeItem.schemeType = "0元";
			schemeItem.schemeNote = "0元";
			schemeItem.premium = 0.0;
			schemeItem.rate = 0.0;
			schemeItem.sortOrder = 0;

			if (planItems.size() > index) {
				planItems.set(index, schemeItem);
			} else {
				planItems.add(schemeItem);
			}
			PendingRemoval removeItem = new PendingRemoval(this);
			removeItem.position = index;
			// On the first render a failed row is never added, so this slot may hold no child yet
			// and the stored view is then null; a failed replacement also stores null and drops
			// the old picker row. onActivityResult inflates a fresh row, and its
			// override replaces the picker row that addItemRow puts at this index.
			removeItem.view = override ? null : itemListLayout.getChildAt(index);
			hiddenItems.add(removeItem);
			// The save layout is shown while at least one row waits for a product choice.
			rootLayout.setVisibility(View.VISIBLE);

			// The failed row is removed so that addItemRow can insert the picker into its slot.
			if (override) {
				itemListLayout.removeViewAt(index);
			}
			addItemRow(index);
		}
	}

	void renderItems() {
		// With no kind codes no row is built and the total shows .00元.
		if (suggestResults != null) { // 前推保障方案
			int i = 0;
			int totalResults = suggestResults.size();
			while (i < totalResults) {
				RelativeLayout agencyView = (RelativeLayout) inflater.inflate(
						R.layout.product_show_layout, null);
				// 需求定制方案直接按产品名称查询
				DataContainer.SuggestDefault premiumRate = null;
				if (11 != suggestType) {
					premiumRate = dataContainer.getResultRow(suggestType,
							suggestResults.get(i));
				}
				if (null == premiumRate) {
					// Also the only path for the custom plan, whose row-11 names may come from the
					// intent.
					premiumRate = queryProduct(suggestResults.get(i));
				}
				bindItemView(agencyView, premiumRate, i, false);
				i++;
			}
		}

		// 用于计算保费合计
		double totalPremium = 0.0;
		for (SchemeItem schemeItem : planItems){
			SchemeItem item = schemeItem;
			totalPremium += item.premium;
		}

		DecimalFormat df = new java.text.DecimalFormat("#.00");
		totalPremiumText.setText("保费合计：" + df.format(totalPremium) + "元");
	}

	/***
	 * 1. 搜索保险类型< 2. 在产品集中，搜索管险--类型1个< 3. 在保险组中，按类型、权重搜索对应责任组< 4. 在管险和责任组的集合，移去重复项< 5. 绑定< @param index
	 */
	void addItemRow(int index) {
		// The heading shows the product name and the target amount, e.g. 大病保险：300000元; without
		// kind codes the row index picks the name.
		String suggestCode = "";
		if (suggestResults == null) {
			suggestCode = productNames[suggestType][index];
		} else {
			suggestCode = productNames[suggestType][suggestResults.get(index)];
		}
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.suggest_agency, null);
		TextView nameText = (TextView) view
				.findViewById(R.id.suggest_agency_text);
		LinearLayout groupList = (LinearLayout) view
				.findViewById(R.id.suggest_agency_list);
		groupList.removeAllViews();
		nameText.setText(suggestCode + "：" + suggestValues.get(index) + "元");

		// With no matching company record, the picker keeps only its heading and lists no
		// candidates.
		DataContainer.Company agency = dataContainer.getCompany(selectedCompany.code);
		if (agency != null) {
			
			// Some names stand for a group of product types, e.g. 养老年金 matches both 定期年金 and 终身年金;
			// any other name becomes a one-item list.
			String typeRange = "";
			
			if (suggestCode.equalsIgnoreCase("养老年金"))	
				typeRange = "(\"定期年金\" ,\"终身年金\")";
			else if (suggestCode.equalsIgnoreCase("大病保险"))	{
				typeRange = "(\"定期大病\",\"终身大病\",\"大病两全\")";
			} else if (suggestCode.equalsIgnoreCase("理财保险"))
				typeRange = "(\"定期两全\",\"终身两全\",\"万能保险\")";
			else
				typeRange = "(\"" + escapeQuotes(suggestCode) + "\")";
			
			/**
			 * 1. 保险公司 2. 适用周岁 3. 保险类型
			 */
			String whereClause;
			// 按性别+年龄相关费率
			if (male) { // 男
				whereClause = " WHERE ICC=\"" + escapeQuotes(agency.code)
						+ "\" AND Mage1!=Mage2 AND Mage1<=" + age
						+ " AND Mage2>=" + age
						+ " AND ( " + "IPP" + " IN " + typeRange + " OR "
						+ "IPP2" + " IN " + typeRange + " OR " + "IPP3" + " IN "
						+ typeRange + " OR " + "IPP4" + " IN " + typeRange
						+ " OR " + "IPP5" + " IN " + typeRange + " )";
			} else { // 女
				whereClause = " WHERE ICC=\"" + escapeQuotes(agency.code)
						+ "\" AND Fage1!=Fage2 AND Fage1<=" + age
						+ " AND Fage2>=" + age
						+ " AND ( " + "IPP" + " IN " + typeRange + " OR "
						+ "IPP2" + " IN " + typeRange + " OR " + "IPP3" + " IN "
						+ typeRange + " OR " + "IPP4" + " IN " + typeRange
						+ " OR " + "IPP5" + " IN " + typeRange + " )";
			}

			// 不可附加险
			String freeClause = whereClause + " AND IPS!=1";

			Log.i(logTag, "SQL:" + freeClause);
			ArrayList<Object> groups = dataContainer.querySafeKindsFiltered(freeClause,
					true, true);
			// 最终责任组
			ArrayList<Object> recordTemp = new ArrayList<Object>();

			// Pension candidates are kept only if their YLJ formula parses. A and B need a numeric
			// formula and C needs "rate|age". A missing record or a null formula throws or fails
			// the check, so the product is dropped.
			if (6 == suggestType
					|| (0 == suggestType && 3 == suggestResults.get(index))) { // 养老保障 综合保障的养老年金 剔除不符合公式的
				for (Object groupObject : groups) {
					DataContainer.SafeKind group = (DataContainer.SafeKind) groupObject;

					DataContainer.InsuranceFormula dbObject = dataContainer
							.getInsuranceFormula(group.productCode, "YLJ");

					boolean isLegal = true;

					try {
						if (dbObject.name.equalsIgnoreCase("A")) {
							double d = Double.parseDouble(dbObject.formula);
						} else if (dbObject.name.equalsIgnoreCase("B")) {
							double d = Double.parseDouble(dbObject.formula);
						} else if (dbObject.name.equalsIgnoreCase("C")) {
							String[] paras = dbObject.formula.split("\\|"); // 取退休年龄
							double d = Double.parseDouble(paras[0]);
							int retireAge = Integer.parseInt(paras[1]);
						}
					} catch (Exception ex) {
						isLegal = false;
						ex.printStackTrace();
					}

					if (dbObject != null && dbObject.formula != null
							&& isLegal) {
						recordTemp.add(group);
					}
				}
			} else if ((9 == suggestType && (0 == suggestResults
					.get(index)))
					|| (10 == suggestType && (1 == suggestResults
							.get(index)))) { // 少儿两全、教育保险 剔除不符合公式的，并释放图片
				for (Object groupObject : groups) {
					DataContainer.SafeKind group = (DataContainer.SafeKind) groupObject;

					DataContainer.InsuranceFormula record1 = dataContainer
							.getInsuranceFormula(group.productCode, "DXJ");

					boolean isLegal = true;

					try {
						if (record1.name.equalsIgnoreCase("A")) {
							double d = Double.parseDouble(record1.formula);
						} else if (record1.name.equalsIgnoreCase("B")) {
							double d = Double.parseDouble(record1.formula);
						} else if (record1.name.equalsIgnoreCase("C")) {
							String[] paras = record1.formula.split("\\|"); // 取退休年龄
							double d = Double.parseDouble(paras[0]);
							int retireAge = Integer.parseInt(paras[1]);
						}
					} catch (Exception ex) {
						isLegal = false;
						ex.printStackTrace();
					}

					if (record1 != null && record1.formula != null
							&& isLegal) {
						recordTemp.add(group);
						if (group.titleIcon != null
								&& !group.titleIcon.isRecycled()) {
							group.titleIcon.recycle();
							group.titleIcon = null;
						}
					} else {
						if (group.icon != null
								&& !group.icon.isRecycled()) {
							group.icon.recycle();
							group.icon = null;
						}

						if (group.titleIcon != null
								&& !group.titleIcon.isRecycled()) {
							group.titleIcon.recycle();
							group.titleIcon = null;
						}
					}
				}
			} else {
				// All other kinds list every candidate without a formula check.
				recordTemp = groups;
			}
			
			for (int i = 0; i < recordTemp.size(); i++) {
				DataContainer.SafeKind group = (DataContainer.SafeKind) recordTemp.get(i);
				LinearLayout groupRow = (LinearLayout) inflater.inflate(
						R.layout.suggest_agency_product, null);
				ImageView imageView = (ImageView) groupRow
						.findViewById(R.id.scheme_product_logo_img);
				if (group.icon != null) {
					imageView.setImageBitmap(group.icon);
				}

				// The row carries its SafeKind as tag, and its listener receives the row index
				// that the choice belongs to.
				groupRow.setTag(group);
				groupRow.setOnClickListener(new SuggestDetailClickListener(
						this, index));
				groupRow.setVisibility(View.VISIBLE);
				groupList.addView(groupRow);
			}
		}

		// Inserting at index puts the picker in the slot of the failed row.
		itemListLayout.addView(view, index);
	}

	/* 查询保费 1. 表名==产品代码_bee 2. 年龄性别周期给付保费列名= */

	private double queryBeeFee(DataContainer.SuggestDefault paramRate) {
		// A zero return counts as failure in bindItemView's zero checks.
		if (paramRate.productCode == null)
			return 0;
		// 根据产品code从数据库取保费信息
		double returnValue = 0;
		// Rates come from the table named by the lower-cased product code plus "_bee"; a missing
		// table shows a centred toast and returns 0.
		String tableName = paramRate.productCode.toLowerCase() + "_bee";
		if (!dataContainer.tableExists(tableName)) {
			Toast toast = Toast.makeText(this,
					"表" + tableName + "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			int nAge = age;
			int nSex = male ? 1 : 0;
			// The column named by the paymode is selected, e.g. select "10年交" from abc_bee.
			String queryStr = "select \"" + paramRate.paymode + "\" from "
					+ tableName;
			// The count starts at 1 on the assumption that Age is appended, and drops to 0 without
			// it, so the first condition present gets no leading " and ". Once any condition
			// exists, " where " is inserted right after the select part, e.g. select "10年交" from
			// abc_bee where Age=30 and Sex=1.
			int nParamCount = 1;
			StringBuilder builderTemp = new StringBuilder();
			builderTemp.append(queryStr);
			//是否字段存在
			if (dataContainer.checkColumnExists(tableName, "Age")) {
				builderTemp.append("Age=" + nAge);
			} else {
				nParamCount = 0;
			}
			if (dataContainer.checkColumnExists(tableName, "Sex")) {
				if (nParamCount > 0)
					builderTemp.append(" and Sex=" + nSex);
				else {
					builderTemp.append("Sex=" + nSex);
				}
				nParamCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Period")) {
				if (nParamCount > 0)
					builderTemp.append(" and Period=\"" + paramRate.period + "\"");
				else
					builderTemp.append("Period=\"" + paramRate.period + "\"");
				nParamCount++;
			}
			if (dataContainer.checkColumnExists(tableName, "Payout")) {
				if (nParamCount > 0)
					builderTemp.append(" and Payout=\"" + paramRate.payout + "\"");
				else
					builderTemp.append("Payout=\"" + paramRate.payout + "\"");
				nParamCount++;
			}
			if (nParamCount > 0) {
				builderTemp.insert(queryStr.length(), " where ");
			}
			Log.i(logTag, "SEARCH FEE : " + builderTemp.toString());
			// The returned number is whatever DataContainer.queryDouble yields for this query.
			returnValue = dataContainer.queryDouble(builderTemp.toString());
		}
		return returnValue;
	}

	/***
	 * 1. 从数据库保费信息中，取年交保费< @param paramRate @return
	 */
	private double queryFee(DataContainer.SuggestDefault paramRate) {
		if (paramRate.productCode == null)
			return 0;
		// 根据产品code从数据库取保费信息
		double returnValue = 0;
		// Same query building as queryBeeFee against "<code>_fee", with an extra Number condition
		// so that the fee matches the unit count set on paramRate. This method does not check that
		// the table exists.
		String tableName = paramRate.productCode.toLowerCase() + "_fee";
		int nAge = age; // 年龄
		int nSex = male ? 1 : 0; // 性别 1=男性 0=女性
		String queryStr = "select \"" + paramRate.paymode + "\" from "
				+ tableName; // 返回需要的字段
		int nParamCount = 1;
		StringBuilder builderTemp = new StringBuilder();
		builderTemp.append(queryStr);
		
		//按年龄查看是否有存在字段
		if (dataContainer.checkColumnExists(tableName, "Age")) {
			builderTemp.append("Age=" + nAge);
		} else {
			nParamCount = 0;
		}
		//按性别查看是否有存在字段
		if (dataContainer.checkColumnExists(tableName, "Sex")) {
			if (nParamCount > 0)
				builderTemp.append(" and Sex=" + nSex);
			else {
				builderTemp.append("Sex=" + nSex);
			}
			nParamCount++;
		}
		
		if (dataContainer.checkColumnExists(tableName, "Period")) {
			if (nParamCount > 0)
				builderTemp.append(" and Period=\"" + paramRate.period + "\"");
			else
				builderTemp.append("Period=\"" + paramRate.period + "\"");
			nParamCount++;
		}
		if (dataContainer.checkColumnExists(tableName, "Payout")) {
			if (nParamCount > 0)
				builderTemp.append(" and Payout=\"" + paramRate.payout + "\"");
			else
				builderTemp.append("Payout=\"" + paramRate.payout + "\"");
			nParamCount++;
		}
		if (dataContainer.checkColumnExists(tableName, "Number")) {
			if (nParamCount > 0)
				builderTemp.append(" and Number=" + paramRate.number);
			else
				builderTemp.append("Number=" + paramRate.number);
			nParamCount++;
		}
		if (nParamCount > 0) {
			builderTemp.insert(queryStr.length(), " where ");
		}
		Log.i(logTag, "SEARCH FEE : " + builderTemp.toString());
		returnValue = dataContainer.queryDouble(builderTemp.toString());
		return returnValue;
	}
	


}
