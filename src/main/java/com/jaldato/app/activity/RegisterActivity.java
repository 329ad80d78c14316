/*
 * Registration form. A click reaches the static register method through RegisterClickListener2.
 * That method checks that all three fields are filled and that the two passwords match. If the
 * network is available, it sends the account and password, with an empty mobile number, through
 * RegisterTask, and RegisterCallback receives the result.
 */
package com.jaldato.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.login.RegisterTask;
import com.jaldato.bdv8.im.model.UserForRegist;
import com.jaldato.bdv8.util2.InputValidator;

public class RegisterActivity extends ActivitySupport {
	/**
	 * 注册按钮
	 * */
	private Button registerButton;
	EditText usernameField;
	EditText passwordField;
	EditText confirmPasswordField;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		registerButton = (Button) findViewById(R.id.register_btn);
		usernameField = (EditText)findViewById(R.id.editText_username);
		passwordField = (EditText)findViewById(R.id.editText_password);
		confirmPasswordField = (EditText)findViewById(R.id.editText_confirmpd);
		if(registerButton != null){
			registerButton.setOnClickListener(registerListener);
		}
	}
	
	/**
	 * 校验输入，两次密码一致且网络可用时提交注册
	 * */
	static void register(RegisterActivity activity){
		boolean valid = !InputValidator.isEmpty(activity.usernameField, "用户帐号")
				&& !InputValidator.isEmpty(activity.passwordField, "密码")
				&& !InputValidator.isEmpty(activity.confirmPasswordField, "再次输入密码");
		if(valid){
			EditText passwordText = activity.passwordField;
			EditText confirmText = activity.confirmPasswordField;
			// Compares trimmed text, so "abc " and "abc" count as matching, while the untrimmed
			// passwordField text is what gets submitted.
			if(!passwordText.getText().toString().trim().equals(confirmText.getText().toString().trim())){
				confirmText.setError("密码输入不匹配！");
				confirmText.setFocusable(true);
				confirmText.requestFocus();
				valid = false;
			}
		}
		// && short-circuits, so checkNetwork runs only for valid input.
		if(valid && activity.checkNetwork()){
			String username = activity.usernameField.getText().toString();
			String password = activity.passwordField.getText().toString();
			UserForRegist regist = new UserForRegist();
			regist.setUserAccount(username);
			regist.setPassword(password);
			regist.setMobile("");
			RegisterTask registerTask = new RegisterTask(activity, regist);
			registerTask.setCallback(new RegisterCallback(activity));
			// The task takes no parameters; the user data travels through its constructor.
			registerTask.execute(new String[0]);
		}
	}
	
	private View.OnClickListener registerListener = new RegisterClickListener2(this);
	
}
