package com.jaldato.insurance;

import android.view.View;

final class TabOneClickListener2 implements View.OnClickListener {
	final LoadUlflDlg parent;

	TabOneClickListener2(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Both other tabs are reset to img51 first. Each then switches to img76 when its flag is
		// set, so a flagged tab keeps that background.
		parent.tabTwoLayout.setBackgroundResource(R.drawable.img51);
		parent.tabThreeLayout.setBackgroundResource(R.drawable.img51);
		if (parent.insureDateValid) {
			parent.tabTwoLayout.setBackgroundResource(R.drawable.img76);
		}
		if (parent.insureNoValid) {
			parent.tabThreeLayout.setBackgroundResource(R.drawable.img76);
		}
		parent.tabTwoText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.tabThreeText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.tabOneText.setTextColor(parent.getResources().getColor(R.color.yellow));
		parent.tabOnePanel.setVisibility(View.VISIBLE);
		parent.tabTwoPanel.setVisibility(View.GONE);
		parent.tabThreePanel.setVisibility(View.GONE);
	}
}
