/*
 * Shows a form prefilled with the stored user's name and mobile number. On save, it checks both
 * fields and the network, then hands the username, name and mobile to a LoadDataTask whose result
 * goes to submitListener. The entered mobile is also written into the shared LoginConfig before
 * the request starts. Save and cancel are wired in onCreate only when their buttons exist in the
 * layout.
 */
package com.jaldato.bdv8.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;

public class ApprovedActivity extends ActivitySupport {
	RelativeLayout rootLayout;
	TextView titleView;
	EditText nameEdit, mobileEdit;
	Button saveButton;
	private Button cancelButton;
	LoginConfig loginConfig;
	UserSelfInfo userInfo;
	String tipText = "";
	ResultCallback submitListener = new ApprovedAuthResultListener(this);

	View.OnClickListener clickListener = new ApprovedChargeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approved_view);

		// getInstance is called for its effect only; its return value is dropped, and the stored
		// user is read through the static loadUserInfo.
		UserInfoStore.getInstance(this);
		userInfo = UserInfoStore.loadUserInfo();
		loginConfig = LoginPreferences.getInstance(context).getConfig();

		titleView = (TextView) findViewById(R.id.approved_title_text);
		saveButton = (Button) findViewById(R.id.approved_save_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		nameEdit = (EditText) findViewById(R.id.approved_name_edit);
		mobileEdit = (EditText) findViewById(R.id.approved_mobile_edit);
		rootLayout = (RelativeLayout) findViewById(R.id.approved_root_layout);

		if (saveButton != null) {
			saveButton.setOnClickListener(saveClickListener);
		}

		if (cancelButton != null) {
			cancelButton.setOnClickListener(cancelClickListener);
		}

		// These two calls need both fields in the layout and a user from loadUserInfo; a null
		// userInfo would throw here.
		nameEdit.setText(userInfo.name);
		mobileEdit.setText(userInfo.mobile);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * is already set when onCreate attaches it, even though it is declared later.
	 */
	private View.OnClickListener saveClickListener = new ApprovedSubmitClickListener(this);

	final boolean validateInput() {
		// The checks run in order and stop at the first failure: an empty name, then an empty
		// mobile, then a mobile that fails isMobileNumber.
		if (com.jaldato.bdv8.util2.InputValidator.isEmpty(nameEdit, "姓名")
			|| com.jaldato.bdv8.util2.InputValidator.isEmpty(mobileEdit, "手机")

			|| !com.jaldato.bdv8.util2.InputValidator.isMobileNumber((TextView) mobileEdit))
			return false;
		return true;
	}

	private View.OnClickListener cancelClickListener = new ApprovedFinishClickListener(this);

	// Stores the entered mobile number and sends the approval request once input and network are checked
	static void submitApproval(ApprovedActivity activity) {
		if (activity.validateInput() && activity.checkNetwork()) {
			// The number is written into loginConfig before the task starts, whatever the task's
			// result turns out to be.
			activity.loginConfig.setMobile(activity.mobileEdit.getEditableText().toString());
			new LoadDataTask(activity, activity.submitListener)
					.execute(3, activity.loginConfig.getUsername(), activity.nameEdit.getEditableText().toString(),
							activity.mobileEdit.getEditableText().toString(), 0);
		}
	}
}
