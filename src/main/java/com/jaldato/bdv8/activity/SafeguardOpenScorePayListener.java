/*
 * Click handler on SafeguardActivity that opens ScorePayActivity with an explicit intent and no
 * extras; SafeguardActivity is not finished, so it stays beneath the new page.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.activity.SafeguardActivity;

import com.jaldato.bdv8.safeuard.ScorePayActivity;

public final class SafeguardOpenScorePayListener implements View.OnClickListener {

    final SafeguardActivity activity;

    public SafeguardOpenScorePayListener(SafeguardActivity safeguardActivity) {
        this.activity = safeguardActivity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, ScorePayActivity.class));
    }
}
