/*
 * Closes LoadUlflDlg by calling finish when the attached view is clicked; nothing is validated or
 * stored first.
 */
package com.jaldato.insurance;

import android.view.View;

final class FinishUlflClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  FinishUlflClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.finish();
  }
}
