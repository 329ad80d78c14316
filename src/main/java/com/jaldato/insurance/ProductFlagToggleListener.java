/*
 * Flips the insertProtectDiagram flag in the activity's rate settings, saves the whole settings
 * object through the data container, then restyles enabledButton with one background and text pair
 * for on and another for off.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProductFlagToggleListener
  implements View.OnClickListener
{
  final ProductSettingAcitvity activity;

  ProductFlagToggleListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.rateSettings.insertProtectDiagram)
      this.activity.rateSettings.insertProtectDiagram = false;
    else
      this.activity.rateSettings.insertProtectDiagram = true;
    this.activity.dataContainer.saveSysParams(this.activity.rateSettings);
    // The button is styled from the value just saved, so it shows the state that was written.
    if (this.activity.rateSettings.insertProtectDiagram)
    {
      this.activity.enabledButton.setBackgroundResource(2130837946);
      this.activity.enabledButton.setText(2131099918);
    }
    else
    {
      this.activity.enabledButton.setBackgroundResource(2130837927);
      this.activity.enabledButton.setText(2131099650);
    }
  }
}
