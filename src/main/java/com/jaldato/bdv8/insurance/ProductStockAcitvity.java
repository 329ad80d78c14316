/*
 * Shows products in a swipeable pager with one ProductListFragment2 page per TabLabels entry, two
 * rows of radio-button tabs and an indicator image, each column one eighth of the screen wide.
 * onCreate first picks a default company, then builds the pages, which need that company for the
 * first page's refresh, then the tabs, and only then the pager adapter and listeners. The company
 * list always starts with a synthetic all-companies entry. showCompanyDialog offers that list for
 * a new choice through StockCompanySelectListener.
 */
package com.jaldato.bdv8.insurance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.jaldato.bdv8.adapter.TabLabels;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.SyncHorizontalScrollView;

import java.util.ArrayList;

public class ProductStockAcitvity extends FragmentActivity {
	ViewPager pager;
	
	private ProductPagerAdapter pagerAdapter;
	
	private LayoutInflater inflater;
	SyncHorizontalScrollView tabScrollView;
	RadioGroup topTabGroup;
	RadioGroup bottomTabGroup;
	ImageView indicatorImage;
	/**
	 * One eighth of the screen width in pixels, shared by every tab button and the indicator
	 * image.
	 */
	private int columnWidth;
	int initialIndex = 0;
	private int tabIndex = 0;
	
	private RelativeLayout companyLayout;
	TextView titleView;
	ImageView companyLogo;
	int selectedIndex = 0;
	int pageIndex = 0;
	DataContainer dataContainer;
	DataContainer.Company selectedCompany = null;
	/**
	 * Index 0 is always the synthetic all-companies entry added by selectDefaultCompany; the
	 * queried companies follow it.
	 */
	ArrayList<Object> companies = new ArrayList<Object>();
	
	private Button selectButton;

	ProductListFragment2 firstPage;
	ProductListFragment2 secondPage;
	ProductListFragment2 thirdPage;
	
	/**
	 * One fragment per tab label; a page's position in this list is also its pager position.
	 */
	ArrayList<ProductListFragment2> pages = new ArrayList<ProductListFragment2>();

	private View.OnClickListener selectClickListener = new SelectClickListener(this);
	ProductListFragment2.ListCountListener pageListener = new PageCountListener(this);

	private View.OnClickListener layoutClickListener = new StockLayoutClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_stock_activity);
        dataContainer = DataContainer.getInstance(this);

	    DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division: a 1080-px-wide screen gives 135-px columns, and 1085 px also gives
        // 135.
        columnWidth = dm.widthPixels / 8;

        tabIndex = dataContainer.getDisplayMode();

        titleView = (TextView) this.findViewById(R.id.select_company_name);
        tabScrollView = (SyncHorizontalScrollView) findViewById(R.id.tab_scro_view);
        topTabGroup = (RadioGroup) findViewById(R.id.top_tab_group);
        bottomTabGroup = (RadioGroup) findViewById(R.id.bottom_tab_group);
		indicatorImage = (ImageView) findViewById(R.id.indicator_image);
        pager = (ViewPager) this.findViewById(R.id.page_pager);
        
        companyLogo = (ImageView) this.findViewById(R.id.select_empty_icon);
        companyLayout = (RelativeLayout) this.findViewById(R.id.select_company_layout);
        selectButton = (Button) findViewById(R.id.select_button);

        companyLayout.setOnClickListener(this.layoutClickListener);
        selectButton.setOnClickListener(selectClickListener);

        ViewGroup.LayoutParams params = indicatorImage.getLayoutParams();
		params.width = columnWidth;
		indicatorImage.setLayoutParams(params);

        // Order matters: setupPages refreshes the first page with selectedCompany, so the default
        // company is picked first, and setupTabs uses columnWidth computed above.
        selectDefaultCompany();
        setupPages();
        setupTabs();
        
        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

		// Listeners are attached only after the first item is set and setupTabs has done its
		// clicks, so those initial changes reach none of the page or tab listeners.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PageChangeListener(this));

		topTabGroup.setOnCheckedChangeListener(new TopCheckedListener(this));
		bottomTabGroup.setOnCheckedChangeListener(new BottomCheckedListener(this));
    }
    
	private void setupTabs() {
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Clearing both groups first means a repeat call rebuilds the tabs rather than adding a
		// second set.
		topTabGroup.removeAllViews();
		bottomTabGroup.removeAllViews();

		for (int i = 0; i < TabLabels.labels.length; i++) {
        	RadioButton tabButton = (RadioButton)inflater.inflate(R.layout.top_tab_radio, null);
			// The id is the tab index, so the checked id of either group equals the page number.
			tabButton.setId(i);
			tabButton.setText(TabLabels.labels[i]);
			tabButton.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			topTabGroup.addView(tabButton);
			
	    	// Clicking child 0 inside the loop leaves the first tab checked when the loop ends.
	    	RadioButton buttom = (RadioButton) topTabGroup.getChildAt(0);
			buttom.performClick();
        }

        for (int i = 0; i < TabLabels.labels.length; i++) {
        	RadioButton tabButton = (RadioButton)inflater.inflate(R.layout.bottom_tab_radio, null);

        	if (i == 0) {
        		tabButton.setVisibility(View.VISIBLE);
	        } else {
	        	// Only the first bottom button is visible; INVISIBLE rather than GONE keeps the
	        	// hidden buttons' space, so the bottom columns stay lined up under the top tabs.
	        	tabButton.setVisibility(View.INVISIBLE);
	        }
        	tabButton.setId(i);
        	// setTextSize with a bare float uses sp units.
        	tabButton.setTextSize(10f);
        	tabButton.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			bottomTabGroup.addView(tabButton);

			RadioButton buttom = (RadioButton) bottomTabGroup.getChildAt(0);
			buttom.performClick();
			
        }
    }

    private void selectDefaultCompany() {

    	// The all-companies entry with a null code is added before the queried ones, so it always
    	// sits at index 0.
    	DataContainer.Company allCompany = new DataContainer.Company();
        allCompany.name = "所有公司";
    	allCompany.description = "包括以下所有公司";
    	allCompany.code = null;
    	companies.add(allCompany);

        ArrayList<Object> list = dataContainer.queryCompaniesWhere("");
        companies.addAll(list);

    	DataContainer.UserProfile profile = dataContainer.getUserProfile();
        
    	// When the profile or its defaultCompany is null, none of the steps below run and
    	// selectedCompany stays null, which is what setupPages then passes to the first page.
    	if (profile != null && profile.defaultCompany != null) {
    		for (int i = 0; i < companies.size(); i++) {
    			DataContainer.Company company = (DataContainer.Company)companies.get(i);
        		// The first company whose type is 2 wins: it becomes the selection, shows its logo
        		// and is passed to selectCompany by its code.
        		if (company != null && company.type == 2) {
        			selectedIndex = i;
        			selectedCompany = company;

        			companyLogo.setImageBitmap(company.logo);
			    	dataContainer.selectCompany(selectedCompany.code);

                	return;
                }
            }

    		// With no type-2 match, the fallback is the first queried company, the entry right
    		// after the all-companies one at index 0.
    		if (companies.size() > 1) {
        		selectedIndex = 0;
                selectedCompany = (DataContainer.Company)companies.get(selectedIndex+1);
            	
        		companyLogo.setImageBitmap(selectedCompany.logo);
    	    	dataContainer.selectCompany(selectedCompany.code);

            } else {
            	// A size of 1 means the query returned no companies, so the activity finishes and
            	// opens CompanySettingAcitvity.
            	finish();
            	Toast.makeText(this, "请检查是否打开公司", Toast.LENGTH_LONG).show();
            	startActivity(new Intent(this, CompanySettingAcitvity.class));
            }
        }
    }
    
    private void setupPages() {
    	// Pages are built up front and kept, so the pager adapter hands out these same instances.
    	for (int i = 0; i < TabLabels.labels.length; i++) {
    		ProductListFragment2 page = ProductListFragment2.newInstance(i);
    		pages.add(page);
        }
    	// Reading indexes 0 to 2 requires TabLabels.labels to have at least three entries, or get
    	// throws IndexOutOfBoundsException.
    	firstPage = pages.get(0);
    	secondPage = pages.get(1);
    	thirdPage = pages.get(2);
    	// Only the first page is refreshed with the company and given pageListener here.
    	if (firstPage != null) {
            firstPage.refresh(selectedCompany, this);
        	firstPage.setListener(pageListener);
        }
    }

    // Shows the company list as a single-choice dialog, each item with a bold name and a smaller grey description
    void showCompanyDialog() {
    	// Once onCreate has run, companies holds at least the all-companies entry, so the dialog
    	// always has at least one row.
    	Spanned[] items = new Spanned[companies.size()];
    	for (int i = 0; i < companies.size(); i++) {
    		DataContainer.Company company = (DataContainer.Company) companies.get(i);
    		SpannableStringBuilder nameText = new SpannableStringBuilder(company.name);
    		ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.BLACK);
    		StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
    		nameText.setSpan(nameColor, 0, company.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    		nameText.setSpan(nameStyle, 0, company.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    		nameText.setSpan(new AbsoluteSizeSpan(18, true), 0, company.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    		SpannableStringBuilder descriptionText = new SpannableStringBuilder(company.description);
    		descriptionText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, company.description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    		descriptionText.setSpan(new AbsoluteSizeSpan(14, true), 0, company.description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    		items[i] = nameText.append("\n").append(descriptionText);
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("选择公司");
    	// Taps go to StockCompanySelectListener, and selectedIndex is the row checked when the
    	// dialog opens.
    	builder.setSingleChoiceItems(items, selectedIndex, new StockCompanySelectListener(this)).create().show();
    }

    /**
     * Serves the prebuilt fragments from pages; FragmentPagerAdapter calls getItem only for a
     * position it holds no fragment for yet.
     */
    public final class ProductPagerAdapter extends FragmentPagerAdapter {
    	public ProductPagerAdapter(FragmentManager fm) {
    		super(fm);
    	}

		@Override
		public int getCount() {
			// The count matches the size of pages because setupPages created one fragment per
			// label.
			return TabLabels.labels.length;
		}

    	@Override
    	public Fragment getItem(int arg0) {
    		return pages.get(arg0);
    	}
    	
    }


}
