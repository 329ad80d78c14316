/*
 * Handles the delete action of CustomerDeletePopWindow. When rows are checked, it asks "删除" /
 * "确认要删除吗？" (delete? confirm?). "是" (yes) runs ConfirmDeleteListener and "否" (no) runs
 * CancelDeleteListener.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final CustomerDeletePopWindow window;

	DeleteClickListener(CustomerDeletePopWindow cdppw) {
		super();
		this.window = cdppw;
	}

	public final void onClick(View v) {
		long[] ids = window.listView.getCheckItemIds();
		// With no row checked the click does nothing and no dialog appears.
		if(ids.length > 0)
		{
    		// alert for delete confirmation
        	new AlertDialog.Builder(window.context)
        	.setIcon(2130838055)
        	.setTitle("删除")
        	.setMessage("确认要删除吗？")
        	.setPositiveButton("是", new ConfirmDeleteListener(this))
        	.setNegativeButton("否", new CancelDeleteListener(this))
        	.create()
        	.show();
		}
	}
}
