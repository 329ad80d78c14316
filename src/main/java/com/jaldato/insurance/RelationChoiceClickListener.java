/*
 * Lets the user choose the applicant–insured relation from act.relations, in a single-choice
 * dialog preselected at checkedIndex. It opens only after an applicant is chosen, and
 * RelationChoiceDialogListener applies the pick.
 */
package com.jaldato.insurance;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class RelationChoiceClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	RelationChoiceClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		if (act.applicantChosen) {
			new AlertDialog.Builder(act)
					.setSingleChoiceItems(act.relations, act.checkedIndex, new RelationChoiceDialogListener(this))
					.create().show();
		} else {
			Toast.makeText(act, "请先编辑投保人信息", Toast.LENGTH_LONG)
					.show();
		}
	}

}
