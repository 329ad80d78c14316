package com.jaldato.insurance;

import android.view.View;

final class TabThreeClickListener2 implements View.OnClickListener {
	final LoadUlflDlg parent;

	TabThreeClickListener2(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View view) {
		parent.tabOnePanel.setVisibility(View.GONE);
		parent.tabTwoPanel.setVisibility(View.GONE);
		parent.tabThreePanel.setVisibility(View.VISIBLE);
		// img76 marks both the selected tab and a flagged tab. So the second tab is reset, then
		// marked again if insureDateValid holds.
		parent.tabTwoLayout.setBackgroundResource(R.drawable.img51);
		parent.tabThreeLayout.setBackgroundResource(R.drawable.img76);
		if (parent.insureDateValid) {
			parent.tabTwoLayout.setBackgroundResource(R.drawable.img76);
		} else {
			parent.tabTwoLayout.setBackgroundResource(R.drawable.img51);
		}
		parent.tabTwoText.setTextColor(parent.getResources().getColor(R.color.white));
		parent.tabThreeText.setTextColor(parent.getResources().getColor(R.color.yellow));
		parent.tabOneText.setTextColor(parent.getResources().getColor(R.color.white));
	}
}
