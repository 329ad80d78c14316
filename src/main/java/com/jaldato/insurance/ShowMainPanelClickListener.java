/*
 * Hides LoadProductDlg's period, payout, paymode and age panels and its title (8 is View.GONE),
 * and shows the divider (0 is View.VISIBLE). The keypad's close and set keys reverse exactly these
 * six changes.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowMainPanelClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  ShowMainPanelClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.periodLayout.setVisibility(8);
    this.dialog.payoutLayout.setVisibility(8);
    this.dialog.paymodeLayout.setVisibility(8);
    this.dialog.ageLayout.setVisibility(8);
    this.dialog.titleText.setVisibility(8);
    this.dialog.ageDivider.setVisibility(0);
  }
}
