/*
 * Deletes one saved combination row when its delete view is clicked. The clicked view's tag
 * carries the row position. That row's PID goes to GroupSuggestTask with request code 32, and the
 * activity's refreshCallback handles the reply. The row is then dropped from prodList at once and
 * the adapter redrawn, without waiting for the server. The PID is read before the local removal,
 * so this order must be kept.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;

import com.jaldato.bdv8.net.GroupSuggestTask;

final class DeleteClickListener implements View.OnClickListener{
    final GroupSuggestActivity.SuggestAdapter adapterHolder;

    DeleteClickListener(GroupSuggestActivity.SuggestAdapter adapter){
        adapterHolder = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer row position; unboxing a missing tag throws here.
        int position = (Integer) v.getTag();
        // 删除组合建记录
        new GroupSuggestTask(adapterHolder.activity, adapterHolder.activity.refreshCallback)
                .execute(32, adapterHolder.activity.prodList
                        .get(position).PID);
        // 删除本地
        adapterHolder.activity.prodList.remove(position);
        adapterHolder.activity.adapter.notifyDataSetChanged();

    }
}
