/*
 * Closes LoadProductDlg by calling finish whenever the attached view is clicked, with no checks or
 * saving of its own.
 */
package com.jaldato.insurance;

import android.view.View;

final class FinishProductClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  FinishProductClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.finish();
  }
}
