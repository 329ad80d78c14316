/*
 * Switches LoadUlflDlg to the view where only periodBox shows, with periodText yellow and
 * payoutText and planText white.
 */
package com.jaldato.insurance;

import android.view.View;
import com.jaldato.bdv8.R;

final class TabOneClickListener2 implements View.OnClickListener {
	final LoadUlflDlg parent;

	TabOneClickListener2(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Both rows are reset to img51 first, and each then switches to img76 only if its own flag
		// is set (insureDateValid for extraRow, insureNoValid for thirdRow).
		parent.extraRow.setBackgroundResource(R.drawable.img51);
		parent.thirdRow.setBackgroundResource(R.drawable.img51);
		if (parent.insureDateValid) {
			parent.extraRow.setBackgroundResource(R.drawable.img76);
		}
		if (parent.insureNoValid) {
			parent.thirdRow.setBackgroundResource(R.drawable.img76);
		}
		parent.payoutText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.planText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.periodText.setTextColor(parent.getResources().getColor(R.color.yellow));
		parent.periodBox.setVisibility(View.VISIBLE);
		parent.planBox.setVisibility(View.GONE);
		parent.extraBox.setVisibility(View.GONE);
	}
}
