/*
 * On a long press, asks for delete confirmation. This listener and the row position go to
 * SmsDeleteConfirmListener, attached to the dialog's only button.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class SendSmsItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final SendSMSActivity activity;
	SendSmsItemLongClickListener(SendSMSActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		(new AlertDialog.Builder(activity)).setMessage("确定删除吗？").setNegativeButton("确定", new SmsDeleteConfirmListener(this,position)).create().show();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
