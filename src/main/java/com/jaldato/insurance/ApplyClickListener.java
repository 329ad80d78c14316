/*
 * Handles the apply button in the product detail popup. It closes the popup first, then checks the
 * user's remaining subscription days. With days left, it opens a product loading dialog activity
 * for the selected company and product. Otherwise it shows a toast saying the software is
 * suspended and must be renewed.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ApplyClickListener implements View.OnClickListener {
    
    final InsuranceFragment owner;
    
    ApplyClickListener(InsuranceFragment insurFrag) {
        owner = insurFrag;
    }
    
    public final void onClick(View v) {
        // The popup is dismissed before the check, so it closes even when the apply is refused.
        owner.detailPopup.dismiss();
    if (owner.userInfo.remainDays > 0) {
                Intent info = new Intent();
                info.putExtra("ICC", owner.selectedCategory.code);
                info.putExtra("IPC", owner.selectedItem.productCode);
                // An ips of 1 opens LoadUlflDlg and any other value opens LoadProductDlg. Both get
                // the same ICC (company code) and IPC (product code) extras.
                if (owner.selectedItem.ips == 1) {
                    info.setClass(owner.getActivity(), LoadUlflDlg.class);
                }else {
                    info.setClass(owner.getActivity(), LoadProductDlg.class);
                }
                
                owner.startActivity(info);
            } else {
                Toast.makeText(owner.getActivity(), "您的软件已暂停使用，请及时续费！", Toast.LENGTH_LONG).show();
        }
    }
}
