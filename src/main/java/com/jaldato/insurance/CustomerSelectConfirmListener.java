/*
 * Confirms the single-choice customer list: reads the checked row and returns that customer's id
 * to the caller, then closes the screen.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.data.DataContainer;

final class CustomerSelectConfirmListener implements View.OnClickListener {
    final CustomerSigleChoose activity;
    
    CustomerSelectConfirmListener(CustomerSigleChoose cust) {
        activity = cust;
    }

    @Override
    public final void onClick(View v) {
        // With no customers or no checked row the click does nothing and the screen stays open.
        int position = activity.listView.getCheckedItemPosition();
        if (activity.items.size() > 0 && position != AdapterView.INVALID_POSITION) {
            DataContainer.CustomerInfo info = (DataContainer.CustomerInfo)activity.items.get(position);
            Intent intent = new Intent();
            // The caller reads the chosen customer's id from the "customer_id" extra.
            intent.putExtra("customer_id", info.id);
            
            // -1 is the value of Activity.RESULT_OK.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
    
}
