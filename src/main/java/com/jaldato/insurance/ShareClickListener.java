/*
 * Share button handler for MmsPreviewActivity: a null or empty prodJson shows an alert and stops;
 * otherwise it runs a new SaveProposalTask through AsyncTaskRunner with no arguments, and that
 * task saves and then shares.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

final class ShareClickListener
  implements View.OnClickListener
{
  final MmsPreviewActivity activity;

  ShareClickListener(MmsPreviewActivity paramMmsPreviewActivity)
  {
    this.activity = paramMmsPreviewActivity;
  }

  public final void onClick(View paramView)
  {
    if ((this.activity.prodJson == null) || (this.activity.prodJson.equals("")))
    {
      AlertDialogs.showAlert(this.activity, "提示", "方案为空，不能分享！", 2130838287);
    }
    else
    {
      // A fresh task is made per click, since an AsyncTask instance can run only once.
      SaveProposalTask localSaveProposalTask = new SaveProposalTask(this.activity);
      Integer[] arrayOfInteger = new Integer[0];
      AsyncTaskRunner.executeTask(localSaveProposalTask, arrayOfInteger);
    }
  }
}
