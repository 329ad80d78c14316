/*
 * Opens LoadProductDlg's choice dialog over periodOptions with kind 0, the number
 * DialogOptionClickListener uses for its period branch.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowOptionListClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  ShowOptionListClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showChoiceDialog(this.dialog.periodOptions, 0);
  }
}
