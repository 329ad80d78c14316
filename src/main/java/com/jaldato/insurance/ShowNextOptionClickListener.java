/*
 * Opens LoadProductDlg's choice dialog over payoutOptions with kind 1, the number
 * DialogOptionClickListener uses for its payout branch.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowNextOptionClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  ShowNextOptionClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showChoiceDialog(this.dialog.payoutOptions, 1);
  }
}
