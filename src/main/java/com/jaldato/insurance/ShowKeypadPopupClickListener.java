/*
 * Opens LoadProductDlg's age keypad popup centred over the clicked view, starting from empty text.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowKeypadPopupClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  ShowKeypadPopupClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Cleared before showAgePopup runs, so typing begins from an empty value.
    this.dialog.defaultValue = "";
    this.dialog.showAgePopup(paramView);
    // Gravity 17 is Gravity.CENTER; this call relies on infoPopup being set by the time
    // showAgePopup returns.
    this.dialog.infoPopup.showAtLocation(paramView, 17, 0, 0);
  }
}
