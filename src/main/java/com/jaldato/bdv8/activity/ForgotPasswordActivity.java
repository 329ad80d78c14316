/*
 * Shows a password reset screen. onCreate reads the userAccount extra, which is null when the
 * starting intent lacks it, binds the account field and wires the send and cancel buttons to their
 * listeners. resultListener is built with the activity at construction, so it is ready before any
 * button is tapped.
 */
package com.jaldato.bdv8.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ResultCallback;

public class ForgotPasswordActivity extends Activity {
	EditText accountEdit;
	private Button resetButton;
	private Button backButton;
	String userAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword_view);

		userAccount = getIntent().getStringExtra("userAccount");
		accountEdit = (EditText) findViewById(R.id.forgot_account_edit);
		resetButton = (Button) findViewById(R.id.forgot_send_button);
		backButton = (Button) findViewById(R.id.cancel_button);
		resetButton.setOnClickListener(new ForgotPasswordSendClickListener(this));
		backButton.setOnClickListener(new ForgotPasswordCloseClickListener(this));
	}

	ResultCallback resultListener = new ForgotPasswordSmsResultListener(this);
}
