/*
 * Shows the account tab: score, remaining days, the app version name and an update hint, with each
 * row wired to its own listener. UpdateReceiver is registered in onCreate and unregistered in
 * onDestroy. It reacts to the upgrade broadcast from MainTablesActivity and to
 * need_update_selfinfo. onResume repeats the same refresh from UserManager and DataContainer, so
 * the hint shows even when the broadcast came while this activity was not registered. The back key
 * asks for confirmation through confirmExit.
 */
package com.jaldato.bdv8.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.AppVersionInfo;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.UserSelfInfo;

public class SafeguardActivity extends ActivitySupport {

	private RelativeLayout headerLayout;
	private RelativeLayout scoreLayout;
	private RelativeLayout upgradeLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout logoutLayout;
	private Button logoutButton;
	private TextView nameText;
	private TextView scoreText;
	private TextView remainDaysText;

	private UserSelfInfo userSelfInfo;

	private DataContainer dataContainer = null;
	private UserManager userInfoManager = null;
	private UpdateReceiver updateReceiver = null;
	/**
	 * Set from the broadcast extra or from DataContainer in onResume.
	 */
	AppVersionInfo appVersionInfo = null;

	private View.OnClickListener headerClickListener = new AppUpdateClickListener(this);

	private LoginConfig loginConfig;
	private View.OnClickListener scoreClickListener = new AppWebChargeClickListener(this);

	private View.OnClickListener upgradeClickListener = new DataBackupsClickListener(this);

	private View.OnClickListener helpClickListener = new SafeguardOpenRecoverListener(this);

	private View.OnClickListener aboutClickListener = new SafeguardOpenAboutListener(this);

	private View.OnClickListener logoutLayoutListener = new SafeguardOpenScorePayListener(this);

	private View.OnClickListener logoutButtonListener = new SafeguardLogoutListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safeguard_activity);

		dataContainer = DataContainer.getInstance(this);
		userInfoManager = UserManager.getInstance(this);
		loginConfig = LoginPrefs.getInstance(context).getConfig();
		headerLayout = (RelativeLayout) findViewById(R.id.rlayout_header);
		scoreLayout = (RelativeLayout) findViewById(R.id.rlayout_score);
		upgradeLayout = (RelativeLayout) findViewById(R.id.rlayout_upgrade);
		helpLayout = (RelativeLayout) findViewById(R.id.rlayout_help);
		aboutLayout = (RelativeLayout) findViewById(R.id.rlayout_about);
		logoutLayout = (RelativeLayout) findViewById(R.id.rlayout_logout);
		nameText = (TextView) findViewById(R.id.tv_name);
		scoreText = (TextView) findViewById(R.id.tv_score);
		remainDaysText = (TextView) findViewById(R.id.tv_remain);
		logoutButton = (Button) findViewById(R.id.btn_do_logout);

		// Each row is wired only if the layout contains it.
		if (null != headerLayout) {
			headerLayout.setOnClickListener(headerClickListener);
		}
		 if (null != scoreLayout) {
			 scoreLayout.setOnClickListener(scoreClickListener);
		 }
		if (null != upgradeLayout) {
			upgradeLayout.setOnClickListener(upgradeClickListener);
		}
		if (null != helpLayout) {
			helpLayout.setOnClickListener(helpClickListener);
		}
		if (null != aboutLayout) {
			aboutLayout.setOnClickListener(logoutLayoutListener);
		}
		if (null != logoutLayout) {
			logoutLayout.setOnClickListener(aboutClickListener);
		}
		if (null != logoutButton) {
			logoutButton.setOnClickListener(logoutButtonListener);
		}

		// nameText shows the app's version name.
		nameText.setText(DataContainer.getAppVersionName());

		// Registered here and unregistered in onDestroy, so the registration lasts exactly as long
		// as the activity.
		updateReceiver = new UpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_app_need_upgrade");
		filter.addAction("need_update_selfinfo");
		registerReceiver(updateReceiver, filter);

	}

	private final class UpdateReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The filter admits only these two actions, so getAction is one of them here.
			if (intent.getAction().equals("action_app_need_upgrade")) {
				appVersionInfo = (AppVersionInfo) intent.getSerializableExtra("need_upgrade");
				ImageView hintUpdate = (ImageView) findViewById(R.id.hint_update);
				hintUpdate.setVisibility(View.VISIBLE);
			} else if (intent.getAction().equals("need_update_selfinfo")) {
				userSelfInfo = UserManager.getUserSelfInfo();

				scoreText.setText(String.valueOf(userSelfInfo.score));
				// Example: 15 remaining days gives the first color, while 16 gives the second.
				if (userSelfInfo.remainDays <= 15) {
					remainDaysText.setTextColor(Color.parseColor("#B22222"));
				} else {
					remainDaysText.setTextColor(Color.parseColor("#6E6E6E"));
				}
				remainDaysText.setText(String.valueOf(userSelfInfo.remainDays));
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the receiver's refresh, so the values are current even without a broadcast.
		userSelfInfo = UserManager.getUserSelfInfo();

		scoreText.setText(String.valueOf(userSelfInfo.score));
		if (userSelfInfo.remainDays <= 15) {
			remainDaysText.setTextColor(Color.parseColor("#B22222"));
		} else {
			remainDaysText.setTextColor(Color.parseColor("#6E6E6E"));
		}
		remainDaysText.setText(String.valueOf(userSelfInfo.remainDays));

		appVersionInfo = dataContainer.getAppVersionInfo();
		// Nothing is stored until VersionCheckTask finds a newer version, hence the null check.
		if (null != appVersionInfo && appVersionInfo.isNeedUpgrade) {
			ImageView hintUpdate = (ImageView) findViewById(R.id.hint_update);
			hintUpdate.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(updateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed after confirmExit by returning true; every other key goes to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			confirmExit();
		} else
			return super.onKeyDown(keyCode, event);
		return true;
	}

}
