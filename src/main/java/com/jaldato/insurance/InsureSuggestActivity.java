/*
 * Shows a proposal page in a WebView, built from the file server's CpdDmt.aspx for the product id
 * in the "PID" extra. The title is the "to_username" extra followed by a fixed suffix. The back
 * and action buttons are handled by SuggestBackClickListener and ShareSuggestClickListener, which
 * receive this activity. The "age" and "gender" extras are read into package-visible fields.
 */
package com.jaldato.insurance;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;

public class InsureSuggestActivity extends BaseWebViewActivity {

	WebView webView4;
	String url;
	String toUsername;
	String gender;
	String age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives null. A null recipient name becomes "null" in the title, and a
		// null PID becomes "null" in the URL.
		pid = getIntent().getStringExtra("PID");

		toUsername = getIntent().getStringExtra("to_username");
		age = getIntent().getStringExtra("age");
		gender = getIntent().getStringExtra("gender");
		setContentView(R.layout.activity_insure_suggest);

		backButton = (Button) findViewById(R.id.btn_return);
		titleView = (TextView) findViewById(R.id.title_view);
		webView4 = (WebView) findViewById(R.id.id_webview);
		actionButton = (Button) findViewById(R.id.btn_action);

		// A PID of "A1" gives the file_server value followed by "/CpdDmt.aspx?PID=A1".
		url = getString(R.string.file_server) + "/CpdDmt.aspx?PID=" + pid;

		titleView.setText(toUsername + "投保建议书");

		webView4.getSettings().setJavaScriptEnabled(true);
		webView4.getSettings().setUseWideViewPort(true);
		webView4.getSettings().setLoadWithOverviewMode(true);
		webView4.setWebViewClient(new SuggestWebViewClient(this));

		webView4.loadUrl(url);

		backButton.setOnClickListener(backClick);
		actionButton.setOnClickListener(actionClick);

	}

	/**
	 * Both listeners are created at construction, so they exist when onCreate registers them.
	 */
	private View.OnClickListener backClick = new SuggestBackClickListener(this);

	private View.OnClickListener actionClick = new ShareSuggestClickListener(this);

	private Button actionButton;
	private Button backButton;
	private TextView titleView;

	private String pid;

}
