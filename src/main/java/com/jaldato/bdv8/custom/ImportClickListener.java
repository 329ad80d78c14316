/*
 * Import button. When at least one row is checked, it shows a yes/no confirmation whose buttons go
 * to ImportConfirmListener and ImportDismissListener. With nothing checked, the click does
 * nothing.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;

import com.jaldato.bdv8.R;

//导入监听器

final class ImportClickListener implements View.OnClickListener {
	final CustomerImportPopWindow window;
	
	ImportClickListener(CustomerImportPopWindow customerImportPopWindow) {
		window = customerImportPopWindow;
	}
	
	public final void onClick(View view) {
		if (window.listView.getCheckItemIds().length > 0)
		{
			new AlertDialog.Builder(window.context).setIcon(
					R.drawable.icon).setTitle("导入")
					.setMessage("确认要导入吗？").setPositiveButton("是", new ImportConfirmListener(this)).setNegativeButton(
							"否", new ImportDismissListener(this)).create().show();
		}
	}
}
