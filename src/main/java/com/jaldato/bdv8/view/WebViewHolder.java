/*
 * An untitled dialog whose only content is a ProgressBar; the DismissCallback is reached only
 * through a cancel.
 */
package com.jaldato.bdv8.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog shown while a web page loads. Cancelling it (back key) tells the callback.
 */
public class WebViewHolder extends Dialog {

	/**
	 * Told when the user cancels the loading dialog.
	 */
	public interface DismissCallback {
		void onDismiss();
	}

	private final DismissCallback callback;

	public WebViewHolder(Context context, DismissCallback callback) {
		super(context);
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		// Outside touches do not cancel, so the back key is the only way to cancel; a plain
		// dismiss() does not run the cancel listener and never reaches the callback.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (WebViewHolder.this.callback != null) {
					WebViewHolder.this.callback.onDismiss();
				}
			}
		});
	}
}
