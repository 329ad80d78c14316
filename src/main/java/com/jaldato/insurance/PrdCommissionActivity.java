/*
 * Lists the products marked for online sale, filtered by one company picked from a dialog.
 * onCreate finds the views, attaches the listeners, loads the companies and appends an extra entry
 * named 全部 whose code is null, selects that entry and calls loadProducts. loadProducts turns the
 * selected company's code into a where clause, runs the product query and hands the result to the
 * list adapter. showCompanyDialog draws every company as a bold name over a grey remark, checks
 * the row at selectedIndex and passes the choice to CommissionDialogListener.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util.ItemListAdapter;

import java.util.ArrayList;

public class PrdCommissionActivity extends Activity{
	
	private ListView     	 listView; 			// 列表
	private ItemListAdapter adapter;			// 列表适配器
    private Button 			 nextButton;		// 完成按钮
	ImageView   logoView;		// 右半部的公司logo图
	TextView    selectedCompanyView;// 右半部的公司名称
	private RelativeLayout companyLayout;
	ArrayList<Object>      companies;			// 可以选择的公司集合
	int                    selectedIndex = 0;	// 当前选中的公司下标
	DataContainer.Company            selectedCompany = null;// 当前选中的公司
	private DataContainer 	 dataContainer;
	ArrayList<Object>   items;				// 产品数据集合
	//===============================================
	// 监听器
	//===============================================
	
	
	private AdapterView.OnItemClickListener itemClickListener    = new CommissionItemClickListener(this);
	private View.OnClickListener 	   nextClickListener    = new CloseClickListener2(this);
	private View.OnClickListener        companyClickListener = new RefreshClickListener(this);

	//===============================================
	// 事件处理
	//===============================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samples);
		
		dataContainer=DataContainer.getInstance(PrdCommissionActivity.this);
		nextButton = (Button)findViewById(R.id.btn_next);
		logoView = (ImageView)findViewById(R.id.imageLogo);
		selectedCompanyView = (TextView)findViewById(R.id.companyName);
		companyLayout =(RelativeLayout) findViewById(R.id.rl_companyMenu);
		listView     	  = (ListView)findViewById(R.id.ListView_samples);  

		nextButton.setOnClickListener(nextClickListener);
		companyLayout.setOnClickListener(companyClickListener);
		
		adapter=new ItemListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		companies = dataContainer.queryCompaniesWhere("");
		// The extra entry carries a null code, which loadProducts reads as no company filter, so
		// choosing it shows online-sale products of every company.
		DataContainer.Company c = new DataContainer.Company();
		c.name = "全部";
		c.remark = "包括以上所有公司";
		c.code = null;
		companies.add(c);
		
		if (companies.size() > 0) {
			// Starts on the last entry, the one just appended, and shows its name as text in place
			// of a company logo.
			selectedIndex = companies.size()-1;
			selectedCompany = (DataContainer.Company)companies.get(companies.size()-1);
			logoView.setVisibility(View.GONE);
			selectedCompanyView.setVisibility(View.VISIBLE);
			selectedCompanyView.setText("全部");
		} else {
			// 公司数量是空时
			this.finish();
			Toast.makeText(this, "请检查是否打开公司", Toast.LENGTH_LONG).show();
			startActivity(new Intent(this,CompanySettingAcitvity.class));
		}

		// Must come after selectedCompany is set, since loadProducts reads its code without a null
		// check.
		loadProducts();
	}

	//=========================================================================================================
	// 加载产品
	//=========================================================================================================
		
	final void loadProducts() {
		String icc = selectedCompany.code;
		if(items==null){
			items=new ArrayList<>();
		}else{
			items.clear();
		}
		// 拼出where语句
		String where = "where ";
		// For a code such as A1 the clause becomes where ICC="A1" AND IsOnLineSales=1; for a null
		// code it becomes where IsOnLineSales=1.
		if (icc != null && !icc.equals("0")) {
			where += "ICC=\""+icc+"\" AND IsOnLineSales=1";
		} else if (icc == null) {
			where += "IsOnLineSales=1";
		}
		items = dataContainer.querySafeKindsFiltered(where, false, false);
		// The adapter gets the new list and its display settings before notifyDataSetChanged, so
		// the redraw already uses hidden badges and view mode 1.
		adapter.setItems(items);
		adapter.hideBadges();
		adapter.setViewMode(1);
		adapter.notifyDataSetChanged();
	}

	//=========================================================================================================
	// 选择公司对话框
	//=========================================================================================================

	static void showCompanyDialog(PrdCommissionActivity activity) {
		// With a null or empty company list no dialog is shown.
		if (activity.companies != null && activity.companies.size() > 0) {
			Spanned[] labels = new Spanned[activity.companies.size()];
			for (int i = 0; i < activity.companies.size(); i++) {
				DataContainer.Company c = (DataContainer.Company)activity.companies.get(i);
				// 公司名称: 黑色粗体
				SpannableStringBuilder name = new SpannableStringBuilder(c.name);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
				StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
				name.setSpan(colorSpan, 0, c.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				name.setSpan(styleSpan, 0, c.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				// The true flag makes 18 a size in density-independent pixels; the description
				// below uses 14 the same way.
				name.setSpan(new AbsoluteSizeSpan(18, true), 0, c.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 公司描述: 灰色小字
				SpannableStringBuilder description = new SpannableStringBuilder(c.remark);
				description.setSpan(new ForegroundColorSpan(Color.GRAY), 0, c.remark.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				description.setSpan(new AbsoluteSizeSpan(14, true), 0, c.remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Each label sits at the same index as its company, so the dialog's checked
				// position maps straight back into companies.
				labels[i] = name.append("\n").append(description);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("选择公司");
			// selectedIndex marks the row that is checked when the dialog opens.
			builder.setSingleChoiceItems(labels, activity.selectedIndex, new CommissionDialogListener(activity)).create().show();
			return;
		}
	}

}
