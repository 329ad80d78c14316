/*
 * Opens LoadUlflDlg's age keypad popup centred over the clicked view; gravity 17 is
 * Gravity.CENTER.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowUlflKeypadPopupClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ShowUlflKeypadPopupClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    // defaultPeriod is emptied before showAgeDialog runs, so input starts from an empty value.
    this.dialog.defaultPeriod = "";
    this.dialog.showAgeDialog(paramView);
    this.dialog.agePopup.showAtLocation(paramView, 17, 0, 0);
  }
}
