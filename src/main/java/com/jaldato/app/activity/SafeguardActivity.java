/*
 * Account and maintenance tab. onCreate binds six option rows and the logout button to listener
 * classes that receive this activity, shows the app version name and registers
 * SafeguardUpdateReceiver for upgrade and self-info actions. onResume re-reads the user's info to
 * show the score and remaining days, colouring the days red at 15 or fewer, and reveals the
 * new-version icon when DataContainer reports that an upgrade is needed. onDestroy unregisters the
 * receiver registered in onCreate.
 */
package com.jaldato.app.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.AppUpdateClickListener;
import com.jaldato.bdv8.activity.AppWebChargeClickListener;
import com.jaldato.bdv8.activity.DataBackupsClickListener;
import com.jaldato.bdv8.activity.SafeguardLogoutListener;
import com.jaldato.bdv8.activity.SafeguardOpenAboutListener;
import com.jaldato.bdv8.activity.SafeguardOpenRecoverListener;
import com.jaldato.bdv8.activity.SafeguardOpenScorePayListener;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.AppVersionInfo;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;

public class SafeguardActivity extends ActivitySupport {
	
	/**
	 * 程序升级布局
	 * */
	private RelativeLayout appUpdateLayout;
	/**
	 * Web缴费布局
	 * */
	private RelativeLayout webChargeLayout;
	/**
	 * 数据备份布局
	 * */
	private RelativeLayout dataBackupLayout;
	/**
	 * 数据恢复布局
	 * */
	private RelativeLayout dataRecoverLayout;
	/**
	 * 积分支付布局
	 * */
	private RelativeLayout scorePayLayout;
	/**
	 * 关于布局
	 * */
	private RelativeLayout aboutLayout;
	/**
	 * 程序版本号文本
	 * */
	private TextView versionText;
	TextView scoreText;
	TextView remainDaysText;
	private Button logoutButton;
	private LoginConfig loginConfig;
	
	private DataContainer dataContainer = null;	
	UserInfoStore userInfoStore = null;
	UserSelfInfo selfInfo;
	private SafeguardUpdateReceiver updateReceiver = null;
	/**
	 * Public, and reassigned from DataContainer on each onResume; it may be null, which onResume
	 * checks.
	 */
	public AppVersionInfo appVersionInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safeguard_activity);
		
		dataContainer = DataContainer.getInstance(this);
		userInfoStore = UserInfoStore.getInstance(this);
		loginConfig = LoginPreferences.getInstance(context).getConfig();
		
		appUpdateLayout = (RelativeLayout) findViewById(R.id.app_update_layout);
		webChargeLayout = (RelativeLayout) findViewById(R.id.web_charge_layout);
		dataBackupLayout = (RelativeLayout) findViewById(R.id.data_backup_layout);
		dataRecoverLayout = (RelativeLayout) findViewById(R.id.data_recover_layout);
		scorePayLayout = (RelativeLayout) findViewById(R.id.score_pay_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_btn);
		versionText = (TextView) findViewById(R.id.app_version);
		scoreText = (TextView)findViewById(R.id.score_text);
		remainDaysText = (TextView)findViewById(R.id.remain_days_text);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		
		// Each view is null-checked, so a layout without that row leaves it unbound instead of
		// failing.
		if(appUpdateLayout != null){
			appUpdateLayout.setOnClickListener(appUpdateListener);
		}
		if(webChargeLayout != null){
			webChargeLayout.setOnClickListener(webChargeListener);
		}
		if(dataBackupLayout != null){
			dataBackupLayout.setOnClickListener(dataBackupListener);
		}
		if(dataRecoverLayout != null){
			dataRecoverLayout.setOnClickListener(dataRecoverListener);
		}
		if(scorePayLayout != null){
			scorePayLayout.setOnClickListener(scorePayListener);
		}
		if(aboutLayout != null){
			aboutLayout.setOnClickListener(aboutListener);
		}
		if(logoutButton != null){
			logoutButton.setOnClickListener(logoutListener);
		}
		
		versionText.setText(DataContainer.getAppVersionName());
		updateReceiver = new SafeguardUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_app_need_upgrade");
		filter.addAction("need_update_selfinfo");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(updateReceiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-read on every resume, so values changed while the screen was hidden are shown.
		selfInfo = userInfoStore.loadUserInfo();
		// Appending to a StringBuilder turns the value into text for setText; an int passed
		// directly would be treated as a string resource id.
		scoreText.setText(new StringBuilder().append(selfInfo.score));
		//设置给用户期限
		if(selfInfo.remainDays <= 15){
			remainDaysText.setTextColor(Color.parseColor("#B22222"));
		}else{
			remainDaysText.setTextColor(Color.parseColor("#6E6E6E"));
		}
		remainDaysText.setText(new StringBuilder().append(selfInfo.remainDays));
		//显示版本更新
		appVersionInfo = dataContainer.getAppVersionInfo();
		if(appVersionInfo != null && appVersionInfo.isNeedUpgrade){
			//显示更新图标
			ImageView imageView = (ImageView) findViewById(R.id.version_new_imgview);
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//注销接收器
		unregisterReceiver(updateReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and sent to handleBack, so the default handling that would finish this
		// tab does not run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * These listeners are set by field initialisers during construction, so they exist before
	 * onCreate attaches them.
	 */
	private View.OnClickListener appUpdateListener = new AppUpdateClickListener(this);
	
	private View.OnClickListener webChargeListener = new AppWebChargeClickListener(this);
	
	private View.OnClickListener dataBackupListener = new DataBackupsClickListener(this);
	
	private View.OnClickListener dataRecoverListener = new SafeguardOpenRecoverListener(this);
	
	private View.OnClickListener aboutListener = new SafeguardOpenAboutListener(this);
	
	private View.OnClickListener scorePayListener = new SafeguardOpenScorePayListener(this);
	
	private View.OnClickListener logoutListener = new SafeguardLogoutListener(this);
	
}
