/*
 * Lets the user view and change their account name and password. onCreate prepares a
 * non-cancellable wait dialog, binds the fields, and fills them from the UserSelfInfo passed in
 * the launching intent under the key "user". The checkbox and buttons get listener objects built
 * with this activity, and startSaveTask launches a SaveAccountTask for a given activity.
 */
package com.jaldato.bdv8.partnergroup;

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

/**
 *个人中心，修改帐号
 */
public class EditAccountActivity extends Activity {
	
	/* [用户信息] */
	UserSelfInfo userInfo = null;
	
	// 组件元素
	ProgressDialog progressDialog;
	private EditText accountEdit;
    EditText passwordEdit;
    private Button saveButton;
    private Button cancelButton;
    CheckBox showPasswordCheck;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//关联组件
		this.setContentView(R.layout.activity_edit_account);
		
		// Prepared here but not shown; cancel and outside touches are both disabled, so only code
		// can dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在保存请稍候...");
		progressDialog.setCancelable(false);  // 物理按钮不能取消
		progressDialog.setCanceledOnTouchOutside(false);
		
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		saveButton = (Button) findViewById(R.id.button_action);
		cancelButton = (Button) findViewById(R.id.cancal);
		showPasswordCheck = (CheckBox) findViewById(R.id.show_password);
		
		// 设置监听
		showPasswordCheck.setOnCheckedChangeListener(checkedListener);
		saveButton.setOnClickListener(saveClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		
		// 显示用户信息
		userInfo = (UserSelfInfo) getIntent().getSerializableExtra("user");
		// Without a "user" extra both fields stay empty and userInfo stays null.
		if (userInfo != null) {
			accountEdit.setText(userInfo.userAccount);
			passwordEdit.setText(userInfo.plainPassword);
		}
	}

	/* [事件处理] */
	// checkbox is choosed
	private CompoundButton.OnCheckedChangeListener checkedListener = new PasswordVisibilityListener(this);
	
	private View.OnClickListener saveClickListener = new AccountFinishListener(this);
	
	/**
	 * The cancel button gets a SavePasswordClickListener bound to this activity.
	 */
	private View.OnClickListener cancelClickListener = new SavePasswordClickListener(EditAccountActivity.this);
	
	static void startSaveTask(EditAccountActivity activity) {
		// Runs the save task with no arguments.
		new SaveAccountTask(activity).execute(new Void[0]);
	}
}
