/*
 * Switches LoadUlflDlg to the view with extraBox, hiding periodBox and planBox whatever planType
 * is, and colouring planText yellow and the other two labels white.
 */
package com.jaldato.insurance;

import android.view.View;
import com.jaldato.bdv8.R;

final class TabThreeClickListener2 implements View.OnClickListener {
	final LoadUlflDlg parent;

	TabThreeClickListener2(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View view) {
		parent.periodBox.setVisibility(View.GONE);
		parent.planBox.setVisibility(View.GONE);
		parent.extraBox.setVisibility(View.VISIBLE);
		// thirdRow is always highlighted with img76 here, while extraRow follows insureDateValid;
		// the img51 set here is overwritten when that flag is set.
		parent.extraRow.setBackgroundResource(R.drawable.img51);
		parent.thirdRow.setBackgroundResource(R.drawable.img76);
		if (parent.insureDateValid) {
			parent.extraRow.setBackgroundResource(R.drawable.img76);
		} else {
			parent.extraRow.setBackgroundResource(R.drawable.img51);
		}
		parent.payoutText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.planText.setTextColor(parent.getResources().getColor(R.color.yellow));
		parent.periodText.setTextColor(parent.getResources().getColor(R.color.white));
	}
}
