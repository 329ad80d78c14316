/*
 * Opens LoadUlflDlg's choice dialog over periodLabels with kind 0 whenever the attached view is
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowFirstUlflListClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ShowFirstUlflListClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showChoiceDialog(this.dialog.periodLabels, 0);
  }
}
