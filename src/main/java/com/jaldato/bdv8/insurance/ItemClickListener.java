/*
 * Handles row taps on the activity's swipeListView. For the tapped position it calls k first, and
 * calls j only when k returns true.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSuggestActivity activity;

    ItemClickListener( GroupSuggestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if (activity.swipeListView.k(position)) {
            activity.swipeListView.j(position);
        }
    }
}
