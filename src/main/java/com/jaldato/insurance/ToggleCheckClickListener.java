/*
 * Flips one of two LoadUlflDlg flags on each click and shows fyIcon while that flag is set.
 * insureNoValid is flipped when planCode is "FJDB", and insureDateValid for any other plan. 0 is
 * View.VISIBLE and 4 is View.INVISIBLE, so the hidden icon keeps its space.
 */
package com.jaldato.insurance;

import android.view.View;

final class ToggleCheckClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ToggleCheckClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog.planCode.equals("FJDB"))
    {
      if (!this.dialog.insureNoValid)
      {
        this.dialog.insureNoValid = true;
        this.dialog.fyIcon.setVisibility(0);
      }
      else
      {
        this.dialog.insureNoValid = false;
        this.dialog.fyIcon.setVisibility(4);
      }
    }
    else if (!this.dialog.insureDateValid)
    {
      this.dialog.insureDateValid = true;
      this.dialog.fyIcon.setVisibility(0);
    }
    else
    {
      this.dialog.insureDateValid = false;
      this.dialog.fyIcon.setVisibility(4);
    }
  }
}
