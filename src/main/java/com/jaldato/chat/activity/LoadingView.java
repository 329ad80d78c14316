package com.jaldato.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Contract for the screens the login and register tasks run on: they expose their progress dialog
 * and context, start the IM services after a login (showProgress) and stop them (refreshView).
 */
public abstract interface LoadingView {

	public abstract void showProgress();

	public abstract ProgressDialog getProgressDialog();

	public abstract void dismissProgress();

	public abstract void refreshView();

	public abstract Context getContext();
}
