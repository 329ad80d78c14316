/*
 * Feedback screen made of a text box and a submit button. The back and submit listeners each
 * receive this activity and reach its package-private fields, such as contentEdit, feedbackContent
 * and progressDialog. sendFeedback runs SubmitFeedbackTask on the activity.
 */
package com.jaldato.bdv8.safeuard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserInfoStore;

public class FeedbackActivity extends Activity {

	private Button backButton;
	private Button submitButton;
	EditText contentEdit;
	UserInfoStore userInfoStore = null;
	String feedbackContent = "";
	ProgressDialog progressDialog;
	private View.OnClickListener backClickListener = new CloseFeedbackListener(this);
	private View.OnClickListener submitClickListener = new FeedbackSubmitListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfoStore = UserInfoStore.getInstance(this);
		setContentView(R.layout.activity_feedback);
		backButton = (Button) findViewById(R.id.leftBtn);
		submitButton = (Button) findViewById(R.id.feedback_ok) ;
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(submitClickListener);
		// The dialog is only prepared here. It cannot be dismissed by an outside touch, and it is
		// shown and hidden elsewhere.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在发送，请稍候!");
	}

	void sendFeedback() {
		// Each call starts a new task instance, because an AsyncTask can run only once.
		new SubmitFeedbackTask(this).execute(new Void[0]);
	}
}
