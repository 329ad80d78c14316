/*
 * Click handler that finishes its MmsPreviewActivity, closing the preview screen with no further
 * steps.
 */
package com.jaldato.insurance;

import android.view.View;

final class FinishClickListener2
  implements View.OnClickListener
{
  final MmsPreviewActivity activity;

  FinishClickListener2(MmsPreviewActivity paramMmsPreviewActivity)
  {
    this.activity = paramMmsPreviewActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
