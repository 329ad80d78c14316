/*
 * Click handler for the conflict-login dialog activity: based on the dialog's which value it
 * reports success or opens the product settings screen, and it finishes the dialog in every case.
 */
package com.jaldato.chat.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.insurance.ProductSettingAcitvity;

final class ConflictLoginClickListener implements View.OnClickListener {
	final ConflictLoginDlg dialog;

	ConflictLoginClickListener(ConflictLoginDlg conflictlogindlg) {
		super();
		dialog = conflictlogindlg;
	}

	@Override
	public final void onClick(View view) {
		// which 2 sets RESULT_OK (-1); which 1 opens settings only when that screen is not already
		// active; any other value just finishes.
		if (dialog.which == 2)
			dialog.setResult(-1);
		else if (dialog.which == 1 && !ProductSettingAcitvity.isActive) {
			Intent intent = new Intent(dialog,
					ProductSettingAcitvity.class);
			intent.putExtra("check_result", "1");
			intent.putExtra("sync_dblist", dialog.databaseVersions);
			// 0x20000000 is FLAG_ACTIVITY_SINGLE_TOP, so a settings instance already on top is
			// reused.
			intent.addFlags(0x20000000);
			dialog.startActivity(intent);
		}
		dialog.finish();
	}
}
