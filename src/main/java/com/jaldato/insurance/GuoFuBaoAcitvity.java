/*
 * Presents insurance products by category: a ViewPager holds one ProductListFragment per entry in
 * CategoryNames.categories, above two rows of radio tabs of the same count. onCreate clears the
 * shared selected-SMS collection, sizes tabs and the indicator to an eighth of the screen width,
 * builds pages and then tabs, and only then attaches the pager adapter and the page and tab
 * listeners, all of which hold this activity. Tab ids equal category indices in both rows, so a
 * checked id is also a page index.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util.CategoryNames;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.SyncHorizontalScrollView;

import java.util.ArrayList;

public class GuoFuBaoAcitvity extends FragmentActivity {

	RadioGroup topTabGroup, bottomTabGroup;
	SyncHorizontalScrollView tabScroll;
	ViewPager pager;

	private LayoutInflater inflater;
	private ProductPagerAdapter pagerAdapter;
	ImageView indicator;
	int selectedTab = 0;
	int selectedPage = 0;
	private int indicatorWidth;
   
	private View.OnClickListener backListener = new CloseClickListener(this);
	private View.OnClickListener nextListener = new SaleRulesClickListener(this);
	private Button backButton;
	private Button nextButton;
	
	private DataContainer dataContainer;
	
	private DataContainer.Company selectedCompany = null;
	private ArrayList<Object> companies = new ArrayList<Object>();
	ProductListFragment currentPage;
	ProductListFragment previousPage;
	ProductListFragment nextPage;
	ArrayList<ProductListFragment> pages = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guofubao_activity);
        
        dataContainer = DataContainer.getInstance(this);
        
        pages = new ArrayList<ProductListFragment>();
        if(dataContainer.getSelectedSms()!= null){
           	dataContainer.getSelectedSms().clear();
        }
        
		DisplayMetrics metric = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Each tab and the indicator are one eighth of the screen wide; for example 1080 px gives
		// 135 px, so eight tabs fill one screen width.
		indicatorWidth = metric.widthPixels / 8;
        
		tabScroll = (SyncHorizontalScrollView) findViewById(R.id.category_nav_scroll);
		topTabGroup = (RadioGroup) findViewById(R.id.category_nav);
		bottomTabGroup = (RadioGroup) findViewById(R.id.category_nav_sec);
		indicator = (ImageView) findViewById(R.id.category_nav_indicator);
		pager = (ViewPager) findViewById(R.id.vPager);
		backButton = (Button)findViewById(R.id.back);
		nextButton =(Button)findViewById(R.id.next);
		
		backButton.setOnClickListener(backListener);
		nextButton.setOnClickListener(nextListener);
		

		
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		params.width = indicatorWidth;
		indicator.setLayoutParams(params);
		
		initPages();
		initTabs();
		
		pagerAdapter = new ProductPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		
		// The check listeners are attached after initTabs, so the performClick calls made there do
		// not reach them.
		topTabGroup.setOnCheckedChangeListener(new TopTabCheckListener(this));
		bottomTabGroup.setOnCheckedChangeListener(new SubTabCheckListener(this));
    }
    
    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when initPages hands it to the first page.
     */
    CountListener scrollListener =new TabCountListener(this);
    private void initPages(){
    	// One fragment per category, in order, so list index equals category index.
    	for(int i=0;i<CategoryNames.categories.length;i++){
    		ProductListFragment  page = ProductListFragment.newInstance(i);
    		pages.add(page);
    	}

    	currentPage = pages.get(0);
    	previousPage = null;
    	// Reading index 1 requires at least two categories.
    	nextPage = pages.get(1);
        if(currentPage != null){
    		// Only the first page is loaded here and given the count listener.
    		currentPage.loadData();
			currentPage.setCountListener(scrollListener);
		}
    }
    
	private void initTabs() {

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		topTabGroup.removeAllViews();
		bottomTabGroup.removeAllViews();
		
		//初始化大类
		for (int i = 0; i < CategoryNames.categories.length; i++) {
			RadioButton button = (RadioButton) inflater.inflate(
					R.layout.product_category_nav_item, null);
			button.setId(i);
			button.setText(CategoryNames.categories[i]);
			button.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// After each button is added the loop clicks the first button again, so whatever the
			// count, tab 0 ends up checked.
			topTabGroup.addView(button);
			((RadioButton) topTabGroup.getChildAt(0)).performClick();
		}
		//初始化小类
		for (int i = 0; i < CategoryNames.categories.length; i++) {
			RadioButton button = (RadioButton) inflater.inflate(
					R.layout.product_category_nav_sub_item, null);
			// Only the first bottom button is visible; the others are INVISIBLE rather than GONE,
			// so they keep their width and stay aligned under the top tabs.
			if (i == 0) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.INVISIBLE);
			}
			button.setId(i);
			button.setTextSize(10);
			button.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bottomTabGroup.addView(button);
			((RadioButton) bottomTabGroup.getChildAt(0)).performClick();
		}
	}

}
