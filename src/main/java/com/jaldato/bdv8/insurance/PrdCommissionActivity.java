/*
 * Lists products for a chosen company. onCreate loads the companies from DataContainer, appends a
 * synthetic entry with a null code that stands for all of them, selects that entry and fills the
 * list through loadProducts. loadProducts turns the selected company's code into a where clause,
 * queries the products and hands them to ResultAdapter. showCompanyDialog lets the user pick
 * another company, with selectedIndex marking the checked row; the button, layout, item and
 * selection handlers live in separate listener classes.
 */
package com.jaldato.bdv8.insurance;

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
import com.jaldato.bdv8.adapter.ResultAdapter;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

public class PrdCommissionActivity extends Activity {
	private ResultAdapter adapter;
	private Button selectButton;
	private ListView productList;
	private RelativeLayout companyLayout;

	ImageView emptyIcon;

	TextView companyNameView;

	/**
	 * Position of selectedCompany in companies, used as the preselected row of the company dialog.
	 */
	int selectedIndex = 0;
	private DataContainer dataContainer;
	DataContainer.Company selectedCompany = null;
	/**
	 * Companies from DataContainer followed by the synthetic all-companies entry at the end;
	 * elements are cast to DataContainer.Company wherever they are read.
	 */
	ArrayList<Object> companies;
	ArrayList<Object> products;
	
	/**
	 * The listener objects are created with this activity before onCreate runs and are attached to
	 * the views only in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	


	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	private View.OnClickListener layoutClickListener = new LayoutClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.prd_commission_activity);
        dataContainer = DataContainer.getInstance(this);
        selectButton = (Button) this.findViewById(R.id.select_button);
        emptyIcon = (ImageView) this.findViewById(R.id.select_empty_icon);
        companyNameView = (TextView) this.findViewById(R.id.select_company_name);
        companyLayout = (RelativeLayout) this.findViewById(R.id.select_company_layout);

        productList = (ListView) this.findViewById(R.id.product_list_view);

        selectButton.setOnClickListener(buttonClickListener);

        companyLayout.setOnClickListener(layoutClickListener);
        
        adapter = new ResultAdapter(this);

        productList.setAdapter(adapter);

        productList.setOnItemClickListener(itemClickListener);
        // queryCompaniesWhere receives an empty filter string here.
        companies = dataContainer.queryCompaniesWhere("");
        
    	DataContainer.Company allCompany = new DataContainer.Company();
        allCompany.name = "全部";
    	allCompany.description = "包括以上所有公司";
    	// A null code is what loadProducts treats as no company filter.
    	allCompany.code = null;
    	companies.add(allCompany);

        if (companies.size() > 0) {
    		// The appended entry is always last, so the last index selects it and the dialog opens
    		// with it checked.
    		selectedIndex = companies.size()-1;
        	allCompany = (DataContainer.Company)companies.get(companies.size()-1);
            selectedCompany = allCompany;

    		emptyIcon.setVisibility(View.GONE);
    	    companyNameView.setVisibility(View.VISIBLE);
            companyNameView.setText("全部");

        } else {
        	finish();
        	Toast.makeText(this, "请检查是否打开公司", Toast.LENGTH_LONG).show();
        	startActivity(new Intent(this, CompanySettingAcitvity.class));
        }
        this.loadProducts();
    	
    	
    }
    
    
    
    final void loadProducts() {
    	// Needs selectedCompany to be set; onCreate assigns it before its call to loadProducts.
    	String code = selectedCompany.code;

    	if (products == null) {
    		products = new ArrayList<Object>();
    	} else {
    		products.clear();
    	}

    	String where = "where ";
    	// Code "A1" gives where ICC="A1" AND IsOnLineSales=1; the null code of the all-companies
    	// entry gives where IsOnLineSales=1, keeping only the online-sales filter.
    	if (code != null && !code.equals("0")) {
    		where += "ICC=\"" + code + "\" AND IsOnLineSales=1";
    	} else if (code == null) {
    		where += "IsOnLineSales=1";
    	}

    	// The query result replaces the products list, and setItems then hands that new list to
    	// the adapter.
    	products = dataContainer.queryProducts(where, false, false);

    	adapter.setItems(products);

    	// Any selection made in the previous product list is dropped along with it.
    	adapter.clearSelection();
//设置当前列表的类型
    	adapter.setMode(1);

    	// notifyDataSetChanged comes last so the ListView redraws once with the new items, the
    	// cleared selection and the mode.
    	adapter.notifyDataSetChanged();

   
    }

    // Shows the company list as a single-choice dialog, each item with a bold name and a smaller grey description
    void showCompanyDialog() {
    	// Does nothing when companies is null or empty.
    	if (companies != null && companies.size() > 0) {
    		Spanned[] items = new Spanned[companies.size()];
    		for (int i = 0; i < companies.size(); i++) {
    			DataContainer.Company company = (DataContainer.Company) companies.get(i);
    			SpannableStringBuilder nameText = new SpannableStringBuilder(company.name);
    			ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.BLACK);
    			StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
    			nameText.setSpan(nameColor, 0, company.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    			nameText.setSpan(nameStyle, 0, company.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    			// AbsoluteSizeSpan with true takes dip units: names at 18dp here, descriptions at
    			// 14dp below.
    			nameText.setSpan(new AbsoluteSizeSpan(18, true), 0, company.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			SpannableStringBuilder descriptionText = new SpannableStringBuilder(company.description);
    			descriptionText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, company.description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    			descriptionText.setSpan(new AbsoluteSizeSpan(14, true), 0, company.description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			// Name and description are joined by a newline, and each keeps its own spans, so
    			// every row shows two differently styled lines.
    			items[i] = nameText.append("\n").append(descriptionText);
    		}
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("选择公司");
    		// selectedIndex marks the checked row; what a tap does is handled by
    		// CommissionCompanySelectListener.
    		builder.setSingleChoiceItems(items, selectedIndex, new CommissionCompanySelectListener(this)).create().show();
    	}
    }
}
