/*
 * Builds the login popup from the view group that LoginActivity.access$2500 returns and shows it
 * focusable, filling the window (-1) at the bottom (gravity 80). It is stored in popupWindow so
 * the other handlers can close it.
 */
package com.jaldato.bdv8.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

final class ShowPopupClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    ShowPopupClickListener( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        ViewGroup viewgroup = LoginActivity.access$2500( activity );
        activity.popupWindow = new PopupWindow( viewgroup, -1, -1, true );
        activity.popupWindow.showAtLocation( view, 80, 0, 0 );
    }
}
