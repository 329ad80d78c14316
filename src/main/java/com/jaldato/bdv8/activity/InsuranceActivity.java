/*
 * Serves as the insurance menu: each tile or the settings button opens its screen or shows a
 * message. Every click goes through one onClick that compares the clicked view by identity. Each
 * onResume sends a SoapTask for the current user's UID, with the reply delivered to
 * statisticsListener. The guoFu tile depends on two pieces of state read at tap time, the stored
 * user's remainDays and the status field. Back is consumed and passed to handleBack.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.insurance.Conews;
import com.jaldato.insurance.GroupSuggestWebActivity;
import com.jaldato.insurance.GuoFuBaoAcitvity;
import com.jaldato.insurance.InsuranceProductWebAcitvity;
import com.jaldato.insurance.ProductSettingAcitvity;
import com.jaldato.insurance.ProposaClassicActivity;
import com.jaldato.bdv8.util2.SoapResultCallback;
import com.jaldato.bdv8.util2.SoapTask;
import com.jaldato.bdv8.dialog.AlertDialogs;

public class InsuranceActivity extends ActivitySupport implements View.OnClickListener {
	private RelativeLayout productLayout, classicLayout, newsLayout, comingSoonLayout, groupLayout;
	RelativeLayout guoFuLayout;
	private Button settingButton;
	private UserSelfInfo userInfo;
	private UserInfoStore userManager;
	private boolean inited = false;
	/**
	 * Starts at 0 and is package-visible; the guoFu tile opens its screen only while it equals 1.
	 */
	int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancemenu_view);

		userManager = UserInfoStore.getInstance(this);
		// The user is read once here for the UID sent in onResume; the guoFu branch reloads it on
		// each tap.
		userInfo = userManager.loadUserInfo();
		settingButton = (Button) findViewById(R.id.settings_button);
		productLayout = (RelativeLayout) findViewById(R.id.products_layout);//产品
		classicLayout = (RelativeLayout) findViewById(R.id.classic_layout);//经典方案
		newsLayout = (RelativeLayout) findViewById(R.id.news_layout);//资讯
		guoFuLayout = (RelativeLayout) findViewById(R.id.guoFu_layout);
		comingSoonLayout = (RelativeLayout) findViewById(R.id.comingSoon_layout);//敬请期待
		groupLayout=(RelativeLayout) findViewById(R.id.group_layout);
		settingButton.setOnClickListener(this);
		productLayout.setOnClickListener(this);
		classicLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		guoFuLayout.setOnClickListener(this);
		comingSoonLayout.setOnClickListener(this);
		groupLayout.setOnClickListener(this);
	}

	private SoapResultCallback statisticsListener = new ModeSelectCallback(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first, so the request repeats each
		// time.
		new SoapTask(this, statisticsListener).execute(33, userInfo.UID);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v == productLayout) {
			startActivity(new Intent(InsuranceActivity.this, InsuranceProductWebAcitvity.class));
			UserHabitStatistic.getInstance(context).uploadUserHabit(2, 0, 1);
		} else if (v == classicLayout) {
			startActivity(new Intent(InsuranceActivity.this, ProposaClassicActivity.class));
		} else if (v == newsLayout) {
			startActivity(new Intent(InsuranceActivity.this, Conews.class));
		}else if(v==groupLayout){
			Intent intent =new Intent();
			intent.setClass(InsuranceActivity.this, GroupSuggestWebActivity.class);
			startActivity(intent);
		} else if (v == guoFuLayout) {
			// Reloaded here so remainDays reflects the store at tap time rather than at onCreate.
			userInfo = userManager.loadUserInfo();
			// Days are checked before status. remainDays 0 shows the zero-days toast whatever
			// status is, and remainDays 5 with status 0 shows the locked alert. remainDays 5 with
			// status 1 opens the screen and uploads a habit record.
			if (userInfo.remainDays > 0) {
				if (status == 1) {
					startActivity(new Intent(InsuranceActivity.this, GuoFuBaoAcitvity.class));
					UserHabitStatistic.getInstance(context).uploadUserHabit(4, 0, 1);
				} else {
					AlertDialogs.showAlert(InsuranceActivity.this, "提示", "您的网销资格已被锁定，请与远航公司联系！", android.R.drawable.ic_dialog_alert);
				}
			} else {
				Toast.makeText(InsuranceActivity.this, "您的剩余使用天数为0！", Toast.LENGTH_LONG).show();
			}
		}else if(v == comingSoonLayout){
			Toast.makeText(InsuranceActivity.this,"尚在搭建产险网销平台，敬请期待。", Toast.LENGTH_LONG).show();
		}else if (v == settingButton) {
			startActivity(new Intent(InsuranceActivity.this, ProductSettingAcitvity.class));
		}

	}
}
