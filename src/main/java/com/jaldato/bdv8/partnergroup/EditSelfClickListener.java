/*
 * Click listener for message-list items that opens EditSelfActivity, deciding from an Integer tag
 * on the clicked view.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class EditSelfClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        // The view must carry an Integer tag; a tag of 0 leaves the click without effect.
        int tag = ((Integer)view.getTag()).intValue();
        Intent intent = new Intent();
        if(tag != 0)
        {
        intent.setClass(adapter.activity, EditSelfActivity.class);
        adapter.activity.startActivity(intent);
        }
    }

    EditSelfClickListener(BroadcastActivity.MessageListAdapter messagelistadapter) {
        adapter = messagelistadapter;
    }

    final BroadcastActivity.MessageListAdapter adapter;
}
