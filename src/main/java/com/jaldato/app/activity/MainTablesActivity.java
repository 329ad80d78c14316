/*
 * Hosts the four main tabs after login and routes the dialogs about updates. onCreate forwards a
 * forced-logout launch to LoginActivity, loads system messages when arriving from registration,
 * builds the tabs from tabTitles, lets the bottom RadioGroup switch them, and starts
 * UpgradeCheckTask in the background. showSoftUpdateDialog and showSyncDialog take this activity
 * as a parameter; only the first returns through onActivityResult, where request 3 leads to
 * AppUpdateActivity and request 2 to ProductSettingAcitvity. Destroying this activity logs the
 * user out through the application.
 */
package com.jaldato.app.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BDV8Application;
import com.jaldato.bdv8.activity.CustomerActivity;
import com.jaldato.bdv8.activity.InsuranceActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.chat.activity.ConflictLoginDlg;
import com.jaldato.chat.activity.ConflictSoftDlg;
import com.jaldato.bdv8.im.model.AppVersionInfo;
import com.jaldato.bdv8.im.model.DatabaseVersion;
import com.jaldato.bdv8.im.model.LocalDatabaseVersion;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.insurance.ProductSettingAcitvity;
import com.jaldato.bdv8.safeuard.AppUpdateActivity;

import java.util.ArrayList;

public class MainTablesActivity extends TabActivity {
	
	TabHost tabHost;
	/**
	 * 底部标签的标题
	 * */
	final String[] tabTitles = {"PartnerGroup", "Customer", "Insurance", "Safeguard"};
	DataContainer dataContainer = null;
	private LoginConfig loginConfig;	
	/**
	 * 请求码
	 * */
	private final int appUpdateRequest = 2;
	/**
	 * 请求码
	 * */
	private final int productSettingRequest = 3;
	
	SyncCheckTask syncCheckTask = null;
	private ResultCallback sysMessageCallback;
	/**
	 * 标签切换监听器
	 * */
	private RadioGroup.OnCheckedChangeListener mainTabCheckListener;
	
	Context context = null;
	AppVersionInfo appVersionInfo = null;
	ArrayList<DatabaseVersion> databaseVersions;
	LocalDatabaseVersion localDatabaseVersion;
	
	public MainTablesActivity(){
		super();
		appVersionInfo = null;
		
		sysMessageCallback = new SysMessageResultCallback(this);
		mainTabCheckListener = new MainTabCheckListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		//判断是否是从其他页面强制退出
		if(getIntent().getBooleanExtra("force_logout", false)){
			//直接进入登录页面
			Intent it = new Intent();
			it.putExtra("force_logout", true);
			it.putExtra("body", getIntent().getStringExtra("body"));
			it.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(it);
			// finish() only schedules the close, so the rest of onCreate still runs for this
			// instance.
			finish();
		}
		
		//判断是否是注册后跳转过来的
		if(getIntent().getBooleanExtra("just_register", false)){
			// Runs only when LoginActivity forwarded a successful registration; the task's results
			// go to sysMessageCallback.
			new LoadDataTask(this, sysMessageCallback).execute(12, 0, 0);
		}
		
		setContentView(R.layout.main_tables);
		
		dataContainer = DataContainer.getInstance(this);
		loginConfig = LoginPreferences.getInstance(this).getConfig();
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost.newTabSpec(tabTitles[0])
				.setIndicator(tabTitles[0])
				.setContent(new Intent(this, PartnerGroupActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(tabTitles[1])
        		.setIndicator(tabTitles[1])
        		.setContent(new Intent(this, CustomerActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(tabTitles[2])
        		.setIndicator(tabTitles[2])
        		.setContent(new Intent(this, InsuranceActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(tabTitles[3])
        		.setIndicator(tabTitles[3])
        		.setContent(new Intent(this, SafeguardActivity.class)));
        
        // Starts on the first tab; the RadioGroup listener set below handles later switches.
        tabHost.setCurrentTab(0);
        RadioGroup mainTabs = (RadioGroup) findViewById(R.id.tab_main);
        mainTabs.setOnCheckedChangeListener(mainTabCheckListener);
        
        Intent intent = new Intent(getApplicationContext(), MainTablesActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
		loginIntent.removeCategory(Intent.CATEGORY_LAUNCHER);
		
		AsyncTaskRunner.executeTask(new UpgradeCheckTask(this, (byte) 0));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BDV8Application) getApplication()).logout();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case appUpdateRequest://数据库同步确认返回
			// The static isActive flag together with FLAG_ACTIVITY_SINGLE_TOP keeps a second
			// settings screen from opening on top of a running one; databaseVersions goes along as
			// the sync_dblist extra.
			if(resultCode == RESULT_OK &&
				!ProductSettingAcitvity.isActive){
				//跳转子数据库选择界面
				Intent intent = new Intent(this, ProductSettingAcitvity.class);
				intent.putExtra("check_result", "1");
				intent.putExtra("sync_dblist", databaseVersions);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			break;
			
		case productSettingRequest://软件升级确认返回
			// Request 3 is the code used by showSoftUpdateDialog, so confirming that dialog opens
			// AppUpdateActivity.
			if(resultCode == RESULT_OK){
				Intent intent = new Intent(this, AppUpdateActivity.class);
				startActivity(intent);
			}
			break;
			
		default:
			break;
		}//switch
		
	}
	
	static void startNoticeThread(MainTablesActivity activity, String title, String body){
		// Each call starts a separate thread, so repeated calls run concurrently.
		new AdminMessageSendThread(activity, title, body).start();
	}
	
	/**
	 * 弹出软件升级提示，结果由onActivityResult处理
	 * */
	static void showSoftUpdateDialog(MainTablesActivity activity, String title, String body){
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("body", body);
		intent.putExtra("which", 2);
		intent.setClass(activity.getApplicationContext(), ConflictSoftDlg.class);
		// The literal 3 equals productSettingRequest, which is how the reply reaches the matching
		// case in onActivityResult.
		activity.startActivityForResult(intent, 3);
	}
	
	static void showSyncDialog(MainTablesActivity activity, String title, String body){
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("body", body);
		intent.putExtra("sync_dblist", activity.databaseVersions);
		intent.putExtra("which", 1);
		intent.setClass(activity.getApplicationContext(), ConflictLoginDlg.class);
		// Started without a request code, so its outcome does not come back through
		// onActivityResult; which is 1 here, against 2 in the update dialog.
		activity.startActivity(intent);
	}

}
