/*
 * Click handler on SafeguardActivity that opens AboutBdWebActivity with an explicit intent and no
 * extras; SafeguardActivity is not finished, so it stays beneath the new page.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.activity.SafeguardActivity;

import com.jaldato.bdv8.safeuard.AboutBdWebActivity;

public final class SafeguardOpenAboutListener implements View.OnClickListener {

    final SafeguardActivity activity;

    public SafeguardOpenAboutListener(SafeguardActivity safeguardActivity) {
        this.activity = safeguardActivity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutBdWebActivity.class));
    }
}
