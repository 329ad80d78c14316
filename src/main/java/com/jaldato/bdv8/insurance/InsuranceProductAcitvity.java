/*
 * Shows insurance products for one selected company across pages, with one InsuranceFragment per
 * title. onCreate restores the saved page and company indexes and resolves the company in
 * loadCompanies, which also stores its code in the shared DataContainer. It then builds the
 * fragments in initTabs and the radio rows in initRadioGroups, and finally attaches the pager at
 * the saved page. The listener, handler and adapter classes receive this activity and work on its
 * package-visible state: pageIndex, companyIndex, the current, previous and next tabs, and
 * indicatorLeft. showCompanyDialog lists every company and hands the choice to
 * CompanyChoiceListener.
 */
package com.jaldato.bdv8.insurance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.common.TabLabels;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.SyncHorizontalScrollView;

import java.util.ArrayList;

/**
 * 产品页面
 * 
 */
public class InsuranceProductAcitvity extends FragmentActivity {
	final String tag = InsuranceProductAcitvity.class.getSimpleName();
	ViewPager pager; // 左右滑动的图
	ImageView indicatorView; // 滚动游标的图
	RadioGroup titleGroup, pageGroup;
	private SyncHorizontalScrollView indicatorScroll; // 滚动条
	ImageView companyIcon; // 显示公司头像

	Button backButton;
	private Button nextButton;

	TextView companyName; // 显示公司名称

	private RelativeLayout companyBar; // 公司条横条

	private LayoutInflater inflater;

	private TabPagerAdapter adapter; // 分页适配器

	ArrayList<Object> pageItems;

	InsuranceFragment currentTab; // 当前选择的分页
	InsuranceFragment prevTab; // 当前选择的前一个分页
	InsuranceFragment nextTab; // 当前选择的下一个分页

	private int tabWidth;

	int indicatorLeft = 0; // indicator游标位置

	/**
	 * Filled from the DataContainer display mode. A value of 0 selects the blue background for
	 * backButton.
	 */
	int typeFlag = 0; // 显示模式

	/**
	 * Index into companies. In loadCompanies a value of 0 also means no company has been picked
	 * yet.
	 */
	int companyIndex = 0; // 公司项目位置

	int pageIndex = 0; // 当前页面

	DataContainer dataContainer;

	DataContainer.Company company = null;

	// 公司数据集合
	ArrayList<Object> companies = new ArrayList<Object>();

	// Tab集合
	ArrayList<InsuranceFragment> tabs = new ArrayList<InsuranceFragment>();

	/**
	 * 点击公司条
	 */
	private View.OnClickListener companyClick = new ProductActionClickListener(
			this);

	/**
	 * 点击下一步按钮
	 */
	private View.OnClickListener nextClick = new SelectedProductClickListener(
			this);

	private View.OnClickListener backClick = new ViewModeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null means FragmentActivity restores no fragment state from the bundle. The page
		// and company indexes are instead read by hand from savedInstanceState just below.
		super.onCreate(null);
		Log.i(tag, "onCreate");
		if (savedInstanceState != null) {
			// These keys match the ones written in onSaveInstanceState.
			pageIndex = savedInstanceState.getInt("cur_page");
			companyIndex = savedInstanceState.getInt("cur_company");
		}

		setContentView(R.layout.activity_insurance_product);
		// 获取全局数据缓存对象
		dataContainer = DataContainer.getInstance(InsuranceProductAcitvity.this);

		tabs = new ArrayList<InsuranceFragment>();
		if (dataContainer.getSelectedSms() != null)
			dataContainer.getSelectedSms().clear();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Integer division again: a 720 pixel wide display gives 90 pixel tabs.
		tabWidth = dm.widthPixels / 8;

		typeFlag = dataContainer.getDisplayMode();

		companyName = (TextView) findViewById(R.id.id_product_company_name);
		indicatorScroll = (SyncHorizontalScrollView) findViewById(R.id.id_tab_scroll);
		titleGroup = (RadioGroup) findViewById(R.id.id_title_radios);
		pageGroup = (RadioGroup) findViewById(R.id.id_page_radios);
		indicatorView = (ImageView) findViewById(R.id.iv_indicator);

		pager = (ViewPager) findViewById(R.id.viewpager);
		backButton = (Button) findViewById(R.id.btn_mode);
		nextButton = (Button) findViewById(R.id.btn_next);
		companyIcon = (ImageView) findViewById(R.id.company_icon);
		companyBar = (RelativeLayout) findViewById(R.id.id_company_rl);
		backButton.setOnClickListener(backClick);
		nextButton.setOnClickListener(nextClick);
		companyBar.setOnClickListener(companyClick);

		// 判断模式，分别设置按钮背景
		if (typeFlag == 0) {
			backButton
					.setBackgroundResource(R.drawable.tab_button_bg_blue_selector);
		} else {
			backButton.setBackgroundResource(R.drawable.tab_button_bg_selector);
		}
		RelativeLayout.LayoutParams indicatorLP = (RelativeLayout.LayoutParams) indicatorView
				.getLayoutParams();
		indicatorLP.width = tabWidth;
		indicatorView.setLayoutParams(indicatorLP);
		// Unlike the list screen, these listeners are attached before initRadioGroups, so its
		// performClick calls do reach TabCheckedListener and SubTabCheckedListener.
		pager.setOnPageChangeListener(new PageChangeListener(this));
		titleGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		pageGroup.setOnCheckedChangeListener(new SubTabCheckedListener(this));

		// 载入公司索引，初始化公司、当前页面及相关页面项目数据
		loadCompanies();
		// loadCompanies must run first, because initTabs passes the resolved company to the
		// current fragment's loadData.
		initTabs();
		initRadioGroups();
		adapter = new TabPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Opens the pager on the page index that was restored, or on 0 for a fresh start.
		pager.setCurrentItem(pageIndex);
	}

	/**
	 * Field initializers run at construction, so the handler exists before any focus change can
	 * arrive.
	 */
	private Handler handler = new ProductHandler(this);
	private final int messageWhat = 0x01;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A message is posted 200 ms later on every focus change, whether focus was gained or
		// lost, and ProductHandler handles it.
		handler.sendEmptyMessageDelayed(messageWhat, 200);
	}

	/**
	 * 保存实例界面所需要的变量
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// onCreate reads back the page and company under these keys.
		outState.putInt("cur_page", pageIndex);
		outState.putInt("cur_company", companyIndex);
		outState.putInt("cur_indicator_left", indicatorLeft);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Left empty, so nothing is restored here and onCreate does all restoring from its bundle.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * 载入保险公司索引，包含一个“全部”公司
	 */
	private void loadCompanies() {
		// An "All" entry with a null code is always appended last, so it sits at companies.size()
		// - 1. Choosing it passes null to setCompanyCode.
		companies = dataContainer.queryCompanies(0);
		// 在公司列表中添加全部公司
		DataContainer.Company allCompany = new DataContainer.Company();
		allCompany.name = "全部";
		allCompany.description = "包括以上所有公司";
		allCompany.code = null;
		companies.add(allCompany);
		// The search runs only while companyIndex is 0, so a restored nonzero index is never
		// overridden. The first company with status 2 is taken, its logo is shown, and the method
		// returns early. For statuses [1, 2, 2], index 1 is chosen.
		for (int i = 0; i < companies.size(); i++) {
			DataContainer.Company c = (DataContainer.Company) companies.get(i);
			if (c != null && companyIndex == 0 && c.status == 2) {
				companyIndex = i;
				company = c;
				this.companyIcon.setVisibility(View.VISIBLE);
				this.companyName.setVisibility(View.GONE);
				this.companyIcon.setImageBitmap(c.logo);
				dataContainer.setCompanyCode(company.code);
				return;
			}
		}
		// A size above 1 means there is at least one real company besides "All". Otherwise the
		// screen has nothing to show.
		if (companies.size() > 1) {
			// The company comes from the restored index, or from index 0 when no status-2 company
			// was found. For [A, All] with index 0, company A is shown by its logo.
			company = (DataContainer.Company) companies.get(companyIndex);
			// 判断是否为全部公司
			if (companyIndex == companies.size() - 1) {
				this.companyIcon.setVisibility(View.GONE);
				this.companyName.setVisibility(View.VISIBLE);
				this.companyName.setText("全部");
			} else {
				this.companyIcon.setVisibility(View.VISIBLE);
				this.companyName.setVisibility(View.GONE);
				this.companyIcon.setImageBitmap(company.logo);
			}
			dataContainer.setCompanyCode(company.code);
		} else {
			// 没有打开公司，转向设置公司页面
			Toast.makeText(this, "请检查是否打开公司", Toast.LENGTH_LONG).show();
			// With no real company, a toast is shown, the company settings screen is opened and
			// this activity is finished.
			Intent settingIntent = new Intent(this,
					CompanySettingAcitvity.class);
			startActivity(settingIntent);
			finish();
		}
	}

	/**
	 * 弹出公司选择对话框
	 */
	static void showCompanyDialog(InsuranceProductAcitvity acitvity) {
		// Each entry is a bold black name at 18, a newline, then a gray description at 14. Both
		// name and description must be non-null for length(), and the "All" entry sets both.
		Spanned[] items = new Spanned[acitvity.companies.size()];
		for (int i = 0; i < acitvity.companies.size(); i++) {
			DataContainer.Company c = (DataContainer.Company) acitvity.companies.get(i);
			SpannableStringBuilder nameText = new SpannableStringBuilder(c.name);
			ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.BLACK);
			StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
			nameText.setSpan(nameColor, 0, c.name.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			nameText.setSpan(nameStyle, 0, c.name.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			// The true flag makes the AbsoluteSizeSpan size count in dip rather than pixels.
			nameText.setSpan(new AbsoluteSizeSpan(18, true), 0,
					c.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableStringBuilder descText = new SpannableStringBuilder(
					c.description);
			descText.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
					c.description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			descText.setSpan(new AbsoluteSizeSpan(14, true), 0,
					c.description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			items[i] = nameText.append("\n").append(descText);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(acitvity);
		builder.setTitle("选择公司");
		// The current companyIndex is pre-checked in the dialog.
		builder.setSingleChoiceItems(items, acitvity.companyIndex,
				new CompanyChoiceListener(acitvity)).create().show();
	}

	/**
	 * Only the current fragment loads data and gets the count listener. Its neighbours are just
	 * recorded: for pageIndex 0, prevTab is null and nextTab is tabs[1]; on the last page, nextTab
	 * is null.
	 */
	private void initTabs() {
		for (int i = 0; i < TabLabels.TITLES.length; i++) {
			InsuranceFragment newFragment = InsuranceFragment.newInstance(i);
			tabs.add(newFragment);
		}
		currentTab = tabs.get(pageIndex);
		// The page index doubles as the product class passed to the fragment.
		currentTab.setProdClass(pageIndex);
		if (pageIndex == 0) {
			prevTab = null;
			nextTab = tabs.get(pageIndex + 1);
		} else if (pageIndex == TabLabels.TITLES.length - 1) {
			prevTab = tabs.get(pageIndex - 1);
			nextTab = null;
		} else {
			prevTab = tabs.get(pageIndex - 1);
			nextTab = tabs.get(pageIndex + 1);
		}

		if (currentTab != null) {
			currentTab.loadData(company, this);
			currentTab.setCountListener(tabListener);
		}
	}

	/**
	 * Each button's id is its index in both rows. Markers after the first are INVISIBLE so they
	 * keep their width. The restored page's buttons are clicked at the end so the listeners move
	 * the view to it.
	 */
	private void initRadioGroups() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		titleGroup.removeAllViews(); // 移除页面上的RadioButton

		pageGroup.removeAllViews();

		for (int i = 0; i < TabLabels.TITLES.length; i++) {
			RadioButton titleButton = (RadioButton) inflater.inflate(
					R.layout.tab_title_button, null);
			titleButton.setId(i);
			titleButton.setText(TabLabels.TITLES[i]);
			titleButton.setLayoutParams(new ViewGroup.LayoutParams(tabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			titleGroup.addView(titleButton);
		}

		for (int i = 0; i < TabLabels.TITLES.length; i++) {
			RadioButton pageButton = (RadioButton) inflater.inflate(
					R.layout.tab_sub_button, null);
			if (i == 0) {
				pageButton.setVisibility(View.VISIBLE);
			} else {
				pageButton.setVisibility(View.INVISIBLE);
			}

			pageButton.setId(i);
			pageButton.setTextSize(10.0f);
			pageButton.setLayoutParams(new ViewGroup.LayoutParams(tabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			pageGroup.addView(pageButton);
		}

		((RadioButton) titleGroup.getChildAt(pageIndex)).performClick();
		((RadioButton) pageGroup.getChildAt(pageIndex)).performClick();
		// For a restored page other than 0, both groups are also checked by id. This works because
		// ids equal page indexes.
		if (pageIndex != 0) {
			titleGroup.check(pageIndex);
			pageGroup.check(pageIndex);
		}

	}

	/**
	 * Initialized at construction, so the listener is ready when initTabs registers it.
	 */
	InsuranceFragment.OnCountListener tabListener = new ProductCountListener(this);

	/**
	 * 标签分页容器适配器
	 */
	public final class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment built in initTabs for this position.
			return tabs.get(position);
		}

		@Override
		public int getCount() {
			return TabLabels.TITLES.length;
		}
	}

}
