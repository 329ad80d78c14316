/*
 * Builds a paged product list screen. One ProductListFragment is created for each entry of
 * TabLabels.TITLES, kept in tabs, and handed to the ViewPager by position through the inner
 * TabPagerAdapter. Two radio rows, one with titles and one with small markers, are inflated so
 * that every button's id equals its page index. Tabs and the indicator are each one eighth of the
 * screen wide, so the indicator lines up under a button. The listener classes attached at the end
 * of onCreate receive this activity and share its package-visible state, such as pageIndex,
 * indicatorLeft and selectedTab.
 */
package com.jaldato.bdv8.insurance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.jaldato.bdv8.common.TabLabels;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.SyncHorizontalScrollView;

import java.util.ArrayList;

public class GuoFuBaoAcitvity extends FragmentActivity {
	SyncHorizontalScrollView tabScroll;
	RadioGroup typeGroup, detailGroup;
	ImageView indicatorImage;
	ViewPager pager;

	private Button prevButton, nextButton;
	private int tabWidth;
	private LayoutInflater inflater;

	private TabPagerAdapter adapter; // 分页适配器
	ProductListFragment firstTab; // 第一个分页
	ProductListFragment secondTab; // 第二个分页
	ProductListFragment selectedTab;
	int pageIndex = 0;
	int indicatorLeft = 0;

	private DataContainer dataContainer;

	private DataContainer.Company company = null;

	private ArrayList<Object> items = new ArrayList<Object>();

	// Tab集合
	ArrayList<ProductListFragment> tabs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_product_list);
		// 获取全局数据缓存对象
		dataContainer = DataContainer.getInstance(GuoFuBaoAcitvity.this);

		tabs = new ArrayList<ProductListFragment>();
		// Empties any selection kept in the shared DataContainer so the screen starts with nothing
		// selected. The step is skipped when no selection list exists yet.
		if (dataContainer.getSelectedSms() != null)
			dataContainer.getSelectedSms().clear();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Integer division drops the remainder: a 1080 pixel wide display gives 135 pixel tabs,
		// and a 1000 pixel one gives 125.
		tabWidth = dm.widthPixels / 8;

		tabScroll = (SyncHorizontalScrollView) findViewById(R.id.id_tab_scroll);
		typeGroup = (RadioGroup) findViewById(R.id.id_title_radios);
		detailGroup = (RadioGroup) findViewById(R.id.id_page_radios);
		indicatorImage = (ImageView) findViewById(R.id.iv_indicator);
		pager = (ViewPager) findViewById(R.id.viewpager);
		prevButton = (Button) findViewById(R.id.btn_return);
		nextButton = (Button) findViewById(R.id.btn_right);
		prevButton.setOnClickListener(prevClick);
		nextButton.setOnClickListener(nextClick);

		// The indicator takes exactly one tab's width so it can sit under a single button.
		ViewGroup.LayoutParams indicatorLP = indicatorImage.getLayoutParams();
		indicatorLP.width = tabWidth;
		indicatorImage.setLayoutParams(indicatorLP);

		// initTabs must fill tabs before the adapter is attached, because getItem reads from that
		// list.
		initTabs();
		initTabButtons();

		adapter = new TabPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		// These listeners are attached only after initTabButtons has made its performClick calls,
		// so those clicks never reach them.
		pager.setOnPageChangeListener(new ProductListPageChangeListener(this));
		typeGroup.setOnCheckedChangeListener(new ProductListTabCheckedListener(this));
		
		detailGroup.setOnCheckedChangeListener(new ProductListSubTabCheckedListener(this));
		
	}
	
	/**
	 * Fragments are added in title order, so a list index equals a page position. tabs.get(1)
	 * needs at least two titles. Only the first fragment loads data and gets the count listener
	 * here.
	 */
	private void initTabs() {
		for (int i = 0; i < TabLabels.TITLES.length; i++) {
			ProductListFragment newFragment = ProductListFragment.newInstance(i);
			tabs.add(newFragment);
		}

		firstTab = tabs.get(0);
		selectedTab = null;
		secondTab = tabs.get(1);
		if (firstTab != null) {
			firstTab.loadData();
			firstTab.setCountListener(tabListener);
		}
	}

	/**
	 * In the marker row only the first button is visible. The others are INVISIBLE rather than
	 * GONE, so they still take up a tab width and stay aligned with the title row.
	 */
	private void initTabButtons() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		typeGroup.removeAllViews();
		
		detailGroup.removeAllViews();

		for (int i = 0; i < TabLabels.TITLES.length; i++) {
			RadioButton titleButton = (RadioButton) inflater.inflate(R.layout.tab_title_button, null);
			// Both rows use the loop index as the id, so a checked id in either group names the
			// same page.
			titleButton.setId(i);
			titleButton.setText(TabLabels.TITLES[i]);
			titleButton.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			typeGroup.addView(titleButton);
			((RadioButton) typeGroup.getChildAt(0)).performClick();
		}
		
		for (int i = 0; i < TabLabels.TITLES.length; i++) {
			RadioButton pageButton = (RadioButton) inflater.inflate(R.layout.tab_sub_button, null);
			if(i==0){
				pageButton.setVisibility(View.VISIBLE);
			}else{
				pageButton.setVisibility(View.INVISIBLE);
			}
		
			pageButton.setId(i);
			pageButton.setTextSize(10.0f);
			pageButton.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			detailGroup.addView(pageButton);
			((RadioButton) detailGroup.getChildAt(0)).performClick();
		}
	}
	
	private View.OnClickListener prevClick = new PrevPageClickListener(this);

	private View.OnClickListener nextClick = new NextPageClickListener(this);
	
	/**
	 * Field initializers run when the activity is constructed, so this listener already exists
	 * when initTabs registers it during onCreate.
	 */
	ProductListFragment.CountListener tabListener = new ProductListCountListener(this);

	/**
	 * 标签分页容器适配器
	 */
	public final class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment built in initTabs. FragmentPagerAdapter calls getItem only when
			// its FragmentManager does not already hold the fragment for that position.
			return tabs.get(position);
		}

		@Override
		public int getCount() {
			// The count comes from the title array, which is the same length as tabs.
			return TabLabels.TITLES.length;
		}
	}
}
