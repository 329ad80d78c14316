/*
 * Browses insurance products of one company at a time, sorted into category pages. onCreate
 * restores the page and company indices, loads the company list with an extra "all" entry at the
 * end and picks one, builds one InsuranceFragment per category, builds the two tab rows and
 * attaches the pager adapter at the saved page. Listeners for the buttons, header, tabs, pager and
 * company dialog are separate classes holding this activity, which can reach its package-visible
 * state such as currentIndex, currentCompany and pages.
 */
package com.jaldato.insurance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import com.jaldato.bdv8.util.CategoryNames;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.SyncHorizontalScrollView;

import java.util.ArrayList;

public class InsuranceProductAcitvity extends FragmentActivity {

	RadioGroup topTabGroup, bottomTabGroup;
	private SyncHorizontalScrollView tabScroll;
	ViewPager pager;

	private LayoutInflater inflater;
	private InsuranceProductPagerAdapter pagerAdapter;
	ImageView indicator;
	private int indicatorWidth;

	Button backButton;
	private Button nextButton;
	
	DataContainer dataContainer;
	
	private final int mode = 1;
	int indicatorLeft = 0;
	int displayMode = 0;

	/**
	 * Index into companies, where the last index is the synthetic "all" entry; it defaults to 0
	 * and may be restored from saved state.
	 */
	int currentCompany = 0;
	/**
	 * Index of the shown category page, which is also the tab id in both rows.
	 */
	int currentIndex = 0;
	DataContainer.Company selectedCompany = null;
	ArrayList<Object> companies = new ArrayList<Object>();

	InsuranceFragment currentPage;
	InsuranceFragment previousPage;
	InsuranceFragment nextPage;
	ArrayList<InsuranceFragment> pages = new ArrayList<InsuranceFragment>();

	ArrayList<Object> extraList;
	private RelativeLayout headerLayout;
	ImageView logoView;
	TextView titleView;
	
	final String tag = InsuranceProductAcitvity.class.getSimpleName();
	
	private Handler handler = new ProductCheckHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// super receives null, so the framework restores no saved fragments; only the two indices
    	// read below are taken from the bundle.
    	super.onCreate(null);
    	Log.i(tag, "onCreate");
    	if(savedInstanceState != null){
    		currentIndex = savedInstanceState.getInt("cur_page");
    		currentCompany = savedInstanceState.getInt("cur_company");
    	}
    	
        setContentView(R.layout.insurance_activity);
        
        dataContainer = DataContainer.getInstance(this);
        
        pages = new ArrayList<InsuranceFragment>();
        if(dataContainer.getSelectedSms()!= null){
           	dataContainer.getSelectedSms().clear();
        }
        
		DisplayMetrics metric = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metric);
		indicatorWidth = metric.widthPixels / 8;
     	
		displayMode = dataContainer.getDisplayMode();
		
		titleView = (TextView)findViewById(R.id.insurance_title);
		tabScroll = (SyncHorizontalScrollView) findViewById(R.id.category_nav_scroll);
		topTabGroup = (RadioGroup) findViewById(R.id.category_nav);
		bottomTabGroup = (RadioGroup) findViewById(R.id.category_nav_sec);
		indicator = (ImageView) findViewById(R.id.category_nav_indicator);
		pager = (ViewPager) findViewById(R.id.vPager);
		backButton = (Button)findViewById(2131296629);
		nextButton =(Button)findViewById(2131296408);
		logoView =(ImageView)findViewById(R.id.title_logo);
		headerLayout = (RelativeLayout)findViewById(R.id.title_header);
		
		backButton.setOnClickListener(backListener);
		nextButton.setOnClickListener(nextListener);
		headerLayout.setOnClickListener(headerClickListener);
		
		// Mode 0 gives the back button the simple-mode background; any other value gives it the
		// pro-mode one.
		if(displayMode == 0){
			backButton.setBackgroundResource(R.drawable.bottom_mode_simple_btn);
		}else{
			backButton.setBackgroundResource(R.drawable.bottom_mode_pro_btn);
		}

		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams )indicator.getLayoutParams();
		params.width = indicatorWidth;
		indicator.setLayoutParams(params);
		
	    
		// The pager and tab listeners are attached before initTabs runs, so its performClick and
		// check calls reach InsuranceProductTabCheckListener.
		pager.setOnPageChangeListener(new InsuranceProductPageListener(this));
		topTabGroup.setOnCheckedChangeListener(new InsuranceProductTabCheckListener(this));
		bottomTabGroup.setOnCheckedChangeListener(new InsuranceProductNoopCheckListener(this));
		
		// Order matters: loadCompanies sets selectedCompany, which initPages passes to the current
		// page's reload, and initTabs then clicks the tab for currentIndex.
		loadCompanies();
		initPages();
		initTabs();
		
		pagerAdapter = new InsuranceProductPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Opens on the saved page, or on page 0 on a fresh start.
		pager.setCurrentItem(currentIndex);

    }
    
    /**
     * Created at construction, so it exists when initPages gives it to the current page.
     */
    ItemCountListener pageListener = new CountTextUpdater(this);
    
    private View.OnClickListener nextListener = new SelectedClickListener(this);
    private View.OnClickListener backListener = new ModeToggleClickListener(this);
    private View.OnClickListener headerClickListener = new ReloadClickListener(this);
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each focus change, gained or lost, queues a message whose what is mode (1) for
		// ProductCheckHandler 200 ms later.
		handler.sendEmptyMessageDelayed(mode, 200);
	}
	
	 /**
	  * super is not called, so the framework's restore of view state is skipped.
	  */
	 @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	      // the saved page and company are read back in onCreate
	 }
	 
	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
		 // cur_page and cur_company are the keys onCreate reads back.
		 outState.putInt("cur_page", currentIndex);
		 outState.putInt("cur_company", currentCompany);
		 outState.putInt("cur_indicator_left", indicatorLeft);
		 
		 super.onSaveInstanceState(outState);
	 }
    
    /**
     * 加载公司
     */
    private void loadCompanies() {
    	companies = dataContainer.queryCompanies(0);
    	
    	// The "all" entry gets a null code, so selecting it passes null to setCompanyCode.
    	DataContainer.Company all = new DataContainer.Company();
    	all.name = "全部";
    	all.remark = "包括以上所有公司";
    	all.code =null;
    	companies.add(all);
    	
		// The first company with showState 2 is selected, but only while currentCompany is 0, as
		// on a fresh start; its logo is then shown and the method returns early.
		for(int i=0;i<companies.size();i++){
			DataContainer.Company info = (DataContainer.Company)companies.get(i);
			if(info != null && currentCompany == 0 && info.showState == 2){
				currentCompany = i;
				selectedCompany = info;
				logoView.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
				logoView.setImageBitmap(info.icon);
				dataContainer.setCompanyCode(selectedCompany.code);
				return;
			}
		}
    	// More than one entry means at least one real company besides "all"; for example 3
    	// companies plus "all" gives size 4, and a restored index of 3 selects "all" and shows the
    	// text title instead of a logo.
    	if(companies.size()>1){
    		selectedCompany = (DataContainer.Company)companies.get(currentCompany);
    		
    		if(currentCompany == companies.size()-1){
    			logoView.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
				titleView.setText("全部");
    		}else{
    			logoView.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
    			logoView.setImageBitmap(selectedCompany.icon);
    		}
    		
        	dataContainer.setCompanyCode(selectedCompany.code);
    	}else{
    		// Only the "all" entry is present, so the user is sent to company settings; finish
    		// only schedules closing, and the rest of onCreate still runs with selectedCompany
    		// null.
    		Toast.makeText(this, "请检查是否打开公司", Toast.LENGTH_LONG).show();
    		
    		Intent intent = new Intent(this, CompanySettingAcitvity.class);
			startActivity(intent);
    		finish();
    	}

	}

    /**
     * 弹出选择公司的对话框
     */
    void showCompanyDialog() {
    	// Builds one two-line item per company, the name in black bold at 18dp and then the remark
    	// in gray at 14dp; the dialog pre-checks currentCompany.
    	Spanned[] items = new Spanned[companies.size()];
    	for(int i=0;i<companies.size();i++){
    		DataContainer.Company info = (DataContainer.Company)companies.get(i);
    		SpannableStringBuilder name = new SpannableStringBuilder(info.name);
    		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
    		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    		name.setSpan(colorSpan, 0, info.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    		name.setSpan(boldSpan, 0, info.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    		name.setSpan(new AbsoluteSizeSpan(18, true), 0, info.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    		SpannableStringBuilder description = new SpannableStringBuilder(info.remark);
    		description.setSpan(new ForegroundColorSpan(Color.GRAY), 0, info.remark.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    		description.setSpan(new AbsoluteSizeSpan(14, true), 0, info.remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    		items[i] = name.append("\n").append(description);
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("选择公司");
    	builder.setSingleChoiceItems(items, currentCompany, new DialogItemClickListener(this)).create().show();
    }

	/**
     * 初始化页面
     */
    private void initPages(){
    	// One fragment per category, so list index equals category index; only the current one is
    	// reloaded here.
    	for(int i=0;i<CategoryNames.categories.length;i++){
    		InsuranceFragment page = InsuranceFragment.newInstance(i);
    		pages.add(page);
    	}

    	currentPage = pages.get(currentIndex);
    	currentPage.setProductType(currentIndex);
    	
    	// Neighbours are clamped at the ends, so page 0 has no previous page and the last page no
    	// next one; index 0 reads pages.get(1), so at least two categories are needed.
    	if(currentIndex == 0 ){
        	previousPage = null;
        	nextPage = pages.get(1);
    	}else if(currentIndex == CategoryNames.categories.length-1){
    		previousPage = pages.get(currentIndex-1);
    		nextPage = null;
    	}else{
    		previousPage = pages.get(currentIndex-1);
    		nextPage = pages.get(currentIndex+1);
    	}
        if(currentPage != null){
			currentPage.reload(this.selectedCompany, this);
			currentPage.setCountListener(pageListener);
		}
    }
    
    /**
     * 初始化下面的组件
     */
	private void initTabs() {

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		topTabGroup.removeAllViews();
		bottomTabGroup.removeAllViews();
		
		//初始化大类
		for (int i = 0; i < CategoryNames.categories.length; i++) {
			RadioButton button = (RadioButton) inflater.inflate(R.layout.product_category_nav_item, null);
			button.setId(i);
			button.setText(CategoryNames.categories[i]);
			button.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,ViewGroup.LayoutParams.MATCH_PARENT));
			topTabGroup.addView(button);
		}
		//初始化小类
		for (int i = 0; i < CategoryNames.categories.length; i++) {
			RadioButton button = (RadioButton) inflater.inflate(R.layout.product_category_nav_sub_item, null);
			// Bottom buttons other than the first are INVISIBLE rather than GONE, so every one
			// keeps indicatorWidth and stays aligned with its top tab.
			if (i == 0) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.INVISIBLE);
			}
			button.setId(i);
			button.setTextSize(10);
			button.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			bottomTabGroup.addView(button);
		}
		((RadioButton) topTabGroup.getChildAt(currentIndex)).performClick();
		((RadioButton) bottomTabGroup.getChildAt(currentIndex)).performClick();
		// After the current tabs are clicked, check is also called for a non-zero index; for index
		// 0 the clicks alone select the first tabs.
		if(currentIndex!=0){
			topTabGroup.check(currentIndex);
			bottomTabGroup.check(currentIndex);
		}
		
	}

}
