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

  /**
   * Flips optionEnabled and saves the config before the button is updated, so the button always
   * shows the saved state.
   */
  public final void onClick(View paramView)
  {
    if (this.activity.productConfig.optionEnabled)
      this.activity.productConfig.optionEnabled = false;
    else
      this.activity.productConfig.optionEnabled = true;
    this.activity.configStore.save(this.activity.productConfig);
    if (this.activity.productConfig.optionEnabled)
    {
      // Background and text follow the new value: one pair for enabled, the other for disabled.
      this.activity.optionButton.setBackgroundResource(2130837946);
      this.activity.optionButton.setText(2131099918);
    }
    else
    {
      this.activity.optionButton.setBackgroundResource(2130837927);
      this.activity.optionButton.setText(2131099650);
    }
  }
}
