/*
 * Switches the customer screen between its four tabs when the checked radio button changes. Each
 * case clears selectedRow and gives the chosen button and its matching stat label dark green
 * (#006400), with the button in bold. The other three buttons and labels go back to the lighter
 * green (#88AA55) at normal weight. It then sets pendingIndex to the tab's filter code and calls
 * showCustomers(null). Buttons, labels and codes pair in order: all with statLabel1 and -1,
 * pending with statLabel2 and 0, due with statLabel3 and 1, done with statLabel4 and 2.
 */
package com.jaldato.bdv8.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.jaldato.bdv8.R;

final class CustomerTabCheckListener implements
        RadioGroup.OnCheckedChangeListener {

    final CustomerActivity activity;

    CustomerTabCheckListener(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radiogroup, int id) {
        switch (id) {
            // All tab: code -1, the same code CustomerStatsTask uses for the count in statLabel1,
            // so the highlighted label matches the list shown.
            case R.id.customer_all_radio:
                // A long-press selection is a row index into the old list; left in place, it would
                // point to a different customer once the new list loads.
                activity.selectedRow = -1;
                // Every button gets a color and a typeface in each case; if one were skipped, the
                // tab chosen before would keep its highlight.
                activity.radioAll.setTextColor(Color.parseColor("#006400"));
                activity.radioPending.setTextColor(Color.parseColor("#88AA55"));
                activity.radioDue.setTextColor(Color.parseColor("#88AA55"));
                activity.radioDone.setTextColor(Color.parseColor("#88AA55"));
                activity.radioAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                activity.radioPending.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioDue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioDone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // The stat labels follow the same highlight, so the count for the chosen list
                // stands out.
                activity.statLabel1.setTextColor(Color.parseColor("#006400"));
                activity.statLabel2.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel3.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel4.setTextColor(Color.parseColor("#88AA55"));
                // pendingIndex is set before showCustomers(null) runs, so anything that call
                // starts sees the new tab; CustomerLoadTask, for one, queries by pendingIndex.
                activity.pendingIndex = -1;
                activity.showCustomers(null);
                break;
            // Pending tab: code 0, paired with statLabel2, which CustomerStatsTask fills from
            // queryCustomerKinds(0).
            case R.id.customer_pending_radio:
                activity.selectedRow = -1;
                activity.radioAll.setTextColor(Color.parseColor("#88AA55"));
                activity.radioPending.setTextColor(Color.parseColor("#006400"));
                activity.radioDue.setTextColor(Color.parseColor("#88AA55"));
                activity.radioDone.setTextColor(Color.parseColor("#88AA55"));
                activity.radioAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioPending.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                activity.radioDue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioDone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                activity.statLabel1.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel2.setTextColor(Color.parseColor("#006400"));
                activity.statLabel3.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel4.setTextColor(Color.parseColor("#88AA55"));
                activity.pendingIndex = 0;
                activity.showCustomers(null);
                break;
            // Due tab: code 1, paired with statLabel3, which holds the queryCustomerKinds(1)
            // count.
            case R.id.customer_due_radio:
                activity.selectedRow = -1;
                activity.radioAll.setTextColor(Color.parseColor("#88AA55"));
                activity.radioPending.setTextColor(Color.parseColor("#88AA55"));
                activity.radioDue.setTextColor(Color.parseColor("#006400"));
                activity.radioDone.setTextColor(Color.parseColor("#88AA55"));
                activity.radioAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioPending.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioDue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                activity.radioDone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                activity.statLabel1.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel2.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel3.setTextColor(Color.parseColor("#006400"));
                activity.statLabel4.setTextColor(Color.parseColor("#88AA55"));
                activity.pendingIndex = 1;
                activity.showCustomers(null);
                break;
            // Done tab: code 2, paired with statLabel4, which holds the queryCustomerKinds(2)
            // count.
            case R.id.customer_done_radio:
                activity.selectedRow = -1;

                activity.radioAll.setTextColor(Color.parseColor("#88AA55"));
                activity.radioPending.setTextColor(Color.parseColor("#88AA55"));
                activity.radioDue.setTextColor(Color.parseColor("#88AA55"));
                activity.radioDone.setTextColor(Color.parseColor("#006400"));
                activity.radioAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioPending.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioDue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                activity.radioDone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                activity.statLabel1.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel2.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel3.setTextColor(Color.parseColor("#88AA55"));
                activity.statLabel4.setTextColor(Color.parseColor("#006400"));
                activity.pendingIndex = 2;
                activity.showCustomers(null);
                break;
            // Any other checked id leaves colors, selection and pendingIndex unchanged.
            default:
                break;
        }
    }
}
