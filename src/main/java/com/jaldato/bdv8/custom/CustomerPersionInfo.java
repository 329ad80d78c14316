/*
 * Shows a four-field edit form filled from a customer's identNum, marital, job and education, for
 * the record given by the "cust_id" extra. Besides confirm and cancel, three of the edit fields
 * have their own click listeners. Every listener is built with this activity when the activity is
 * constructed, and the fields stay empty if the lookup returns null.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.data.DataContainer;

public class CustomerPersionInfo extends Activity {

    EditText nameEdit;

    EditText phoneEdit;

    EditText remarkEdit;

    EditText addressEdit;

    private Button confirmButton;

    private Button cancelButton;

    DataContainer dataContainer = null;

    DataContainer.CustomerInfo customerInfo = null;

    Long customerId;

    /**
     * All five listeners are created by field initializers, so they hold the activity before
     * onCreate has found any view.
     */
    private View.OnClickListener confirmListener = new SaveCustomerInfoListener(this);

    private View.OnClickListener phoneListener = new ShowChoiceListener(this);

    private View.OnClickListener addressListener = new SecondOptionDialogOpenListener(this);

    private View.OnClickListener remarkListener = new OptionDialogOpenListener(this);

    private View.OnClickListener cancelListener = new PersionCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903102);

        nameEdit = (EditText) findViewById(2131100232);
        phoneEdit = (EditText) findViewById(2131100233);

        remarkEdit = (EditText) findViewById(2131100234);
        addressEdit = (EditText) findViewById(2131100235);
        confirmButton = (Button) findViewById(2131099673);
        cancelButton = (Button) findViewById(2131099737);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
        // These click listeners are attached to the edit fields themselves, so tapping a field
        // runs the listener's click handling.
        phoneEdit.setOnClickListener(phoneListener);
        addressEdit.setOnClickListener(addressListener);
        remarkEdit.setOnClickListener(remarkListener);

        dataContainer = DataContainer.getInstance(CustomerPersionInfo.this);
        Intent intent = getIntent();

        // Defaults to -1 when the extra is absent, and the long is autoboxed into the Long field.
        customerId = intent.getLongExtra("cust_id", -1);

        // Uses the static lookup after getInstance has run above.
        customerInfo = DataContainer.getCustomerById(customerId);
        if (customerInfo != null) {
            nameEdit.setText(customerInfo.identNum);
            phoneEdit.setText(customerInfo.marital);
            remarkEdit.setText(customerInfo.job);
            addressEdit.setText(customerInfo.education);
        }
    }
}
