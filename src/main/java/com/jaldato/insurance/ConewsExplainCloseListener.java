/*
 * Click handler that closes the ConewsExplain screen by calling finish on it, whatever view was
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ConewsExplainCloseListener implements View.OnClickListener {
    final ConewsExplain explain;
    
    ConewsExplainCloseListener(ConewsExplain activity) {
        explain = activity;
    }

    @Override
    public final void onClick(View v) {
        explain.finish();
    }
    
}
