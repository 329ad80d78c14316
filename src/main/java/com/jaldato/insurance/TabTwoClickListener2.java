package com.jaldato.insurance;

import android.view.View;

final class TabTwoClickListener2 implements View.OnClickListener {
	final LoadUlflDlg parent;

	TabTwoClickListener2(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View view) {
		// planType chooses which panel backs the second tab: 0 shows tabTwoPanel, 1 shows
		// tabThreePanel. Any other value leaves both panels as they were.
		if (parent.planType == 0) {
			parent.tabTwoPanel.setVisibility(View.VISIBLE);
			parent.tabThreePanel.setVisibility(View.GONE);
		} else if (parent.planType == 1) {
			parent.tabTwoPanel.setVisibility(View.GONE);
			parent.tabThreePanel.setVisibility(View.VISIBLE);
		}
		parent.tabOnePanel.setVisibility(View.GONE);
		parent.tabTwoLayout.setBackgroundResource(R.drawable.img76);
		parent.tabThreeLayout.setBackgroundResource(R.drawable.img51);
		// The third tab keeps img76 while insureNoValid is set.
		if (parent.insureNoValid) {
			parent.tabThreeLayout.setBackgroundResource(R.drawable.img76);
		} else {
			parent.tabThreeLayout.setBackgroundResource(R.drawable.img51);
		}
		parent.tabTwoText.setTextColor(parent.getResources().getColor(R.color.yellow));
		parent.tabThreeText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.tabOneText.setTextColor(parent.getResources().getColor(R.color.white));
	}
}
