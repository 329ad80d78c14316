/*
 * Shows a fixed explanation layout whose back button is handled by a ConewsBackListener built with
 * this activity.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.jaldato.bdv8.R;

public class ConewsExplain extends Activity {

	private Button backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.connews_explain);
		
		backButton = (Button) findViewById(R.id.BackButton);
		
		backButton.setOnClickListener(new ConewsBackListener(this));
	}

}
