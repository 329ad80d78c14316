/*
 * Opens ViewImageActivity for a tapped image message. It passes the file path that getView stored
 * as the row's tag under the "path" extra, and that tag may be null or empty.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class ImageClickListener implements View.OnClickListener {

    final ChatMessageAdapter owner;
    ImageClickListener (final ChatMessageAdapter listener) {
        owner = listener;
    }
    
    @Override
    public final void onClick(View v) {
        String filePath = (String) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("path", filePath);
        intent.setClass(owner.mContext, ViewImageActivity.class);
        owner.activity.startActivity(intent);
    }
}
