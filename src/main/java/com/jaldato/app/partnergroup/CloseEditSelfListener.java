/*
 * Click listener that closes the EditSelfActivity it was given by calling finish on it.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class CloseEditSelfListener
implements View.OnClickListener
{
final EditSelfActivity activity;

CloseEditSelfListener(EditSelfActivity paramEditSelfActivity)
{
	this.activity = paramEditSelfActivity;
}

public final void onClick(View v)
{
	this.activity.finish();
}
}
