/*
 * Builds and shows the detail popup for a tapped product. It swaps the selected item, reloads that
 * item's icon and looks up its company. If a company is found, it records a policy draft on the
 * fragment and fills a full-screen popup with the product's details and flags. It also wires the
 * popup's buttons to the listeners that change hot-selling, on-sale state, dismiss or apply. Those
 * listeners all work on the fragment's selectedItem, so it must stay the product shown until the
 * popup closes.
 */
package com.jaldato.insurance;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.jaldato.bdv8.data.DataContainer;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
    
    final InsuranceFragment owner;
    
    ProductItemClickListener2(InsuranceFragment insuranceFragment) {
        owner = insuranceFragment;
    }
    
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The previous selection's icon is freed first, because only one product icon is held at a
        // time.
        if (owner.selectedItem != null && owner.selectedItem.icon != null && !owner.selectedItem.icon.isRecycled()) {
            owner.selectedItem.icon.recycle();
            owner.selectedItem.icon = null;
        }
        // The position indexes directly into the fragment's products list. This relies on the
        // adapters showing that same list, as setDisplayMode and InsuranceLoadTask arrange.
        owner.selectedItem = (DataContainer.SafeKind) owner.products.get(position);
        
        // Any icon already on the new item is freed as well, so a fresh bitmap is always loaded
        // below.
        if (owner.selectedItem.icon != null && !owner.selectedItem.icon.isRecycled()) {
            owner.selectedItem.icon.recycle();
            owner.selectedItem.icon = null;
        }
        
        if (owner.selectedItem.maleAgeFrom == owner.selectedItem.maleAgeTo) {
            owner.firstLoad = false;
        }
        
        // The company is queried by the product's company code, and the icon by its product code.
        // A null company skips the rest, so no popup appears for a product without a matching
        // company.
        owner.selectedCategory = (DataContainer.Company) owner.dataContainer.queryCompany("where ICC=\"" + owner.selectedItem.companyCode + "\"");
        
        //获得对应的产品图标
        owner.selectedItem.icon = owner.dataContainer.getSafeKindIcon(0, " WHERE IPC=\"" + owner.selectedItem.productCode + "\"");
        
        if (owner.selectedCategory != null) {
            // The policy draft carries the company code, product code and company id.
            owner.application = new DataContainer.Policy();
            
            owner.application.companyCode = owner.selectedCategory.code;
            owner.application.productCode = owner.selectedItem.productCode;
            owner.application.companyId = owner.selectedCategory.id;
            
            ViewGroup layout = (ViewGroup) owner.getActivity().getLayoutInflater().inflate(R.layout.dlg_insurance_detail,
                    null);
            // The popup fills the screen, and its third argument makes it focusable so it takes
            // input while shown.
            owner.detailPopup = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, true);
            UserHabitStatistic.getInstance(owner.getActivity()).uploadUserHabit(2, 1, 1);
            
            ImageView productImage = (ImageView) layout.findViewById(R.id.img_product);
            TextView nameView = (TextView) layout.findViewById(R.id.txtView_productName);
            TextView versionView = (TextView) layout.findViewById(R.id.txtView_rate);
            TextView extraInfoView = (TextView) layout.findViewById(R.id.txtView_extraInfo);
            TextView companyNameView = (TextView) layout.findViewById(R.id.txtView_companyName);
            TextView typeView = (TextView) layout.findViewById(R.id.txtView_type);
            TextView rateView = (TextView) layout.findViewById(R.id.txtView_currentRate);
            TextView insureAgeView = (TextView) layout.findViewById(R.id.txtView_insureAge);
            TextView contractView = (TextView) layout.findViewById(R.id.txtView_contract);
            Button buyBtn = (Button) layout.findViewById(R.id.btn_apply);
            Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
            
            Button hotSaleBtn = (Button) layout.findViewById(R.id.btn_hot);
            Button discontBtn = (Button) layout.findViewById(R.id.btn_discont);

            
            ImageView favoFlag = (ImageView) layout.findViewById(R.id.img_favorite);
            ImageView contractFlag = (ImageView) layout.findViewById(R.id.img_contractFlag);
            ImageView discontFlag = (ImageView) layout.findViewById(R.id.img_discountFlag);
            ImageView newFlag = (ImageView) layout.findViewById(R.id.img_newFlag);
            
            // ips 0 is labelled "附险" (rider) and any other value "主险" (main policy).
            String lableType = "附险";
            if (owner.selectedItem.ips == 0) {
                lableType = "附险";
            } else {
                lableType = "主险";
            }
            
            productImage.setImageBitmap(owner.selectedItem.icon);
            nameView.setText(owner.selectedItem.fullName);
            extraInfoView.setText(owner.selectedItem.saleStartDate);
            versionView.setText(owner.selectedItem.ipt + "/" + owner.selectedItem.iptm);
            companyNameView.setText(owner.selectedCategory.name);
            typeView.setText(owner.selectedItem.ipo + "/" + lableType);
            rateView.setText(owner.selectedItem.ydbr + "%");
            insureAgeView.setText(owner.selectedItem.maleAgeFrom + "-" + owner.selectedItem.maleAgeTo + "岁");
            // isOnlineSales 0 reads "未签署协议" (no agreement signed); any other value reads "允许"
            // (allowed).
            contractView.setText(owner.selectedItem.isOnlineSales == 0 ? "未签署协议" : "允许");
            
            // remarkText is also parsed as a date. If it is not one, monthsSince returns 12, and
            // since 12 > 6 the new flag stays hidden.
            long time = owner.monthsSince(owner.selectedItem.saleStartDate);
            // isSelling 0 marks the product as discontinued, so the discontinued flag is shown.
            if (owner.selectedItem.isSelling == 0) {
                discontFlag.setVisibility(View.VISIBLE);
            }
            else {
                discontFlag.setVisibility(View.GONE);
            }
            if (owner.selectedItem.isOnlineSales == 0) {
                contractFlag.setVisibility(View.GONE);
            } else {
                contractFlag.setVisibility(View.VISIBLE);
            }
            
            // 150 days since the start date gives 150 / 30 = 5, so the new flag is shown. 210 days
            // gives 7, so it is hidden. A future date gives a negative count, which also shows the
            // flag.
            if (time <= 6) {
                newFlag.setVisibility(View.VISIBLE);
            } else {
                newFlag.setVisibility(View.GONE);
            }
            
            if (owner.selectedItem.isHotSelling == 0) {
                favoFlag.setVisibility(View.GONE);
            } else {
                favoFlag.setVisibility(View.VISIBLE);
            }
            
            // The hot-sale button starts in the same state FavoriteClickListener sets, so its
            // first click flips from here.
            if (owner.selectedItem.isHotSelling == 0) {
                hotSaleBtn.setBackgroundResource(R.drawable.gl_button_corner_caocao);
                hotSaleBtn.setText("设为热销");
                
            } else {
                hotSaleBtn.setBackgroundResource(R.drawable.gl_button_corner_caocao_pre);
                hotSaleBtn.setText("取消热销");
                
            }
            
            // A discontinued product gets a "取消停售" (resume sale) button and no apply button.
            if (owner.selectedItem.isSelling == 0) {
                discontBtn.setText("取消停售");
                discontBtn.setBackgroundResource(R.drawable.gl_button_corner_red_pre);
                buyBtn.setVisibility(View.GONE);
            } else {
                
                discontBtn.setBackgroundResource(R.drawable.gl_button_corner_red);
                discontBtn.setText("设为停售");
                buyBtn.setVisibility(View.VISIBLE);
            }
            
            // The listeners receive the views they restyle, so toggles update this open popup in
            // place.
            hotSaleBtn.setOnClickListener(new FavoriteClickListener(owner, hotSaleBtn, favoFlag));
            discontBtn.setOnClickListener(new StopSaleClickListener(owner, discontBtn, discontFlag, buyBtn));
            
            okBtn.setOnClickListener(new DismissClickListener(owner));
            
            buyBtn.setOnClickListener(new ApplyClickListener(owner));
            
            // The popup is centred in the window of the tapped item view.
            owner.detailPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
