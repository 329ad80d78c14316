/*
 * Lets the user review the company list and switch all companies on or off at once. onCreate loads
 * companies with queryCompanies(1), wires the back and toggle-all listeners, which both hold this
 * activity, and attaches a CompanyListAdapter built with it.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

public class CompanySettingAcitvity extends Activity {
	private Button backButton;
	private ListView listView;
	CompanyListAdapter adapter;
	Button toggleButton;
	ArrayList<Object> companies = new ArrayList<Object>();
	
	CompanySyncTask helper;
	
	private View.OnClickListener backListener = new CompanySettingFinishClickListener(this);
	private View.OnClickListener toggleListener = new ToggleAllClickListener(this);
	
	DataContainer dataContainer;
	int toggleState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_company_activity);
		dataContainer = DataContainer.getInstance(this);
		toggleState = DataContainer.getCompanyIsOpen();
		
		companies = dataContainer.queryCompanies(1);
		
		backButton = (Button)findViewById(R.id.back);
		toggleButton = (Button)findViewById(R.id.company_turnall);
		listView = (ListView)findViewById(R.id.company_list);
		// A stored state of 1 means companies are currently open, so the button offers "全关" (all
		// off); any other value makes it offer "全开" (all on).
		if(toggleState == 1)
			toggleButton.setText("全关");
		else
			toggleButton.setText("全开");
		
		backButton.setOnClickListener(backListener);
		toggleButton.setOnClickListener(toggleListener);
		adapter = new CompanyListAdapter(this, this);
		listView.setAdapter(adapter);
	}   

}
