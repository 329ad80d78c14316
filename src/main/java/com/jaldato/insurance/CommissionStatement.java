/*
 * Shows the commission statement for one insurance product chosen by the caller. onCreate looks
 * the product up from the "prodCode" intent extra, finds its company with a where-clause on the
 * company code, loads the product's distinct payment modes into codes, and titles the screen
 * "company：product short name". The back button finishes through FinishClickListener, and a
 * user-habit record is uploaded on each creation.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

import java.util.ArrayList;

public class CommissionStatement extends Activity {

	private Button backButton;
	private TextView titleView;
	private ListView listView;
	
	private CommissionStatementAdapter adapter ;
	
	ArrayList<Object> items = null;
	ArrayList<String> codes = null;
	private DataContainer.Company product;
	DataContainer.SafeKind selectedProduct;
	
	DataContainer dataContainer;
	
    private View.OnClickListener clickListener = new FinishClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_commission_statement_activity);
        
        dataContainer = DataContainer.getInstance(this);
        
		titleView = (TextView)findViewById(R.id.comm_statement_product_name);
		backButton = (Button)findViewById(R.id.back);
		listView = (ListView)findViewById(R.id.comm_statement_list);		
		
		backButton.setOnClickListener(clickListener);
		adapter = new CommissionStatementAdapter(this, this, (byte) 0);
		listView.setAdapter(adapter);
		
		Intent intent = getIntent();
		String prodCode = intent.getStringExtra("prodCode");
		selectedProduct = dataContainer.getSafeKind(prodCode, false, false, false);
		// The company code is wrapped in double quotes inside the clause; for example code ABC
		// gives where ICC="ABC".
		String where = "where ICC=\""+selectedProduct.companyCode+"\"";
		product = (DataContainer.Company) dataContainer.queryCompany(where);
		codes = dataContainer.queryDistinctPaymodes(selectedProduct.productCode);
		
		// The title is set only when both lookups returned an object; otherwise the layout's own
		// text stays.
		if(product != null && selectedProduct!=null){
			String title = product.name+"："+selectedProduct.shortName;
			titleView.setText(title);
		}
		UserHabitStatistic.getInstance(this).uploadUserHabit(4, 2, 1);


    }
}
