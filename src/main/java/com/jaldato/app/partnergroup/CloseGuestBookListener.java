/*
 * Click listener that closes the GuestBookActivity it was constructed with by calling finish on
 * it.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class CloseGuestBookListener
implements View.OnClickListener
{
final GuestBookActivity activity;

CloseGuestBookListener(GuestBookActivity paramGuestBookActivity)
{
	this.activity = paramGuestBookActivity;
}

public final void onClick(View v)
{
	this.activity.finish();
}
}
