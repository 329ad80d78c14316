/*
 * Scrolls the address-book list to the position the adapter reports for the letter touched on the
 * side bar.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.view.SideBar;

final class SideBarLetterListener
    implements SideBar.OnLetterChangedListener
{
    final AddrBookActivity activity;

    SideBarLetterListener(AddrBookActivity addrbookactivity)
    {
        activity = addrbookactivity;
    }

    @Override
    public final void onTouchingLetterChanged(String s)
    {
        // This one special entry jumps to the top row.
        if(s.equals("\u641C"))
        {
            activity.contactList.setSelection(0);
        } else
        {
            // -1 means no position and leaves the list where it is; otherwise index 3 selects list
            // row 4, because row 0 is the header.
            int i = activity.contactAdapter.positionForLetter(s.charAt(0));
            if(i != -1)
                activity.contactList.setSelection(i + 1);
        }
    }
}
