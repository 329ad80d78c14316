/*
 * Screen for searching peers, with an input field, a search button and a back button.
 * SearchClickListener and FinishSearchClickListener are bound to this activity, and searchInput is
 * package-visible so the search listener can read the typed text.
 */
package com.jaldato.app.partnergroup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;

/**
 * 查找同行
 * 
 */
public class SearchPeerActivity extends ActivitySupport {

	EditText searchInput;
	private Button backButton;
	private Button searchButton;

	/**
	 * Both listeners are built at field initialisation with this activity, so onCreate only
	 * attaches them to the buttons.
	 */
	private View.OnClickListener backListener = new FinishSearchClickListener(this);
	private View.OnClickListener searchListener = new SearchClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook_search);
		backButton = (Button) findViewById(R.id.back_btn);
		searchButton = (Button) findViewById(R.id.addressbook_search_btn);
		searchInput = (EditText) findViewById(R.id.addressbook_search_et);
		searchButton.setOnClickListener(searchListener);
		backButton.setOnClickListener(backListener);
	}

}
