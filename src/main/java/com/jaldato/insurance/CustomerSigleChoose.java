/*
 * Lets the user pick one customer category from a single-choice list. The caller passes an int
 * "man" extra, defaulting to 0, that selects which kinds queryCustomerKinds returns, and a "title"
 * extra shown in the header; the back and confirm listeners both hold this activity.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

public class CustomerSigleChoose extends Activity {
	private Context context;
	private Button backButton, confirmButton;
	private TextView titleView;
	ListView listView;
	private CustomerChooseAdapter adapter;
	ArrayList<Object> items = null;
	private int manType = 0 ;
	private DataContainer dataContainer = null;
	private View.OnClickListener backListener = new CustomerSingleChooseCloseListener(this);
	private View.OnClickListener confirmListener = new CustomerSelectConfirmListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_single_select_activity);
		context  = this;
		dataContainer = DataContainer.getInstance(context);
		listView = (ListView)findViewById(R.id.customer_select_list);
		backButton = (Button) findViewById(R.id.back);
		confirmButton = (Button)findViewById(R.id.confirm);
		titleView = (TextView)findViewById(R.id.customer_select_title);
		backButton.setOnClickListener(backListener);
		confirmButton.setOnClickListener(confirmListener);
		adapter = new CustomerChooseAdapter(this, context);
		listView.setAdapter(adapter);
		// Single-choice mode keeps at most one row checked at a time.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		items = new ArrayList<Object>();
		manType = this.getIntent().getIntExtra("man", 0);
		String title = this.getIntent().getStringExtra("title");
		titleView.setText(title);
		// This replaces the empty list made a few lines above with the query result, so the
		// adapter is notified afterwards to redraw.
		items = DataContainer.queryCustomerKinds(manType);
		
		adapter.notifyDataSetChanged();
	}
}
