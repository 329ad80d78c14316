/*
 * Opens LoadUlflDlg's choice dialog over fjywLabels with kind 2 whenever the attached view is
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowThirdUlflListClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ShowThirdUlflListClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showChoiceDialog(this.dialog.fjywLabels, 2);
  }
}
