/*
 * Opens SaleRulesActivity from the given GuoFuBaoAcitvity each time the view is clicked, using an
 * explicit intent with no extras.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;
import android.view.View;

/**
 * 销售规则按钮的监听器
 *
 */
final class SaleRulesClickListener implements View.OnClickListener{
    final GuoFuBaoAcitvity activity;

    SaleRulesClickListener(GuoFuBaoAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, SaleRulesActivity.class);
        activity.startActivity(it);

    }
}
