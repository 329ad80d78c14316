/*
 * Finishes CustomerMultiSelActivity on click, leaving the checked rows and the ObjectListHolder
 * contents as they are.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class MultiSelCloseListener implements View.OnClickListener {
    final CustomerMultiSelActivity activity;

    MultiSelCloseListener(CustomerMultiSelActivity customermultiselactivity) {
        activity = customermultiselactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
