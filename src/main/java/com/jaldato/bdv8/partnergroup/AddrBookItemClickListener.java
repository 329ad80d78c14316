/*
 * Handles a tap on an address-book row by mapping the list position to an adapter item and passing
 * that contact to AddrBookActivity.onContactClicked.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.im.model.User;

final class AddrBookItemClickListener implements AdapterView.OnItemClickListener
{
    final AddrBookActivity activity;

    AddrBookItemClickListener(AddrBookActivity addrbookactivity)
    {
        activity = addrbookactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // position 0 is the list header
        if(i > 0)
        {
            // List rows are one ahead of adapter items, so row 3 reads item 2;
            // SideBarLetterListener applies the same offset the other way.
            User user = (User)activity.contactAdapter.getItem(i - 1);
            // A null item is ignored and nothing is opened.
            if(user != null)
                activity.onContactClicked(user);
        }
    }
}
