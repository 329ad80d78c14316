/*
 * Sync button handler whose checks run in order: with remainDays at zero or below only the
 * approval dialog shows; if the data is up to date it starts one SyncCheckTask; otherwise, when
 * needSync is set, it starts one SyncTask and shows the progress bar.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.util2.AsyncTaskRunner;

final class SyncClickListener
  implements View.OnClickListener
{
  final ProductSettingAcitvity activity;

  SyncClickListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.userInfo.remainDays <= 0)
    {
      this.activity.approvedDialog.show();
    }
    else if (this.activity.upToDate)
    {
      // The null check keeps a second tap from starting another check while the field is still
      // set.
      if (this.activity.checkTask == null)
      {
        this.activity.checkTask = new SyncCheckTask(this.activity);
        SyncCheckTask localSyncCheckTask = this.activity.checkTask;
        Void[] arrayOfVoid1 = new Void[0];
        // The check task runs through execute directly, while the sync task below goes through
        // AsyncTaskRunner.
        localSyncCheckTask.execute(arrayOfVoid1);
      }
    }
    else if ((this.activity.needSync) && (this.activity.syncTask == null))
    {
      this.activity.syncTask = new SyncTask(this.activity);
      SyncTask localSyncTask = this.activity.syncTask;
      Void[] arrayOfVoid2 = new Void[0];
      AsyncTaskRunner.executeTask(localSyncTask, arrayOfVoid2);
      this.activity.progressBar.setVisibility(View.VISIBLE);
    }
  }
}
