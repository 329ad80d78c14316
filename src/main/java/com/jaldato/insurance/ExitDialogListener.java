/*
 * Dialog button handler that cancels the activity's sync task, allowing it to be interrupted, when
 * one exists, then finishes ProductSettingAcitvity either way.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class ExitDialogListener
  implements DialogInterface.OnClickListener
{
  final ProductSettingAcitvity activity;

  ExitDialogListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.activity.syncTask != null)
      this.activity.syncTask.cancel(true);
    this.activity.finish();
  }
}
