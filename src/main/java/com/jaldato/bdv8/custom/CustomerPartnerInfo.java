/*
 * Shows a two-field edit form filled from the company and position of the customer for the
 * "cust_id" extra. Confirm and cancel are handled by listener objects created with this activity
 * at construction, and the fields stay empty when no customer is found.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.data.DataContainer;

public class CustomerPartnerInfo extends Activity {

    EditText partnerNameEdit;

    EditText partnerPhoneEdit;

    private Button confirmButton;

    private Button cancelButton;

    DataContainer dataContainer = null;

    DataContainer.CustomerInfo customerInfo = null;

    Long customerId;

    /**
     * Built by a field initializer, so the listener holds the activity before onCreate binds the
     * edit fields.
     */
    private View.OnClickListener confirmListener = new PartnerSaveListener(this);

    private View.OnClickListener cancelListener = new PartnerCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903098);

        partnerNameEdit = (EditText) findViewById(2131100212);
        partnerPhoneEdit = (EditText) findViewById(2131100213);

        confirmButton = (Button) findViewById(2131099673);
        cancelButton = (Button) findViewById(2131099737);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);

        dataContainer = DataContainer.getInstance(CustomerPartnerInfo.this);
        Intent intent = getIntent();

        // Defaults to -1 when the extra is missing, and the long is autoboxed into the Long field.
        customerId = intent.getLongExtra("cust_id", -1);

        // Uses the static lookup after getInstance has run above.
        customerInfo = DataContainer.getCustomerById(customerId);
        if (customerInfo != null) {
            partnerNameEdit.setText(customerInfo.company);
            partnerPhoneEdit.setText(customerInfo.position);
        }

    }

}
