package com.jaldato.insurance;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  final PrdCommissionActivity activity;

  RefreshClickListener(PrdCommissionActivity paramPrdCommissionActivity)
  {
    this.activity = paramPrdCommissionActivity;
  }

  /**
   * Opens the company choice through the activity's static helper.
   */
  public final void onClick(View paramView)
  {
    PrdCommissionActivity.showCompanyDialog(this.activity);
  }
}
