/*
 * Flips the insertDigitalCard flag in the activity's rate settings, saves the whole settings
 * object through the data container, then restyles visibleButton with one background and text pair
 * for on and another for off.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProductOptionToggleListener
  implements View.OnClickListener
{
  final ProductSettingAcitvity activity;

  ProductOptionToggleListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.rateSettings.insertDigitalCard)
      this.activity.rateSettings.insertDigitalCard = false;
    else
      this.activity.rateSettings.insertDigitalCard = true;
    // Saving comes before the restyle, so the button never shows a state that was not passed to
    // saveSysParams.
    this.activity.dataContainer.saveSysParams(this.activity.rateSettings);
    if (this.activity.rateSettings.insertDigitalCard)
    {
      this.activity.visibleButton.setBackgroundResource(2130837946);
      this.activity.visibleButton.setText(2131099918);
    }
    else
    {
      this.activity.visibleButton.setBackgroundResource(2130837927);
      this.activity.visibleButton.setText(2131099650);
    }
  }
}
