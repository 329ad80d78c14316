/*
 * Dialog button handler whose click does nothing, so pressing the button has only the dialog's own
 * default effect.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class NoopDialogListener
  implements DialogInterface.OnClickListener
{
  final ProductSettingAcitvity activity;

  NoopDialogListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
