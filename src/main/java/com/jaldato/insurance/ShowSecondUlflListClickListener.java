/*
 * Opens LoadUlflDlg's choice dialog over payoutLabels with kind 1 whenever the attached view is
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowSecondUlflListClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ShowSecondUlflListClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showChoiceDialog(this.dialog.payoutLabels, 1);
  }
}
