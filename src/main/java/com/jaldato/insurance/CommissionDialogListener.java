/*
 * Handles a pick in the company dialog of PrdCommissionActivity: it records the chosen index and
 * company on the activity, shows either the company logo or a fixed text label, reloads the
 * product list for that choice, and closes the dialog.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import com.jaldato.bdv8.data.DataContainer;


final class CommissionDialogListener
  implements DialogInterface.OnClickListener
{
  final PrdCommissionActivity activity;

  CommissionDialogListener(PrdCommissionActivity paramPrdCommissionActivity)
  {
    this.activity = paramPrdCommissionActivity;
  }

  /**
   * paramInt must index companies, so the dialog items and companies share one order.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.selectedIndex = paramInt;
    this.activity.selectedCompany = ((DataContainer.Company)this.activity.companies.get(paramInt));
    // the last entry stands for all companies
    if (paramInt == this.activity.companies.size() - 1)
    {
      this.activity.logoView.setVisibility(8);
      this.activity.selectedCompanyView.setVisibility(0);
      this.activity.selectedCompanyView.setText("全部");
    }
    else
    {
      this.activity.logoView.setVisibility(0);
      this.activity.selectedCompanyView.setVisibility(8);
    }
    // Runs in both branches; for the last entry the logo view is already GONE, so its bitmap is
    // set but not seen.
    this.activity.logoView.setImageBitmap(this.activity.selectedCompany.icon);
    this.activity.loadProducts();
    // The dialog is cancelled only after the products reload has been started.
    paramDialogInterface.cancel();
  }
}
