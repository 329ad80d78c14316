/*
 * Opens InsureSuggestActivity for a tapped suggestion row. The row's PID, name, age and sex from
 * prodList are passed as intent extras.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;

final class ProductItemClickListener extends com.jaldato.pulltorefresh.library.view.a {
    final GroupSuggestActivity activity;

    ProductItemClickListener( GroupSuggestActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        super.a(position);
        Intent it = new Intent();
        // The tapped position is one above the prodList index, so position 1 reads entry 0.
        it.putExtra("PID", activity.prodList.get(position - 1).PID);
        it.putExtra("to_username", activity.prodList.get(position - 1).Name);
        it.putExtra("age", activity.prodList.get(position - 1).Age);
        it.putExtra("gender", activity.prodList.get(position - 1).Sex);
        it.setClass(activity, InsureSuggestActivity.class);// 跳转到组合详情界面
        activity.startActivity(it);
    }
}
