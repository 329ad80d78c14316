/*
 * Click handler that starts CompanySettingAcitvity from ProductSettingAcitvity with an explicit
 * intent and no extras; the settings screen stays below it on the back stack.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

final class OpenCompanySettingListener
  implements View.OnClickListener
{
  final ProductSettingAcitvity activity;

  OpenCompanySettingListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, CompanySettingAcitvity.class);
    this.activity.startActivity(localIntent);
  }
}
