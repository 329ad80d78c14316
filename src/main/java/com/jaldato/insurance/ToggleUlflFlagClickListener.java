/*
 * Switches the insured sex on LoadUlflDlg. The button background is chosen from the old value,
 * isDetailMaleInsured is inverted, and the age is clamped. The period, payout and FJYW plan lists
 * are then reloaded before the view refreshes.
 */
package com.jaldato.insurance;

import android.view.View;

final class ToggleUlflFlagClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ToggleUlflFlagClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog.isDetailMaleInsured)
      this.dialog.genderButton.setBackgroundResource(2130837809);
    else
      this.dialog.genderButton.setBackgroundResource(2130837906);
    // The flag is inverted before clampAge and the reloads, so each of them sees the new value.
    this.dialog.isDetailMaleInsured = (true ^ this.dialog.isDetailMaleInsured);
    this.dialog.clampAge();
    this.dialog.loadPeriods();
    this.dialog.loadPayouts();
    this.dialog.loadFjywPlans();
    this.dialog.refreshView();
  }
}
