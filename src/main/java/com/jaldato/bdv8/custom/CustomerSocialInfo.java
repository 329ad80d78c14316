/*
 * Loads one customer record by the id passed in the launching intent and shows two of its fields
 * in editable text boxes: bank goes into the name editor and bankNumber into the contact editor.
 * The save and cancel listeners are built with this activity during field initialization, so they
 * exist before onCreate attaches them to the buttons.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

public class CustomerSocialInfo extends Activity {
	EditText nameEdit=null;
	EditText contactEdit=null;
	private Button saveButton=null;
	private Button cancelButton=null;
	Long custId;
	DataContainer dataContainer = null;
	DataContainer.CustomerInfo customer = null;
	private  View.OnClickListener saveListener=new SaveSocialInfoListener(this);
	private View.OnClickListener cancelListener =	new CancelSocialInfoListener(this);	
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_custom_social_info);
        this.nameEdit=(EditText)findViewById(R.id.social_name_editor);
        this.contactEdit=(EditText)findViewById(R.id.social_contact_editor);
        this.saveButton=(Button)findViewById(R.id.btn_dlg_boot_ok);
        this.cancelButton =(Button)findViewById(R.id.btn_cancel);
        this.saveButton.setOnClickListener(this.saveListener);
        this.cancelButton.setOnClickListener(this.cancelListener);
        dataContainer = DataContainer.getInstance(this);
        // Without a cust_id extra the id is -1; whenever getCustomerById returns null the two
        // editors are left empty.
        custId = this.getIntent().getLongExtra("cust_id", -1l);
        this.customer=dataContainer.getCustomerById(this.custId);
        if (this.customer != null)
        {
        	this.nameEdit.setText(this.customer.bank);
        	this.contactEdit.setText(this.customer.bankNumber);
        }        
    }
}
