/*
 * Click handler that dismisses LoginActivity.popupWindow, the same action CancelClickListener
 * performs; the popup must have been created before this runs.
 */
package com.jaldato.bdv8.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    DismissClickListener( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        activity.popupWindow.dismiss();
    }
}
