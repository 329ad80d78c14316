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

  /**
   * Flips flagEnabled and saves the config before the button is updated, so the button always
   * shows the saved state.
   */
  public final void onClick(View paramView)
  {
    if (this.activity.productConfig.flagEnabled)
      this.activity.productConfig.flagEnabled = false;
    else
      this.activity.productConfig.flagEnabled = true;
    this.activity.configStore.save(this.activity.productConfig);
    if (this.activity.productConfig.flagEnabled)
    {
      // Background and text follow the new value: one pair for enabled, the other for disabled.
      this.activity.flagButton.setBackgroundResource(2130837946);
      this.activity.flagButton.setText(2131099918);
    }
    else
    {
      this.activity.flagButton.setBackgroundResource(2130837927);
      this.activity.flagButton.setText(2131099650);
    }
  }
}
