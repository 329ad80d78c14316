/*
 * Back-button handler for ProductSettingAcitvity: while a sync task exists and is not cancelled it
 * opens the stop-sync dialog instead of closing; otherwise it finishes the activity.
 */
package com.jaldato.insurance;

import android.view.View;

final class BackClickListener2
  implements View.OnClickListener
{
  final ProductSettingAcitvity activity;

  BackClickListener2(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(View paramView)
  {
    if ((this.activity.syncTask != null) && (!this.activity.syncTask.isCancelled()))
      this.activity.showStopSyncDialog();
    else
      this.activity.finish();
  }
}
