/*
 * Shows a static explanation screen from the conews_explain layout, whose back button closes it
 * through ConewsExplainCloseListener, which is given this activity.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.jaldato.bdv8.R;

public class ConewsExplain extends Activity {
	private Button backButton;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.conews_explain);
	        
	        backButton = (Button)findViewById(R.id.back);
	        backButton.setOnClickListener(new ConewsExplainCloseListener(this));
	    }
}
