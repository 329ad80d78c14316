/*
 * Handles taps on the activity's swipe list by passing the tapped position to it. j is called with
 * the position only when k returns true for that same position.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.AdapterView;

final class GroupSuggestItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSuggestActivity activity;
    
    GroupSuggestItemClickListener(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.swipeListView.k(position))
           activity.swipeListView.j(position);
    }
}
