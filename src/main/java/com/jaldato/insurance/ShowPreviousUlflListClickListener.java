/*
 * Opens LoadUlflDlg's choice dialog over paymodeLabels with kind -1 whenever the attached view is
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowPreviousUlflListClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ShowPreviousUlflListClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showChoiceDialog(this.dialog.paymodeLabels, -1);
  }
}
