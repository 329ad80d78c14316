/*
 * Opens LoadProductDlg's choice dialog over paymodeOptions with kind -1; DialogOptionClickListener
 * sends any kind other than 0 or 1 to its paymode branch.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowPreviousOptionClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  ShowPreviousOptionClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showChoiceDialog(this.dialog.paymodeOptions, -1);
  }
}
