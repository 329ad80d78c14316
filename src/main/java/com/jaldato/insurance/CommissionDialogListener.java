package com.jaldato.insurance;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.CompanyInfo;

final class CommissionDialogListener
  implements DialogInterface.OnClickListener
{
  final PrdCommissionActivity activity;

  CommissionDialogListener(PrdCommissionActivity paramPrdCommissionActivity)
  {
    this.activity = paramPrdCommissionActivity;
  }

  /**
   * paramInt must index companyList, so the dialog items and companyList share one order.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.selectedIndex = paramInt;
    this.activity.selectedCompany = ((CompanyInfo)this.activity.companyList.get(paramInt));
    // the last entry stands for all companies
    if (paramInt == this.activity.companyList.size() - 1)
    {
      this.activity.companyLogo.setVisibility(8);
      this.activity.companyLabel.setVisibility(0);
      this.activity.companyLabel.setText("全部");
    }
    else
    {
      this.activity.companyLogo.setVisibility(0);
      this.activity.companyLabel.setVisibility(8);
    }
    // The bitmap is set even for the last entry, where the logo view is hidden.
    this.activity.companyLogo.setImageBitmap(this.activity.selectedCompany.logo);
    this.activity.refreshList();
    // Closes the dialog after the list is refreshed.
    paramDialogInterface.cancel();
  }
}
