/*
 * Opens ViewImageActivity for a tapped image message. It passes the file path that getView stored
 * as the view's tag in the path extra, and a null path is passed as is.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class ImageClickListener3 implements View.OnClickListener{
    final ChatHistoryAdapter adapter;
    
    ImageClickListener3(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        String path = (String) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("path", path);
        intent.setClass(adapter.context6, ViewImageActivity.class);
        adapter.activity.startActivity(intent);
    }
}
