package com.jaldato.app.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

/**
 * 删除按钮的点击事件
 *
 */
final class DeleteClickListener  implements
        android.view.View.OnClickListener {

    final CustomerAdapter adapter;
    private final ViewHolder2 holder;
    private final CustomerInfo customer;

    DeleteClickListener(CustomerAdapter adapter, ViewHolder2 holder,
                            CustomerInfo customer) {
        this.adapter = adapter;
        this.holder = holder;
        this.customer = customer;
    }

    /**
     * Customers of type 0 are deleted at once. Any other type asks for confirmation first.
     */
    public final void onClick(View v) {
        holder.swipeMenu
                .setVisibility(View.GONE);
        if (this.customer.type == 0) {
            adapter.activity.db
                    .deleteCustomer(this.customer);
            // Removes by menuPosition, not by this customer's index. This must run before
            // menuPosition is reset below.
            adapter.activity.customers
                    .remove(adapter.activity.menuPosition);
            adapter.activity.adapter
                    .notifyDataSetChanged();
        } else {
            // menuPosition is passed now because it is set to -1 below, before the dialog is
            // answered.
            new AlertDialog.Builder(
                    adapter.activity).setMessage(
                    "该客户名下有保单记录，真的要删除吗？")
                    .setPositiveButton(
                            "是",
                            new DeleteConfirmListener(
                                    adapter,customer, adapter.activity.menuPosition))
                    .setNegativeButton("否",
                            new DeleteCancelListener(adapter)).create()
                    .show();
        }
        // 由于上面的删除操作，上一个应该已经有修改了，需要重置menuPosition
        adapter.activity.menuPosition = -1;
    }

}
