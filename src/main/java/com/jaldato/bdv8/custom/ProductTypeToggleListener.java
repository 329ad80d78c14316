/*
 * Switches policy entry between the built-in product panel (mode 0) and the custom product panel
 * (mode 1). Each switch swaps the two icons' backgrounds and sets the heading text. Every switch
 * into custom mode starts a fresh empty customPolicy, so earlier custom input is dropped.
 * SaveInsureClickListener uses the same mode to pick which policy to save.
 */
package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.data.DataContainer;

final class ProductTypeToggleListener implements View.OnClickListener {
    final InsureActivity activity;

    ProductTypeToggleListener(InsureActivity insureActivity) {
        this.activity = insureActivity;
    }

    @Override
    public final void onClick(View v) {
        TextView typeLabel = (TextView) this.activity.findViewById(2131296642);
        ImageView builtInIcon = (ImageView) this.activity.findViewById(2131296641);
        ImageView customIcon = (ImageView) this.activity.findViewById(2131296643);
        // 0: built-in product, 1: custom product
        this.activity.mode = this.activity.mode == 0 ? 1 : 0;
        if (this.activity.mode == 0) {
            // The same two drawables are swapped between the icons, so exactly one icon carries
            // the first.
            builtInIcon.setBackgroundResource(2130838211);
            customIcon.setBackgroundResource(2130838212);
            typeLabel.setText("添加保典内置产品");
            this.activity.productPanel.setVisibility(0);
            this.activity.customPanel.setVisibility(8);
        } else {
            builtInIcon.setBackgroundResource(2130838212);
            customIcon.setBackgroundResource(2130838211);
            typeLabel.setText("添加自定义产品");
            this.activity.productPanel.setVisibility(8);
            this.activity.customPanel.setVisibility(0);
            this.activity.customPolicy = new DataContainer.Policy();
        }
    }
}
