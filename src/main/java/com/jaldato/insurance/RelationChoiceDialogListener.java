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
		owner.act.relationIndex = which;
		switch (which) {
		case 0:
			owner.act.insuredPerson = owner.act.policyHolder;
			owner.act.refreshInsuredInfo();
			owner.act.relationName = owner.act.relationNames[0];
			owner.act.insuredId = owner.act.policyHolderId;
			break;
		case 1:
			owner.act.relationName = owner.act.relationNames[1];
			owner.act.insuredEditButton.setEnabled(false);
			owner.act.insuredPickLayout.setVisibility(View.VISIBLE);
			owner.act.insuredDetailLayout.setVisibility(View.GONE);
			break;
		case 2:
			owner.act.relationName = owner.act.relationNames[2];
			owner.act.insuredEditButton.setEnabled(false);
			owner.act.insuredPickLayout.setVisibility(View.VISIBLE);
			owner.act.insuredDetailLayout.setVisibility(View.GONE);
			break;
		case 3:
			owner.act.relationName = owner.act.relationNames[3];
			owner.act.insuredEditButton.setEnabled(false);
			owner.act.insuredPickLayout.setVisibility(View.VISIBLE);
			owner.act.insuredDetailLayout.setVisibility(View.GONE);
			break;
		case 4:
			owner.act.relationName = owner.act.relationNames[4];
			owner.act.insuredEditButton.setEnabled(false);
			owner.act.insuredPickLayout.setVisibility(View.VISIBLE);
			owner.act.insuredDetailLayout.setVisibility(View.GONE);
			break;
		case 5:
			owner.act.insuredEditButton.setEnabled(false);
			owner.act.relationName = owner.act.relationNames[5];
			owner.act.insuredPickLayout.setVisibility(View.VISIBLE);
			owner.act.insuredDetailLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		owner.act.gender();

		owner.act.relationText.setText("投保人与被保险人关系：" + owner.act.relationName);
		dialog.cancel();
	}
}
