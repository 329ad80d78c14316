/*
 * Shows a four-field edit form filled from a customer's yearIncome, property, priority and
 * custType, found by the "cust_id" extra. Confirm and cancel use listener objects built with this
 * activity at construction. The static getLevel maps an integer held in a string to a tier label
 * by fixed thresholds.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.data.DataContainer;

public class CustomerPropertyInfo extends Activity {

    EditText propertyNameEdit;

    EditText propertyAddressEdit;

    EditText propertyValueEdit;

    EditText propertyAreaEdit;

    private Button confirmButton;

    private Button cancelButton;

    DataContainer dataContainer = null;

    DataContainer.CustomerInfo customerInfo = null;

    Long customerId;

    /**
     * Created at construction, before onCreate binds the edit fields the listener may read.
     */
    private View.OnClickListener confirmListener = new SavePropertyInfoListener(this);

    private View.OnClickListener cancelListener = new CancelPropertyInfoListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903107);

        propertyNameEdit = (EditText) findViewById(2131100266);
        propertyAddressEdit = (EditText) findViewById(2131100267);

        propertyValueEdit = (EditText) findViewById(2131100268);
        propertyAreaEdit = (EditText) findViewById(2131100269);
        confirmButton = (Button) findViewById(2131099673);
        cancelButton = (Button) findViewById(2131099737);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);

        dataContainer = DataContainer.getInstance(CustomerPropertyInfo.this);
        Intent intent = getIntent();

        customerId = intent.getLongExtra("cust_id", -1);

        // Uses the static lookup after getInstance has run above, and leaves the fields empty when
        // it returns null.
        customerInfo = DataContainer.getCustomerById(customerId);

        if (customerInfo != null) {
            propertyNameEdit.setText(customerInfo.yearIncome);
            propertyAddressEdit.setText(customerInfo.property);
            propertyValueEdit.setText(customerInfo.priority);
            propertyAreaEdit.setText(customerInfo.custType);
        }
    }

    // 按数值所在区间返回等级（S3 最高，C1 最低，不大于 0 时为空串）
    static String getLevel(String value) {
        String level = "";
        // Integer.parseInt throws NumberFormatException for null, empty or non-integer text, such
        // as "12.5", so callers need whole-number input.
        int parseInt = Integer.parseInt(value);
        // Each tier excludes its lower bound and includes its upper bound. So 1000 gives S2, 500
        // gives S1, 25 gives A1, and 3 gives C2 rather than C3.
        if (parseInt > 1000) {
            level = "S3";
        } else if (parseInt <= 1000 && parseInt > 500) {
            level = "S2";
        } else if (parseInt <= 500 && parseInt > 100) {
            level = "S1";
        } else if (parseInt <= 100 && parseInt > 60) {
            level = "A3";
        } else if (parseInt <= 60 && parseInt > 30) {
            level = "A2";
        } else if (parseInt <= 30 && parseInt > 20) {
            level = "A1";
        } else if (parseInt <= 20 && parseInt > 15) {
            level = "B3";
        } else if (parseInt <= 15 && parseInt > 10) {
            level = "B2";
        } else if (parseInt <= 10 && parseInt > 5) {
            level = "B1";
        } else if (parseInt <= 5 && parseInt > 3) {
            level = "C3";
        } else if (parseInt <= 3 && parseInt > 2) {
            level = "C2";
        } else if (parseInt <= 2 && parseInt > 0) {
            level = "C1";
        }
        return level;
    }

}
