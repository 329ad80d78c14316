/*
 * Dismiss callback for a WebViewHolder that finishes BaseWebViewActivity and then closes its
 * webView.
 */
package com.jaldato.bdv8.activity;

import com.jaldato.bdv8.view.WebViewHolder;

final class BaseWebDialogDismissListener implements WebViewHolder.DismissCallback {

    final BaseWebViewActivity activity;

    BaseWebDialogDismissListener(BaseWebViewActivity baseWebViewActivity) {
        this.activity = baseWebViewActivity;
    }

    @Override
    public final void onDismiss()
    {
        activity.finish();
        // The isShowing check means a webView that is already closed is not dismissed a second
        // time.
        if (activity.webView.isShowing()) {
            activity.webView.dismiss();
        }
    }
}
