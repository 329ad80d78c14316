/*
 * Lets the user browse the product library page by page, one ProductListFragment2 per entry of
 * CategoryNames.categories, inside a ViewPager with two rows of radio-button tabs above it and a
 * company picker beside them. onCreate measures a tab width of one eighth of the screen, then
 * calls initSelectedCompany, initFragments and setupTabs in that order before attaching the pager
 * adapter and the pager and tab listeners. The companies list starts with a card for all companies
 * whose code is null, followed by the stored companies. showCompanyDialog lists them with the
 * current selectedIndex checked and passes the choice to StockCompanySelectListener.
 */
package com.jaldato.insurance;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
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
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util.CategoryNames;
import com.jaldato.bdv8.view.SyncHorizontalScrollView;

import java.util.ArrayList;

public class ProductStockAcitvity extends FragmentActivity{
	
	private LayoutInflater      inflater;			// 布局描述器
	SyncHorizontalScrollView    scrollView;
    RadioGroup 					categoryGroup;	// 类别按钮组
    RadioGroup 					subCategoryGroup;
    ImageView 					leftIconView;		// 最左边的图标
	ViewPager                   pager;				// ViewPager视图
	private ProductStockPagerAdapter     pagerAdapter;		// 适配器，连接ViewPage视图和Fragment实例
	ProductListFragment2        firstFragment;		// 第一个Fragment
	ProductListFragment2        secondFragment;		// 第二个Fragment
	ProductListFragment2        thirdFragment;		// 第三个Fragment
	
	int index=0;
	private int displayMode=0;
	private int pageWidth;
	private RelativeLayout logoLayout;
	ImageView   logoView;		// 右半部的公司logo图
	private Button 			 nextButton;		// 完成按钮
	TextView    companyNameView;	// 右半部的公司名称
	
	int                         selectedIndex = 0;		// 自动选中的公司下标
	int                         subIndex      = 0;
	DataContainer.Company                 selectedCompany = null;	// 当前选中的公司
	DataContainer              dataContainer;
	ArrayList<Object>           companies   = new ArrayList<Object>();		// 公司卡片数据集合
	/**
	 * initFragments reads entries 0, 1 and 2, so categories must hold at least three names.
	 */
	ArrayList<ProductListFragment2> fragments = new ArrayList<ProductListFragment2>();		// Fragment集合, 需要至少3个
	
	
	//===============================================
	// 监听器
	//===============================================
	private View.OnClickListener   closeListener        = new ProductStockCloseListener(this);
	/**
	 * Given to the first fragment in initFragments.
	 */
	ProductsLoadedCallback         loadedCallback       = new ProductStockCountListener(this);
	private View.OnClickListener   refreshListener      = new ProductStockRefreshListener(this);
	
	//========================================
	// 事件处理
	//========================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baodianzhutihua);

		dataContainer = DataContainer.getInstance(ProductStockAcitvity.this);
		
		// 得到每一页Tab的宽度: 屏幕宽度/8
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// On a screen 1080 pixels wide each tab gets 1080 / 8 = 135 pixels.
		pageWidth = displaymetrics.widthPixels / 8;
		
		displayMode=DataContainer.getDisplayMode();
		companyNameView     = (TextView)                  findViewById(R.id.companyName);
		scrollView           = (SyncHorizontalScrollView)  findViewById(R.id.horScrollView1);
		categoryGroup        = (RadioGroup)                findViewById(R.id.radioGroup);
		subCategoryGroup     = (RadioGroup)                findViewById(R.id.radioGroup2);
		leftIconView         = (ImageView)                 findViewById(R.id.imageScroll);
		pager				 = (ViewPager)          	   findViewById(R.id.viewpager);
		logoView			 = (ImageView)                 findViewById(R.id.imageLogo);
		logoLayout			 = (RelativeLayout)findViewById(R.id.rl_companyMenu);
		nextButton           = (Button)findViewById(R.id.btn_next);
		logoLayout.setOnClickListener(refreshListener);
		nextButton.setOnClickListener(closeListener);
		// The left icon takes the width of one tab.
		ViewGroup.LayoutParams params = leftIconView.getLayoutParams();
		params.width = pageWidth;
		leftIconView.setLayoutParams(params);
		
		// 默认选中公司
		initSelectedCompany();
		
		// 初始化Fragment
		initFragments();
		
		// 按钮组
		setupTabs();
		
		pagerAdapter = new ProductStockPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		// Listeners are attached only after setupTabs, so the performClick calls made while
		// building the tabs reach no listener.
		pager.setOnPageChangeListener(new ProductStockPageChangeListener(this));
		categoryGroup.setOnCheckedChangeListener(new ProductStockTabCheckListener(this));
		subCategoryGroup.setOnCheckedChangeListener(new ProductStockSubTabCheckListener(this));
	}
	
	//==================================================
	// 设定分类导航栏
	//==================================================

	private void setupTabs() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Clearing both groups first keeps a rebuild from adding the buttons twice.
		categoryGroup.removeAllViews();
		subCategoryGroup.removeAllViews();


		// 添加RadioButton
		for (int i = 0; i < CategoryNames.categories.length; ++i) {
			RadioButton button = (RadioButton)inflater.inflate(R.layout.category_tab_radiobutton, null);
			// Each button's id equals its category index, running from 0 to one less than the
			// number of categories.
			button.setId(i);
			button.setText(CategoryNames.categories[i]);
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			button.setLayoutParams(p);
			categoryGroup.addView(button);
			
			// Clicking the first child on every pass keeps the first tab checked as more buttons
			// are added.
			RadioButton b = (RadioButton)categoryGroup.getChildAt(0);		
			b.performClick();			
		}
		
		// 添加RadioButton
		for (int i = 0; i < CategoryNames.categories.length; ++i) {
			RadioButton button = (RadioButton)inflater.inflate(R.layout.category_tab_radiobutton2, null);
			// In the second row only the first button is visible; INVISIBLE, unlike GONE, keeps
			// each hidden button's width so the row lines up with the first.
			if(i == 0)
				button.setVisibility(View.VISIBLE);

			else
				button.setVisibility(View.INVISIBLE);
			button.setId(i);
			// 10 here is in scaled pixels, the default unit of setTextSize.
			button.setTextSize(10);
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			button.setLayoutParams(p);
			subCategoryGroup.addView(button);
			
			RadioButton b = (RadioButton)subCategoryGroup.getChildAt(0);		
			b.performClick();			
		}
	}
	
	//==================================================
	// 初始化数据
	//==================================================

	// 默认选中公司
	@SuppressWarnings("unchecked")
	private void initSelectedCompany() {
		// 公司卡片
		DataContainer.Company c = new DataContainer.Company();
		// The card goes first, at index 0, with a null code; the stored companies follow.
		c.name = "所有公司";
		c.remark = "包括以下所有公司";
		c.code = null;
		companies.add(c);
		ArrayList<Object> rs = dataContainer.queryCompaniesWhere("");
		companies.addAll(rs);
		
		DataContainer.UserProfile p = dataContainer.getUserProfile();
		// Without a profile or its company the method returns here, leaving selectedCompany null
		// and selectedIndex 0.
		if(p == null || p.company == null){return;}
		// 选中代理公司，如果有
		boolean selected = false;
		for (int i = 0; i < companies.size(); ++i) {
			DataContainer.Company ci = (DataContainer.Company)companies.get(i);
			// The first company whose showState is 2 is chosen, its icon shown and its code stored
			// through DataContainer.setCompanyCode.
			if (ci!= null&&ci.showState == 2) {
				selectedIndex = i;
				selectedCompany = ci;
				logoView.setImageBitmap(ci.icon);
				// 设置当前选中的公司代码
				DataContainer.setCompanyCode(selectedCompany.code);
				selected = true;
				break;
			}
		}
		
		// 否则选择第一家公司
		if (!selected) {
			// More than one entry means at least one real company after the card; the one at index
			// 1 is chosen.
			if (companies.size() > 1) {
				selectedIndex = 0;
				selectedCompany = (DataContainer.Company)companies.get(1);
				logoView.setImageBitmap(selectedCompany.icon);
				// 设置当前选中的公司代码
				DataContainer.setCompanyCode(selectedCompany.code);
			} else {
				// 公司数量是0时
				finish();
				Toast.makeText(this, "请检查是否打开公司", Toast.LENGTH_LONG).show();
				startActivity(new Intent(this,CompanySettingAcitvity.class));
			}
		}
	}

	// 初始化Fragment
	private void initFragments() {
		for (int i = 0; i < CategoryNames.categories.length; ++i) {
			// Each fragment is created with its category index.
			ProductListFragment2 fragment = ProductListFragment2.newInstance(i);
			fragments.add(fragment);
		}
		firstFragment = fragments.get(0);	// 下标从0开始
		secondFragment = fragments.get(1);
		thirdFragment = fragments.get(2);
		
		// Only the first fragment is loaded with the company and given the count callback here.
		if (firstFragment != null) {
			firstFragment.setSchemeAndReload(selectedCompany, ProductStockAcitvity.this);
			firstFragment.setCallback(loadedCallback);
		}
	}
	
	//==================================================
	// 选择公司对话框
	//==================================================

	static void showCompanyDialog(ProductStockAcitvity activity) {
		// One label per company, in list order, so the dialog's positions match the companies
		// indices.
		Spanned[] labels = new Spanned[activity.companies.size()];
		for (int i = 0; i < activity.companies.size(); i++) {
			DataContainer.Company c = (DataContainer.Company)activity.companies.get(i);
			// 公司名称: 黑色粗体
			SpannableStringBuilder name = new SpannableStringBuilder(c.name);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
			StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
			name.setSpan(colorSpan, 0, c.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			name.setSpan(styleSpan, 0, c.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			// Name in bold black at 18 dip over the remark in grey at 14 dip, separated by a
			// newline.
			name.setSpan(new AbsoluteSizeSpan(18, true), 0, c.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 公司描述: 灰色小字
			SpannableStringBuilder description = new SpannableStringBuilder(c.remark);
			description.setSpan(new ForegroundColorSpan(Color.GRAY), 0, c.remark.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			description.setSpan(new AbsoluteSizeSpan(14, true), 0, c.remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			labels[i] = name.append("\n").append(description);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("选择公司");
		// selectedIndex is the row checked when the dialog opens.
		builder.setSingleChoiceItems(labels, activity.selectedIndex, new StockCompanySelectListener(activity)).create().show();
	}

}
