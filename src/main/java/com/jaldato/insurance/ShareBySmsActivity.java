/*
 * Screen for sharing text by SMS. The text to share is read from the content extra. Four buttons
 * and two edit fields are looked up, and each button gets a listener built with this activity.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.jaldato.bdv8.R;

public class ShareBySmsActivity extends Activity { //发送短信分享界面

	
	private Button backButton;
	private Button contactsButton;
	private Button sendButton;
	private Button cancelButton;
	/**
	 * Taken from the content extra; getStringExtra gives null when the extra is absent.
	 */
	String  sharedContent;
	/**
	 * Package-private, so classes in this package, such as the listeners, can reach these fields.
	 */
	EditText nameEdit;
	EditText numberEdit;
	
	private View.OnClickListener backClickListener = new CloseShareSmsClickListener(this);
	private View.OnClickListener contactsClickListener = new SendSmsClickListener(this);
	private View.OnClickListener sendClickListener = new ChooseCustomerClickListener(this);
	private View.OnClickListener cancelClickListener = new ChooseCustomerGroupClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedContent =getIntent().getStringExtra("content");
		
		setContentView(2130903118);
		backButton = (Button)findViewById(R.id.closeButton);
		contactsButton = (Button)findViewById(R.id.choiceContactPhoneButton);
		sendButton = (Button)findViewById(R.id.sendButton);
		cancelButton = (Button)findViewById(R.id.cancelButton);
		// nameEdit is bound to the recipient phone field and numberEdit to the message content
		// field.
		nameEdit = (EditText)findViewById(R.id.recipientPhoneEdit);
		numberEdit = (EditText)findViewById(R.id.smsContentEdit);
		
		backButton.setOnClickListener(backClickListener);
		// The contacts button gets SendSmsClickListener, the send button
		// ChooseCustomerClickListener and the cancel button ChooseCustomerGroupClickListener,
		// exactly as assigned in the fields above.
		contactsButton.setOnClickListener(contactsClickListener);
		sendButton.setOnClickListener(sendClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
	}
	
	
	
}
