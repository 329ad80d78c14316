/*
 * Handles a tap on a product in the grid or the list. It frees the previous product's bitmap,
 * selects the tapped item, looks up its company and icon, builds a Policy from the company and
 * product codes, and shows the detail popup centred over the tapped view. If no company matches
 * the item's code, the selection changes but no popup is shown.
 */
package com.jaldato.bdv8.insurance;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.data.DataContainer;

final class ItemClickListener2 implements AdapterView.OnItemClickListener {
	final InsuranceFragment fragment;

	ItemClickListener2(InsuranceFragment insuranceFragment) {
		fragment = insuranceFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The old selection's bitmap is recycled before the switch, so at most one product image
		// decoded here is held at a time.
		if (null != fragment.selectedItem && null != fragment.selectedItem.image
				&& !fragment.selectedItem.image.isRecycled()) {
			fragment.selectedItem.image.recycle();
			fragment.selectedItem.image = null;
		}

		fragment.selectedItem = (DataContainer.SafeKind) fragment.items.get(position);

		// A bitmap the new item already carries is recycled and replaced by the icon loaded below.
		if (null != fragment.selectedItem.image
				&& !fragment.selectedItem.image.isRecycled()) {
			fragment.selectedItem.image.recycle();
			fragment.selectedItem.image = null;
		}
		// Equal minimum and maximum ages clear the fragment's firstLoad flag.
		if (fragment.selectedItem.minAge == fragment.selectedItem.maxAge)
			InsuranceFragment.clearFirstLoad(fragment);
		DataContainer.Company c = (DataContainer.Company) fragment.dataContainer
				.queryCompany("where ICC=\"" + fragment.selectedItem.companyCode
						+ "\"");
		// The icon is loaded by the item's product code and becomes the image that
		// showProductPopup displays.
		fragment.selectedItem.image = fragment.dataContainer.getSafeKindIcon(0,
				" WHERE IPC=\"" + fragment.selectedItem.productCode + "\"");
		fragment.selectedInfo = c;
		// showProductPopup reads selectedInfo.displayName, so the popup is built only when the
		// company lookup returned a record.
		if (fragment.selectedInfo != null) {
			fragment.detailInfo = new DataContainer.Policy();
			fragment.detailInfo.companyCode = fragment.selectedInfo.companyCode;
			fragment.detailInfo.productCode = fragment.selectedItem.productCode;
			fragment.detailInfo.companyName = fragment.selectedInfo.companyName;

			InsuranceFragment.showProductPopup(fragment);
			fragment.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

}
