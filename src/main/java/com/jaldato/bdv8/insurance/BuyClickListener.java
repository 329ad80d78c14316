/*
 * Handles the buy button in the product popup. It first closes the popup. If the current user
 * still has remaining days, it opens a purchase screen for the selected product. Otherwise it
 * shows a long toast.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class BuyClickListener implements View.OnClickListener {
	final InsuranceFragment fragment;

	BuyClickListener(InsuranceFragment insuranceFragment) {
		fragment = insuranceFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popupWindow.dismiss();
		if (fragment.userInfo.remainDays > 0) {
			Intent intent = new Intent();
			intent.putExtra("ICC", fragment.selectedInfo.companyCode);
			intent.putExtra("IPC", fragment.selectedItem.productCode);
			// A ulflType of 1 opens LoadUlflDlg and any other value opens LoadProductDlg. Both
			// receive the company code under ICC and the product code under IPC.
			if (fragment.selectedItem.ulflType == 1)
				intent.setClass(fragment.getActivity(), LoadUlflDlg.class);
			else
				intent.setClass(fragment.getActivity(), LoadProductDlg.class);

			fragment.startActivity(intent);
		} else {
			Toast.makeText(fragment.getActivity(), "您的软件已暂停使用，请及时续费！",
					Toast.LENGTH_LONG).show();
		}
	}
}
