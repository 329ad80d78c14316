/*
 * No button of the import confirmation. Its handler is empty, so the dialog just closes and
 * nothing is imported.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

// 导入消除监听器
final class ImportDismissListener implements DialogInterface.OnClickListener {
	final ImportClickListener clickListener;

	ImportDismissListener(ImportClickListener clickImportClickListener) {
		clickListener = clickImportClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
