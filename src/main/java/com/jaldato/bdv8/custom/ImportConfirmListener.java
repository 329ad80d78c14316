/*
 * Yes button of the import confirmation: it reaches the pop-up window through the
 * ImportClickListener that built it and imports the selected rows.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

// 确认导入监听器
final class ImportConfirmListener implements DialogInterface.OnClickListener {
	final ImportClickListener clickListener;
	
	ImportConfirmListener(ImportClickListener clickImportClickListener) {
		clickListener = clickImportClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickListener.window.importSelected();
	}
}
