/*
 * Shows a menu screen with seven clickable rows and a back button. Each of these is wired to a
 * listener object built with this activity. onCreate gets the DataContainer and UserInfoStore
 * singletons, reads the current user's self info once, and stores the "which_list" extra. onResume
 * only prepares a progress dialog and does not show it.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;

import java.util.ArrayList;

public class CustomerManagerActivity extends Activity {
	
    private DataContainer dataContainer = null;
    private UserInfoStore imManager = null;
    private UserSelfInfo currentUser;
    private RelativeLayout newCustomerLayout;
    private RelativeLayout searchLayout;
    private RelativeLayout groupLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout importLayout;
    private RelativeLayout exportLayout;
    private RelativeLayout reportLayout;
    private Button backButton;
    
    /**
     * Is -1 when the launching intent has no "which_list" extra.
     */
    int whichList;
    

	 private ArrayList<Object> items = null;
	 private ApprovedDialog progressDialog;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(2130903066);
			dataContainer = DataContainer.getInstance(CustomerManagerActivity.this);
			imManager = UserInfoStore.getInstance(CustomerManagerActivity.this);
			// Read once at creation, so a change to the stored self info while this screen is open
			// is not picked up here.
			currentUser = imManager.getSelfInfo();
			
			Intent intent = getIntent();
	        whichList = intent.getIntExtra("which_list", -1);
			newCustomerLayout = (RelativeLayout) findViewById(2131099928);
			searchLayout = (RelativeLayout) findViewById(2131099683);
			groupLayout = (RelativeLayout) findViewById(2131099930);
			birthdayLayout = (RelativeLayout) findViewById(2131099932);
			importLayout = (RelativeLayout) findViewById(2131099935);
			exportLayout = (RelativeLayout) findViewById(2131099937);
			reportLayout = (RelativeLayout) findViewById(2131099939);
			backButton = (Button) findViewById(2131099679);
			backButton.setOnClickListener(backListener);
			newCustomerLayout.setOnClickListener(newCustomerListener);
			searchLayout.setOnClickListener(searchListener);
			groupLayout.setOnClickListener(groupListener);
			birthdayLayout.setOnClickListener(birthdayListener);
			importLayout.setOnClickListener(importListener);
			exportLayout.setOnClickListener(exportListener);
			reportLayout.setOnClickListener(reportListener);
			
		}
	 
	 @Override
	 protected void onResume() {
		 super.onResume();
		 // A new dialog is created on every resume and replaces the previous reference. It can be
		 // cancelled with back but not by touching outside it.
		 progressDialog = new ApprovedDialog(CustomerManagerActivity.this);
		 progressDialog.setCancelable(true);
		 progressDialog.setCanceledOnTouchOutside(false);
		 
	 }
	 
	 /**
	  * Like the listeners below, it is created at construction with this activity, before onCreate
	  * assigns the views.
	  */
	 private View.OnClickListener backListener = new CustomerManagerCloseListener(this);
		
		// 新建用户
   	 private View.OnClickListener newCustomerListener = new AddCustomerListener(this);
		
		// 删除客户
		 private View.OnClickListener searchListener = new DeletePopListener(this);
	
		// 群发短信
		 private View.OnClickListener groupListener = new MultiSelListener(this);
			
		// 工作日志
			 private View.OnClickListener birthdayListener = new LogManagerListener(this);
	
		// 导入联系人
			 private View.OnClickListener importListener = new ImportCustomerListener(this);
				
		// 提醒设置
				 private View.OnClickListener exportListener = new SystemSettingListener(this);
		// 业绩报表
					 private View.OnClickListener reportListener = new PerformanceListener(this);
		 
	 
}
