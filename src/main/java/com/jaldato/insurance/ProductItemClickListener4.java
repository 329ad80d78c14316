/*
 * Opens a full-screen detail popup for the product tapped in a ProductListFragment2's grid or
 * list. It stores the tapped item as selectedProduct and looks up its company and icon through
 * dataContainer. It then fills the popup's texts, badges and button states from the product's
 * flags and wires the hot, stop-sale and hide buttons to listeners sharing the same fragment.
 * Nothing is shown when no company matches the product's company code.
 */
package com.jaldato.insurance;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.jaldato.bdv8.data.DataContainer;

import com.jaldato.bdv8.R;

final class ProductItemClickListener4 implements OnItemClickListener {
	
	private final ProductListFragment2 f;
	
	ProductItemClickListener4 (final ProductListFragment2 f) {
		
		this.f = f;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, long id) {
		

		// Every entry in products must be a DataContainer.SafeKind at the tapped position, or this cast
		// fails.
		f.selectedProduct = (DataContainer.SafeKind) f.products.get(position);
		
		// selectedScheme is replaced on each tap. A null result skips the whole popup, leaving any
		// earlier detailData and detailPopup in place.
		f.selectedScheme = (DataContainer.Company) f.dataContainer.queryCompany("where ICC=\"" + f.selectedProduct.companyCode + "\"");

		// The icon is stored on the product object taken from the list, so the list entry keeps it
		// too.
		f.selectedProduct.icon = f.dataContainer.getSafeKindIcon(0, " WHERE IPC=\""+ f.selectedProduct.productCode + "\"");
		
		if (f.selectedScheme != null) {
			
			f.detailData = new DataContainer.Policy();
			f.detailData.companyCode = f.selectedScheme.code;
			f.detailData.productCode = f.selectedProduct.productCode;
			f.detailData.companyName = f.selectedScheme.name;

			final LayoutInflater inflater = (LayoutInflater) f.getActivity().getLayoutInflater();
			final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.product_detail_popup, null);

			// Both sizes are FILL_PARENT and focusable is true, so the popup covers the screen and
			// takes input until it is dismissed.
			f.detailPopup = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);

			final ImageView createImage04 = (ImageView) layout.findViewById(R.id.createImage04);
			final TextView textChpDescription = (TextView) layout.findViewById(R.id.textChpDescription);
			

			final TextView textInNote12 = (TextView) layout.findViewById(R.id.textInNote12);
			final TextView textInNote13 = (TextView) layout.findViewById(R.id.textInNote13);
			
			final TextView textChpTypeId = (TextView) layout.findViewById(R.id.textInCode15);
			final TextView textChpLevelId = (TextView) layout.findViewById(R.id.textchplevelid);
			final TextView textChpPremium = (TextView) layout.findViewById(R.id.textchpPremium);
			final TextView textSaleAge = (TextView) layout.findViewById(R.id.textSaleAge);
			final TextView textSaleStatus = (TextView) layout.findViewById(R.id.textSaleStatus);

			
			final Button hideWindowBtn = (Button) layout.findViewById(R.id.hideWindowBtn);
			final Button buyTicketBtn = (Button) layout.findViewById(R.id.buyTicketBtn);
			final Button hotSellingBtn = (Button) layout.findViewById(R.id.hotSellingBtn);
			final Button stopSellingBtn = (Button) layout.findViewById(R.id.stopBtn);
			
			final ImageView hotImage = (ImageView) layout.findViewById(R.id.hotImage);
			final ImageView stopSellingImage = (ImageView) layout.findViewById(R.id.stopsellingImage);
			final ImageView newImage = (ImageView) layout.findViewById(R.id.saleStateImage);
			
			final ImageView timeImage = (ImageView) layout.findViewById(R.id.noteimage);
			
			// The buy button is always hidden in this popup.
			buyTicketBtn.setVisibility(View.GONE);
			createImage04.setImageBitmap(f.selectedProduct.icon);
			textChpDescription.setText(f.selectedProduct.fullName);
			textInNote13.setText(f.selectedProduct.saleStartDate);
			textInNote12.setText(f.selectedProduct.ipt);
			textChpTypeId.setText( f.selectedScheme.shortName);
			textChpPremium.setText(f.selectedProduct.ipo);
			// ydbr is shown with a percent sign, so 5 displays as 5%.
			textChpLevelId.setText(f.selectedProduct.ydbr + "%");
			// The age range is built from the male age bounds; for example, 18 and 60 give 18-60
			// followed by the age unit.
			textSaleAge.setText(f.selectedProduct.maleAgeFrom + "-"+ f.selectedProduct.maleAgeTo + "岁");
			
			textSaleStatus.setText(f.selectedProduct.isOnlineSales  == 0 ? "未签署协议" : "允许");
			
			// months counts whole 30-day periods from today to the sale start date; an unparsable
			// date yields 12.
			final long months = ProductListFragment2.monthsUntil(f.selectedProduct.saleStartDate);

			if (f.selectedProduct.isSelling == 0) {
				stopSellingImage.setVisibility(View.VISIBLE);
			} else {
				stopSellingImage.setVisibility(View.GONE);
			}

			if (f.selectedProduct.isOnlineSales == 0) {
				newImage.setVisibility(View.GONE);
			} else {
				newImage.setVisibility(View.VISIBLE);
			}

			// The time badge shows when the start is at most six periods ahead, which includes
			// every past date. For example, 200 days ahead gives 6 and shows, 210 days gives 7 and
			// hides, and 90 days ago gives -3 and shows.
			if (months <= 6) {
				timeImage.setVisibility(View.VISIBLE);
			} else {
				timeImage.setVisibility(View.GONE);
			}

			if (f.selectedProduct.isHotSelling == 0) {

				hotImage.setVisibility(View.GONE);
			} else {
				hotImage.setVisibility(View.VISIBLE);
			}

			// The label offers the opposite action, matching what HotToggleListener sets: a
			// product that is not hot gets the orange "set" label.
			if (f.selectedProduct.isHotSelling == 0) {
				hotSellingBtn.setBackgroundResource(R.drawable.orange_btn);
				hotSellingBtn.setText("设为热销");
			} else {
				hotSellingBtn.setBackgroundResource(R.drawable.blue_btn);
				hotSellingBtn.setText("取消热销");
			}

			if (f.selectedProduct.isSelling == 0) {
				stopSellingBtn.setText("取消停售");
				stopSellingBtn.setBackgroundResource(R.drawable.red_btn);
			} else {
				stopSellingBtn.setBackgroundResource(R.drawable.green_btn);
				stopSellingBtn.setText("设为停售");
			}

			// Each listener gets the views it toggles, so a click updates this open popup directly
			// while the fragment reloads its list.
			hotSellingBtn.setOnClickListener(new HotToggleListener (f, hotSellingBtn, hotImage));

			stopSellingBtn.setOnClickListener(new StopSaleToggleListener (f, stopSellingBtn, stopSellingImage));

			hideWindowBtn.setOnClickListener(new DetailDismissListener (f));

			f.detailPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		}

	}
}
