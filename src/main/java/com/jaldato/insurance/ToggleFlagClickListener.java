/*
 * Switches the insured sex on LoadProductDlg. The button background is chosen from the old value,
 * isMale is inverted, and the age is clamped. The period, payout and paymode lists and their
 * labels are then rebuilt.
 */
package com.jaldato.insurance;

import android.view.View;

final class ToggleFlagClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  ToggleFlagClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog.isMale)
      this.dialog.sexButton.setBackgroundResource(2130837809);
    else
      this.dialog.sexButton.setBackgroundResource(2130837906);
    // isMale is flipped before clampAge and the reloads run, so each of those calls sees the new
    // value.
    this.dialog.isMale = (true ^ this.dialog.isMale);
    this.dialog.clampAge();
    this.dialog.loadPeriods();
    this.dialog.loadPayouts();
    this.dialog.loadPaymodes();
    this.dialog.refreshOptionLabels();
  }
}
