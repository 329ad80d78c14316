package com.jaldato.app.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jaldato.bdv8.activity.CustomerActivity;
import com.jaldato.bdv8.activity.CustomerDeleteConfirmListener;
import com.jaldato.bdv8.activity.CustomerDialogCancelListener;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

/**
 * 删除按钮的点击事件
 *
 */
public final class DeleteClickListener  implements
        android.view.View.OnClickListener {

    final CustomerActivity.CustomerAdapter adapter;
    private final CustomerActivity.CustomerAdapter.ViewHolder holder;
    private final CustomerInfo customer;

    public DeleteClickListener(CustomerActivity.CustomerAdapter adapter, CustomerActivity.CustomerAdapter.ViewHolder holder,
                            CustomerInfo customer) {
        this.adapter = adapter;
        this.holder = holder;
        this.customer = customer;
    }

    /**
     * Customers of kind 0 are deleted at once. Any other type asks for confirmation first.
     */
    public final void onClick(View v) {
        holder.arrangeLayout
                .setVisibility(View.GONE);
        if (this.customer.kind == 0) {
            adapter.activity.dataContainer
                    .deleteCustomer(this.customer);
            // Removes by selectedRow, not by this customer's index. This must run before
            // selectedRow is reset below.
            adapter.activity.customers
                    .remove(adapter.activity.selectedRow);
            adapter.activity.adapter
                    .notifyDataSetChanged();
        } else {
            // selectedRow is passed now because it is set to -1 below, before the dialog is
            // answered.
            new AlertDialog.Builder(
                    adapter.activity).setMessage(
                    "该客户名下有保单记录，真的要删除吗？")
                    .setPositiveButton(
                            "是",
                            new CustomerDeleteConfirmListener(
                                    adapter,customer, adapter.activity.selectedRow))
                    .setNegativeButton("否",
                            new CustomerDialogCancelListener(adapter)).create()
                    .show();
        }
        // 由于上面的删除操作，上一个应该已经有修改了，需要重置selectedRow
        adapter.activity.selectedRow = -1;
    }

}
