/*
 * Shows a choice dialog with an empty title listing the R.array.select_photo strings. The picked
 * index goes to PhotoPickCallback, so the array order must match its cases, 0 for camera and 1 for
 * gallery.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.view.ChoiceDialog;

final class PhotoSourceClickListener implements View.OnClickListener {

    final ChatActivity activity;
    PhotoSourceClickListener (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void onClick(View v) {
        ChoiceDialog.show(activity.context, "", activity.context
                .getResources().getStringArray(R.array.select_photo), new PhotoPickCallback(this));
    }

}
