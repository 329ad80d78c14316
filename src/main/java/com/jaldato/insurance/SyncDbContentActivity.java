/*
 * Shows the text passed in the sync_content extra in a single text view, with a close button
 * handled by a SyncDbCloseClickListener.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import com.jaldato.bdv8.R;

public class SyncDbContentActivity extends Activity {

	private Button closeButton;
	private TextView contentView;
	private String syncContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2130903123);
		
		// Read after setContentView but before the view is filled, so the extra's text is
		// displayed as soon as the screen opens.
		syncContent =getIntent().getStringExtra("sync_content");
		
		closeButton = (Button)findViewById(R.id.closeButton);
		contentView = (TextView)findViewById(R.id.syncContent);
		closeButton.setOnClickListener(new SyncDbCloseClickListener(this));
		
		contentView.setText(syncContent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
