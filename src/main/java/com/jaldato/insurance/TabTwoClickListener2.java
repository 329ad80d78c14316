/*
 * Switches LoadUlflDlg to the view chosen by planType. It hides periodBox, colours payoutText
 * yellow and the other labels white, and highlights the rows from the flags.
 */
package com.jaldato.insurance;

import android.view.View;
import com.jaldato.bdv8.R;

final class TabTwoClickListener2 implements View.OnClickListener {
	final LoadUlflDlg parent;

	TabTwoClickListener2(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View view) {
		// planType 0 shows planBox and 1 shows extraBox; any other value leaves both boxes as they
		// were.
		if (parent.planType == 0) {
			parent.planBox.setVisibility(View.VISIBLE);
			parent.extraBox.setVisibility(View.GONE);
		} else if (parent.planType == 1) {
			parent.planBox.setVisibility(View.GONE);
			parent.extraBox.setVisibility(View.VISIBLE);
		}
		parent.periodBox.setVisibility(View.GONE);
		// extraRow is always highlighted here, and thirdRow follows insureNoValid.
		parent.extraRow.setBackgroundResource(R.drawable.img76);
		parent.thirdRow.setBackgroundResource(R.drawable.img51);
		if (parent.insureNoValid) {
			parent.thirdRow.setBackgroundResource(R.drawable.img76);
		} else {
			parent.thirdRow.setBackgroundResource(R.drawable.img51);
		}
		parent.payoutText.setTextColor(parent.getResources().getColor(R.color.yellow));
		parent.planText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.periodText.setTextColor(parent.getResources().getColor(R.color.white));
	}
}
