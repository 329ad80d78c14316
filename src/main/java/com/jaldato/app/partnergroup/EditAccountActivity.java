/*
 * Edits the account name and password. onCreate fills both fields from the UserSelfInfo passed as
 * the "user" intent extra and prepares a progress dialog. The button with id back_btn gets
 * EditAccountCloseListener, the cancel button gets SavePasswordClickListener, and the checkbox
 * gets PasswordVisibilityListener. saveAccount starts a SaveAccountTask built with this activity,
 * so the task works from its fields.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.UserSelfInfo;

public class EditAccountActivity extends Activity {

	private Button saveButton;
	private Button cancelButton;
	private EditText accountEdit;
	/**
	 * Package-private, like the dialog and userInfo, so the listeners and the task in this package
	 * can read them.
	 */
	EditText passwordEdit;
	CheckBox showPasswordCheck;
	ProgressDialog progressDialog;
	UserSelfInfo userInfo = null;
	
	/** 选中或者取消显示密码 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new PasswordVisibilityListener(this);
	
	private View.OnClickListener saveClickListener = new EditAccountCloseListener(this);
	
	private View.OnClickListener cancelClickListener = new SavePasswordClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_account);
		
		// The dialog cannot be dismissed with the back key or an outside touch, so it stays up
		// until code dismisses it.
		progressDialog = new ProgressDialog(this);	
		progressDialog.setMessage("正在保存请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		accountEdit = (EditText) 			this.findViewById(R.id.account_edit);
		passwordEdit = (EditText) 			this.findViewById(R.id.password_edit);
    	saveButton = (Button) 				this.findViewById(R.id.back_btn);
    	cancelButton = (Button) 			this.findViewById(R.id.cancel_btn);
		showPasswordCheck = 				(CheckBox) findViewById(R.id.check_box_show_password);
		showPasswordCheck.setOnCheckedChangeListener(checkedChangeListener);
		
		saveButton.setOnClickListener(saveClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		
		// If the extra is missing, userInfo stays null and both fields are left empty.
		userInfo = (UserSelfInfo)getIntent().getSerializableExtra("user");
		
		if (userInfo != null) {
			accountEdit.setText(userInfo.userAccount);
			passwordEdit.setText(userInfo.plainPassword);
		}
	}

	/** 后台保存帐号信息 */
	static void saveAccount(EditAccountActivity activity) {
		// A fresh task is built on every call, with this activity as its only input.
		new SaveAccountTask(activity).execute();
	}
}
