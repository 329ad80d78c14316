/*
 * Click handler that only finishes the PrdCommissionActivity it was built with, closing that
 * screen.
 */
package com.jaldato.insurance;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  final PrdCommissionActivity activity;

  CloseClickListener2(PrdCommissionActivity paramPrdCommissionActivity)
  {
    this.activity = paramPrdCommissionActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
