/*
 * Opens a tapped broadcast image in ViewImageActivity, passing the view's String tag as the "path"
 * extra. It works like ChatImageClickListener but takes its context and activity from
 * BroadcastActivity's list adapter.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class ImageItemClickListener implements View.OnClickListener {
    ImageItemClickListener(BroadcastActivity.MessageListAdapter messageaadapter) {
        outer = messageaadapter;
    }

    @Override
    public final void onClick(View view) {
        String s = (String)view.getTag();
        Intent intent = new Intent();
        intent.putExtra("path", s);
        intent.setClass(outer.context, ViewImageActivity.class);
        outer.activity.startActivity(intent);
    }

    private final BroadcastActivity.MessageListAdapter outer;
}
