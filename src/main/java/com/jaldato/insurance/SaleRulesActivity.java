/*
 * Shows the sales-rules screen and wires two listeners, built at field initialization with this
 * activity: one on the close button and one on the commission button.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import com.jaldato.bdv8.R;

/** 销售法规 */
public class SaleRulesActivity extends Activity {
	
	private Button backButton;
	private Button nextButton;
	private View.OnClickListener backClickListener = new SaleRulesCloseListener(this);
	private View.OnClickListener nextClickListener = new SaleRulesCommissionListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the neighbouring screens, no title feature is requested, so the window keeps its
		// default title bar.
		setContentView(2130903112);
		
		backButton = (Button)findViewById(R.id.closeButton);
		nextButton = (Button)findViewById(R.id.saleRuleCommission);
		backButton.setOnClickListener(backClickListener);
		nextButton.setOnClickListener(nextClickListener);
		
		
		
		
	}
}
