package com.jaldato.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Contract for screens that show and hide a progress dialog and expose their context.
 */
public abstract interface LoadingView {

	public abstract void showProgress();

	public abstract ProgressDialog getProgressDialog();

	public abstract void dismissProgress();

	public abstract void refreshView();

	public abstract Context getContext();
}
