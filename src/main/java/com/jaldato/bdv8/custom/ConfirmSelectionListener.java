/*
 * Collects the customers checked in the multi-select list, stores them in the activity's
 * selectedCustomers and in the shared ObjectListHolder, then opens the send-mode dialog; with
 * nothing checked it only shows a short centred toast.
 */
package com.jaldato.bdv8.custom;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.manager.ObjectListHolder;

import java.util.ArrayList;

final class ConfirmSelectionListener implements View.OnClickListener {
    final CustomerMultiSelActivity activity;

    ConfirmSelectionListener(CustomerMultiSelActivity customermultiselactivity) {
        activity = customermultiselactivity;
    }

    @Override
    public final void onClick(View view) {
        // getCheckItemIds() serves only as a count of checked rows; the positions themselves come
        // from getCheckedItemPositions().
        if (activity.customerListView.getCheckItemIds().length > 0) {
            SparseBooleanArray booleanArray = activity.customerListView.getCheckedItemPositions();
            activity.selectedCustomers = new ArrayList<Object>();
            // Checked positions index activity.customers directly, so the check array and the list
            // must share the same ordering; a null list yields an empty selection.
            for (int i = 0; activity.customers != null && i < activity.customers.size(); i++) {
                if (booleanArray.get(i)) {
                    CustomerInfo customerInfo = (CustomerInfo) activity.customers.get(i);
                    activity.selectedCustomers.add(customerInfo);
                }
            }
            if (activity.selectedCustomers.size() > 0) {
                ObjectListHolder objectListHolder = ObjectListHolder.getInstance(activity);
                // Empties any list the holder already has before handing it selectedCustomers.
                if (objectListHolder.getItems() != null && objectListHolder.getItems().size() > 0) {
                    objectListHolder.getItems().clear();
                }
                objectListHolder.setItems(activity.selectedCustomers);
            }
            // Also reached when no position matched, in which case the holder keeps its earlier
            // items.
            CustomerMultiSelActivity.showSendModeDialog(activity);
        } else {
            Toast customerToast = Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5ba2\u6237\uff01", 0);
            customerToast.setGravity(17, 0, 0);
            customerToast.show();
        }
    }
}
