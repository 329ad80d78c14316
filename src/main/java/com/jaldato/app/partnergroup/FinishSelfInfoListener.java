/*
 * Click listener that closes the EditMySelfInfoActivity given to its constructor by calling finish
 * on it.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class FinishSelfInfoListener
implements View.OnClickListener
{
final EditMySelfInfoActivity activity;

FinishSelfInfoListener(EditMySelfInfoActivity paramEditMySelfInfoActivity)
{
	this.activity = paramEditMySelfInfoActivity;
}

public final void onClick(View v)
{
	this.activity.finish();
}
}
