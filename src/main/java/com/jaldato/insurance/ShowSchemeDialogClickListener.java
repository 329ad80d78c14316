/*
 * Asks LoadSchemeProductDlg to show its managed dialog with id 0 through showDialog whenever the
 * attached view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowSchemeDialogClickListener
  implements View.OnClickListener
{
  final LoadSchemeProductDlg dialog;

  ShowSchemeDialogClickListener(LoadSchemeProductDlg paramLoadSchemeProductDlg)
  {
    this.dialog = paramLoadSchemeProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.showDialog(0);
  }
}
