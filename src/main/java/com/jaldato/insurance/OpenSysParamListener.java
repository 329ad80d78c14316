/*
 * Click handler that starts SysParamActivity from ProductSettingAcitvity with an explicit intent
 * and no extras; the settings screen stays below it on the back stack.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

final class OpenSysParamListener
  implements View.OnClickListener
{
  final ProductSettingAcitvity activity;

  OpenSysParamListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, SysParamActivity.class);
    this.activity.startActivity(localIntent);
  }
}
