/*
 * Screen for entering a contact by hand: onCreate binds the form fields, attaches the save
 * listener and a back handler that closes the screen, and sendMessage adds an address to the XMPP
 * roster.
 */
package com.jaldato.app.partnergroup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

public class HandwrittenAddActivity  extends ActivitySupport {
	private Button backButton;
	private Button saveButton;
	EditText    nameEdit;
	RadioGroup genderGroup;
	EditText mobileEdit;
	EditText telephoneEdit;
	EditText companyEdit;
	EditText positionEdit;
	
	/**
	 * Built at construction with this activity, before onCreate assigns the form fields, so they
	 * are still null here.
	 */
	private View.OnClickListener saveClickListener = new HandwrittenSubmitListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handwritten_add);
		
		 backButton = (Button) findViewById(R.id.back_btn);
	      // The view with id cancel_btn gets the save listener.
	      saveButton = (Button) findViewById(R.id.cancel_btn);
	      nameEdit = (EditText) this.findViewById(R.id.name_edit);
	  	genderGroup = (RadioGroup) this.findViewById(R.id.gender_group);
	      mobileEdit = (EditText) this.findViewById(R.id.handwritten_mobile_edit);
	      telephoneEdit = (EditText) this.findViewById(R.id.telephone_edit);
	      companyEdit = (EditText) this.findViewById(R.id.company_edit);
	      positionEdit = (EditText) this.findViewById(R.id.position_edit);
	      
	      saveButton.setOnClickListener(saveClickListener);
	      backButton.setOnClickListener(v -> finish());
	}
	
	/**
	 * Takes the manager's connection, then creates a roster entry for to with content as its name
	 * and null groups.
	 */
	protected final void sendMessage(String to, String content)
			throws org.jivesoftware.smack.XMPPException {
		XmppConnectionManager.getInstance(context)
				.loginAndGetConnection()
				.getRoster()
				.createEntry(to, content, null);
	}
}
