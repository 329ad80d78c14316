/*
 * Applies the chosen relation to InsureOnlineActivity. It records the index, sets relationText,
 * adjusts the insured panel, calls gender() and rewrites the relation button's label.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import android.view.View;

final class RelationChoiceDialogListener implements DialogInterface.OnClickListener {

	final RelationChoiceClickListener owner;

	RelationChoiceDialogListener(final RelationChoiceClickListener action) {
		owner = action;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Saving the index makes the next opening of the dialog preselect this relation.
		owner.act.checkedIndex = which;
		// relations needs at least six entries, since indexes up to 5 are read.
		switch (which) {
		case 0:
			// Index 0 makes the applicant the insured as well, sharing the same info object and
			// customer id.
			owner.act.insuredInfo = owner.act.applicantInfo;
			owner.act.showInsuredInfo();
			owner.act.relationText = owner.act.relations[0];
			owner.act.insuredCustomerId = owner.act.applicantCustomerId;
			break;
		case 1:
			// Indexes 1 to 5 clear the insured side: the insured layout is disabled and the empty
			// panel replaces the details.
			owner.act.relationText = owner.act.relations[1];
			owner.act.insuredLayout.setEnabled(false);
			owner.act.insuredEmptyLayout.setVisibility(View.VISIBLE);
			owner.act.insuredInfoLayout.setVisibility(View.GONE);
			break;
		case 2:
			owner.act.relationText = owner.act.relations[2];
			owner.act.insuredLayout.setEnabled(false);
			owner.act.insuredEmptyLayout.setVisibility(View.VISIBLE);
			owner.act.insuredInfoLayout.setVisibility(View.GONE);
			break;
		case 3:
			owner.act.relationText = owner.act.relations[3];
			owner.act.insuredLayout.setEnabled(false);
			owner.act.insuredEmptyLayout.setVisibility(View.VISIBLE);
			owner.act.insuredInfoLayout.setVisibility(View.GONE);
			break;
		case 4:
			owner.act.relationText = owner.act.relations[4];
			owner.act.insuredLayout.setEnabled(false);
			owner.act.insuredEmptyLayout.setVisibility(View.VISIBLE);
			owner.act.insuredInfoLayout.setVisibility(View.GONE);
			break;
		case 5:
			owner.act.insuredLayout.setEnabled(false);
			owner.act.relationText = owner.act.relations[5];
			owner.act.insuredEmptyLayout.setVisibility(View.VISIBLE);
			owner.act.insuredInfoLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// gender() runs after every pick, including indexes outside 0 to 5.
		owner.act.gender();

		owner.act.relationButton.setText("投保人与被保险人关系：" + owner.act.relationText);
		dialog.cancel();
	}
}
