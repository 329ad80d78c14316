/*
 * Handles a tap on a product in the fragment's grid or list. It records the SafeKind at that
 * position, looks up its company and icon, builds a Policy from them and shows a full-screen popup
 * describing the product. The popup's hot-sale, stop-sale and cancel buttons get
 * FavoriteClickListener, StopSaleClickListener and DismissClickListener2. Those listeners read the
 * product from the fragment's selectedProduct and close the window through its popupWindow field,
 * so both fields must be set here before any button can be pressed.
 */
package com.jaldato.bdv8.insurance;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.Policy;

final class ItemClickListener3 implements OnItemClickListener {
	
    final ProductListFragment2 owner;
    
    ItemClickListener3(ProductListFragment2 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent,View view, int position, long id) {
        // position indexes owner.items, the list both adapters are given through setItems, so the
        // cast expects every element there to be a SafeKind.
        this.owner.selectedProduct = ((DataContainer.SafeKind)this.owner.items.get(position));  // SafeKind
        // Builds a where-clause on the company code; for example companyCode C01 gives where
        // ICC="C01". A null result means no matching company.
        this.owner.selectedCategory = ((DataContainer.Company)this.owner.dataContainer.queryCompany("where ICC=\"" + owner.selectedProduct.companyCode + "\""));
        // Loads the icon by product code with the same quoting pattern and stores it on the
        // SafeKind so the popup can show it.
        this.owner.selectedProduct.icon = this.owner.dataContainer.getSafeKindIcon(0, " WHERE IPC=\"" + this.owner.selectedProduct.productCode + "\"");
        
        // Without a company row, nothing more happens: no Policy is built and no popup appears,
        // though selectedProduct has already been replaced above.
        if(this.owner.selectedCategory != null) {
            this.owner.selectedPolicy = new Policy();
            this.owner.selectedPolicy.companyCode = this.owner.selectedCategory.code;
            this.owner.selectedPolicy.productCode = this.owner.selectedProduct.productCode;
            this.owner.selectedPolicy.companyId = this.owner.selectedCategory.id;
            ViewGroup vg = (ViewGroup)this.owner.getActivity().getLayoutInflater().inflate(R.layout.popup_product, null);
            
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, and true makes
            // the window focusable.
            owner.popupWindow = new PopupWindow(vg, -1, -1, true);
            ImageView iconView    = (ImageView)vg.findViewById(R.id.product_icon);
            TextView  ProductName = (TextView)vg.findViewById(R.id.product_name);
            TextView  ProductType = (TextView)vg.findViewById(R.id.product_type);
            TextView  SaleName    = (TextView)vg.findViewById(R.id.product_sale);
            TextView  CompanyName = (TextView)vg.findViewById(R.id.product_company_name);
            TextView  ParticularsTV = (TextView)vg.findViewById(R.id.product_particulars);
            TextView  PolicyInterestRateTV = (TextView)vg.findViewById(R.id.product_policy_interestrate);
            TextView  AgeTV = (TextView)vg.findViewById(R.id.product_age);
            TextView  AgreementSignTV = (TextView)vg.findViewById(R.id.product_agreement_status);
            Button mBtnUpdate = (Button)vg.findViewById(R.id.product_update); // gone
            Button btn_cancel = (Button)vg.findViewById(R.id.product_cancel);
            Button btn_hot_ctrl = (Button)vg.findViewById(R.id.product_hotctrl); //热销
            Button btn_stop_ctrl = (Button)vg.findViewById(R.id.product_stopctrl);//停售
            ImageView hotsell_flag = (ImageView)vg.findViewById(R.id.hotsell_flag); //热销
            ImageView AgreementSignFlag =(ImageView)vg.findViewById(R.id.agreement_flag);
            ImageView StopSellFlag =(ImageView)vg.findViewById(R.id.stopsell_flag);
            ImageView ExpiringSellFlag =(ImageView)vg.findViewById(R.id.expiringsell_flag);

            
            // The update button is hidden in every popup built here.
            mBtnUpdate.setVisibility(View.GONE);

            iconView.setImageBitmap(owner.selectedProduct.icon);
            ProductName.setText(owner.selectedProduct.name);
            SaleName.setText(owner.selectedProduct.saleDate);
            ProductType.setText(owner.selectedProduct.productType);
            CompanyName.setText(owner.selectedCategory.name);
            ParticularsTV.setText(owner.selectedProduct.particulars);
            // The interest rate is shown with a percent sign and the age range as min-max plus the
            // years unit; for example minAge 18 and maxAge 60 give 18-60岁.
            PolicyInterestRateTV.setText(String.valueOf(owner.selectedProduct.interestRate) + "%");
            AgeTV.setText(String.valueOf(owner.selectedProduct.minAge) + "-" + owner.selectedProduct.maxAge + "岁");
            // 0 shows the agreement-not-signed text; any other value shows the allowed text.
            AgreementSignTV.setText((owner.selectedProduct.agreementSigned == 0) ? "未签署协议" : "允许");
            
            // The value counts 30-day periods, so the days <= 6 test below shows the upcoming-sale
            // badge for sale dates up to six periods ahead and for any past date, which gives zero
            // or less. An unparseable date gives 12 and hides the badge.
            long days = ProductListFragment2.daysUntil(owner.selectedProduct.saleDate);

            // onSale == 0 means the product is stopped
            if (owner.selectedProduct.onSale == 0)
            	StopSellFlag.setVisibility(View.VISIBLE);
            else
            	StopSellFlag.setVisibility(View.GONE);
            	
           // The agreement badge is shown for any non-zero agreementSigned value, matching the
           // text chosen above.
           if (owner.selectedProduct.agreementSigned == 0)
        	   AgreementSignFlag.setVisibility(View.GONE);
           else
        	  AgreementSignFlag.setVisibility(View.VISIBLE);
            
           if (days <= 6)
        	  ExpiringSellFlag.setVisibility(View.VISIBLE); //即将发售图标
           else
            ExpiringSellFlag.setVisibility(View.GONE);     
          
           // The badge and the button below both read hotSale, and FavoriteClickListener later
           // flips these same views, so their starting state must agree with the flag.
           if (owner.selectedProduct.hotSale == 0)
        	  hotsell_flag.setVisibility(View.GONE);
           else
        	  hotsell_flag.setVisibility(View.VISIBLE);
            
            if (owner.selectedProduct.hotSale == 0)
            {
            	btn_hot_ctrl.setBackgroundResource(0x7f0201cb);
            	btn_hot_ctrl.setText("设为热销");
           
            }else
            {
            	btn_hot_ctrl.setBackgroundResource(0x7f0201f1);
            	btn_hot_ctrl.setText("取消热销");
            }

            // The stop-sale label and background follow onSale the same way, and
            // StopSaleClickListener inverts them on each click.
            if (owner.selectedProduct.onSale == 0)
            {
            	btn_stop_ctrl.setText("取消停售");
            	btn_stop_ctrl.setBackgroundResource(0x7f0201f4);
            } 
            else
            {
            	btn_stop_ctrl.setBackgroundResource(0x7f0201ce);
            	btn_stop_ctrl.setText("设为停售");
            }
           
            // The listeners receive the button and badge views so they can update this popup in
            // place without rebuilding it.
            btn_hot_ctrl.setOnClickListener(new FavoriteClickListener(owner,btn_hot_ctrl,hotsell_flag));
            btn_stop_ctrl.setOnClickListener(new StopSaleClickListener(owner, btn_stop_ctrl,StopSellFlag));
            btn_cancel.setOnClickListener(new DismissClickListener2(owner));
            
            // The tapped row supplies only the window token; CENTER with zero offsets places the
            // popup in the middle of the screen.
            owner.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
