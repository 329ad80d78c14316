/*
 * Caches the five TextViews of one conew_items_cell row so ConewsItemAdapter can rebind reused
 * views without finding them again.
 */
package com.jaldato.insurance;

import android.widget.TextView;

final class ConewsItemHolder {
    final ConewsItemAdapter adapter;
    TextView cell1;
    TextView cell2;
    TextView cell3;
    TextView cell4;
    TextView cell5;
    
    ConewsItemHolder(ConewsItemAdapter parent) {
        adapter = parent;
    }
}
