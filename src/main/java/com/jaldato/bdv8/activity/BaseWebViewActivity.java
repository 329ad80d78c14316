/*
 * Base activity for web screens. onCreate stores the activity as context and builds a
 * WebViewHolder that reports dismissal to webViewListener. It also keeps the application cast to
 * BDV8Application, which throws if the manifest names another Application class.
 */
package com.jaldato.bdv8.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.jaldato.bdv8.view.WebViewHolder;

public class BaseWebViewActivity extends Activity {
	protected BDV8Application app;
	public Context context = null;

	public WebViewHolder webView;

	private WebViewHolder.DismissCallback webViewListener = new BaseWebDialogDismissListener(this);

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		webView = new WebViewHolder(context, webViewListener);

		app = (BDV8Application) getApplication();
	}
}
