/*
 * Caches the five TextViews of one conew_summary_cell row for ConewsSummaryAdapter, so reused
 * views need no new lookups.
 */
package com.jaldato.insurance;

import android.widget.TextView;

final class ConewsSummaryHolder {
    final ConewsSummaryAdapter adapter;
    TextView cell1;
    TextView cell2;
    TextView cell3;
    TextView cell4;
    TextView cell5;
    
    ConewsSummaryHolder(ConewsSummaryAdapter parent) {
        adapter = parent;
    }
}
