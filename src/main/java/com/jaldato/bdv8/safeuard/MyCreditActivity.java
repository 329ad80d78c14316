/*
 * Shows the user's credit score, a web page of score rules and a list of score in/out records.
 * onCreate loads the page with the stored UID and starts a LoadDataTask whose results go to
 * MyCreditScoreCallback while a progress dialog is shown. onResume refreshes the score text, and
 * onPause cancels a load still running. When another screen returns with isConsumed set,
 * onActivityResult starts the load again.
 */
package com.jaldato.bdv8.safeuard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.ScoreInOut;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;

import java.util.ArrayList;

public class MyCreditActivity extends ActivitySupport {

	private Button backButton;
	WebView webView;
	private LoginConfig loginConfig;
	ScoreInOutAdapter scoreAdapter;
	private UserInfoStore userInfoStore = null;
	ArrayList<ScoreInOut> scoreList;
	ProgressDialog progressDialog;
	/**
	 * The same value is the first argument to LoadDataTask and the request code that
	 * onActivityResult matches.
	 */
	private final int consumedRequestCode = 6;
	private TextView creditText;
	private LoadDataTask loadTask;
	private Button consumedButton;
	private ListView scoreListView;
	private ResultCallback scoreCallback = new MyCreditScoreCallback(this);
	private View.OnClickListener backClickListener = new MyCreditBackClickListener(this);
	private View.OnClickListener consumedClickListener = new MyCreditConsumedOpener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_credit);
		userInfoStore = UserInfoStore.getInstance(this);
		progressDialog = getProgressDialog();
		loginConfig = LoginPreferences.getInstance(context).getConfig();
		creditText = (TextView) findViewById(R.id.credit_num);
		webView = (WebView) findViewById(R.id.score_rules);
		// JavaScript, cookies and script-opened windows are enabled for the rules page. Page
		// navigation is handled by MyCreditWebViewClient.
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
	    webView.setWebViewClient(new MyCreditWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
	    UserInfoStore.getInstance(this);
	    // The page is requested from the file_server string resource, with the stored user's UID
	    // appended as a query parameter.
	    webView.loadUrl(getString(R.string.file_server) + "/ALiPayPage/ScorePayPage.aspx?UID=" + UserInfoStore.loadUserInfo().UID);
		backButton = (Button) findViewById(R.id.leftBtn);
		consumedButton = (Button) findViewById(R.id.consumed);
		scoreListView = (ListView) findViewById(R.id.score_info);
		// The adapter starts with no items and is filled through scoreAdapter and scoreList, which
		// the callback can reach.
		scoreAdapter = new ScoreInOutAdapter(this,context);
		scoreListView.setAdapter(scoreAdapter);
		backButton.setOnClickListener(backClickListener);
		consumedButton.setOnClickListener(consumedClickListener);
		progressDialog.setTitle("请稍候");
		progressDialog.setMessage("正在获取积分明细...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
		loadTask = new LoadDataTask(this,scoreCallback);
		// The UID comes from the login config, while the page above uses the UID from
		// UserInfoStore.
		loadTask.execute(consumedRequestCode,this.loginConfig.getUID(),0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean handled = false;
	    // Back steps through the web page history first. Only when there is none does it reach
	    // super, which closes the screen. All other keys go straight to super.
	    if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK ) {
	    	webView.goBack();
	    	handled = true;
	    }
	    return handled || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The score is re-read on every resume, so a change made on another screen shows up on
		// return.
		creditText.setText((new StringBuilder(String.valueOf(UserInfoStore
				.loadUserInfo().score))).toString());
	}

	@Override
	protected void onPause(){
		super.onPause();
		// cancel(true) may interrupt the load. Because onResume does not restart it, a load
		// stopped here stays unfinished until another reload.
		if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
			loadTask.cancel(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean isConsumed = false;
		// With no result intent, for example when the user backs out, isConsumed stays false and
		// nothing reloads.
		if(data != null)
			isConsumed = data.getBooleanExtra("isConsumed", false);
		switch (requestCode) {
		case consumedRequestCode:
			if(resultCode == RESULT_OK && isConsumed){
				progressDialog.setTitle("请稍候");
				progressDialog.setMessage("正在获取积分明细...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
				// A new task is created because the earlier LoadDataTask instance cannot be
				// executed again.
				loadTask = new LoadDataTask(MyCreditActivity.this,
				 scoreCallback);
				loadTask.execute(consumedRequestCode,this.loginConfig.getUID(),0);
			}
			break;
		}
		
	}
}
