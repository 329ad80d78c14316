/*
 * Collects an account, a password and a confirmation, and submits them through RegisterTask.
 * submitRegister requires all three fields to be filled and the trimmed passwords to match. It
 * also checks connectivity, then sends a UserForRegist with an empty mobile and lets
 * RegisterResultCallback handle the reply.
 */
package com.jaldato.bdv8.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.UserForRegist;
import com.jaldato.bdv8.im.task.RegisterTask;
import com.jaldato.bdv8.net.InputValidator;

public class RegisterActivity extends ActivitySupport {

	EditText userAccountInput;
	EditText passwordInput;
	EditText confirmPasswordInput;

	private Button registerButton;

	/**
	 * The listener receives this activity so it can call the static submitRegister.
	 */
	private View.OnClickListener registerClickListener = new RegisterSubmitClickListener(this);

	/**
	 * called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);

		registerButton = (Button) findViewById(R.id.register_button);
		userAccountInput = (EditText) findViewById(R.id.username_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);

		if (null != registerButton) {
			registerButton.setOnClickListener(registerClickListener);
		}

	}

	static void submitRegister(RegisterActivity activity) {
		boolean isValid = true;
		// && stops at the first empty field, so later fields are not checked once one is empty.
		if (!InputValidator.isEmpty(activity.userAccountInput, "用户帐号")
				&& !InputValidator.isEmpty(activity.passwordInput, "密码")
				&& !InputValidator.isEmpty(activity.confirmPasswordInput, "再次输入密码")) {
			TextView passwordView = activity.passwordInput;
			TextView confirmView = activity.confirmPasswordInput;
			// The comparison trims both values. For example, "abc " and "abc" match, yet the
			// untrimmed password is what gets sent below.
			if (!passwordView.getText().toString().trim().equals(confirmView.getText().toString().trim())) {
				confirmView.setError("密码输入" + "不匹配！");
				confirmView.setFocusable(true);
				confirmView.requestFocus();
				isValid = false;
			}
		} else {
			isValid = false;
		}
		// Connectivity is checked only when the form is valid.
		if (isValid && activity.validateInternet()) {
			String userAccount = activity.userAccountInput.getText().toString();
			String password = activity.passwordInput.getText().toString();
			UserForRegist regist = new UserForRegist();
			regist.setUserAccount(userAccount);
			regist.setPassword(password);
			regist.setMobile("");
			RegisterTask registerTask = new RegisterTask(activity, regist);
			registerTask.setCallback(new RegisterResultCallback(activity));
			registerTask.execute(new String[0]);
		}
	}
}
