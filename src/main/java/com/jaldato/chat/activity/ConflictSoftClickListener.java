/*
 * Click handler for the soft-conflict dialog activity that reports success or opens product
 * settings based on the dialog's which value, then finishes the dialog.
 */
package com.jaldato.chat.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.insurance.ProductSettingAcitvity;

final class ConflictSoftClickListener implements View.OnClickListener {
	final ConflictSoftDlg dialog;

	ConflictSoftClickListener(ConflictSoftDlg conflictsoftdlg) {
		dialog = conflictsoftdlg;
	}

	@Override
	public final void onClick(View view) {
		// which 2 sets RESULT_OK (-1); which 1 starts settings unless it is already active,
		// passing the database version list.
		if (dialog.which == 2)
			dialog.setResult(-1);
		else if (dialog.which == 1 && !ProductSettingAcitvity.isActive) {
			Intent intent = new Intent(dialog,
					ProductSettingAcitvity.class);
			intent.putExtra("check_result", "1");
			intent.putExtra("sync_dblist", dialog.databaseVersions);
			intent.addFlags(0x20000000);
			dialog.startActivity(intent);
		}
		dialog.finish();
	}
}
