/*
 * Shows a four-field edit form for one customer. The fields are prefilled from the record for the
 * "cust_id" extra, using its email, homePhone, mobile and address in that order. The confirm and
 * cancel listeners are built with this activity when it is constructed, and the fields stay empty
 * when no record is found.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.data.DataContainer;

public class CustomerLinkInfo extends Activity {

    EditText contactNameEdit;

    EditText contactPhoneEdit;

    EditText remarkEdit;

    EditText addressEdit;

    private Button confirmButton;

    private Button cancelButton;

    DataContainer dataContainer = null;

    DataContainer.CustomerInfo customerInfo = null;

    Long customerId;

    /**
     * Field initializers run before onCreate, so these listeners hold the activity before any view
     * exists.
     */
    private View.OnClickListener confirmListener = new CustomerLinkSaveListener(this);

    private View.OnClickListener cancelListener = new CustomerLinkCancelListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903090);

        contactNameEdit = (EditText) findViewById(2131099985);
        contactPhoneEdit = (EditText) findViewById(2131100125);

        remarkEdit = (EditText) findViewById(2131099980);
        addressEdit = (EditText) findViewById(2131100126);
        confirmButton = (Button) findViewById(2131099673);
        cancelButton = (Button) findViewById(2131099737);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);

        dataContainer = DataContainer.getInstance(CustomerLinkInfo.this);
        Intent intent = getIntent();

        // Defaults to -1 when the extra is absent, and the long is autoboxed into the Long field.
        customerId = intent.getLongExtra("cust_id", -1);
        // Uses the static getCustomerById, called after getInstance has run on the line above.
        customerInfo = DataContainer.getCustomerById(customerId);
        if (customerInfo != null) {
            contactNameEdit.setText(customerInfo.email);
            contactPhoneEdit.setText(customerInfo.homePhone);
            remarkEdit.setText(customerInfo.mobile);
            addressEdit.setText(customerInfo.address);
        }
    }

}
