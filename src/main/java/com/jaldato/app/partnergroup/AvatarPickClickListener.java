/*
 * On click, shows a ChoiceDialog of avatar sources taken from a string-array resource and passes
 * the chosen index to AvatarSourceListener, which opens the camera or the gallery.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

import com.jaldato.bdv8.view.ChoiceDialog;

final class AvatarPickClickListener
implements View.OnClickListener
{
final EditSelfActivity activity;

AvatarPickClickListener(EditSelfActivity paramEditSelfActivity)
{
	this.activity = paramEditSelfActivity;
}

public final void onClick(View v)
{
	ChoiceDialog.show(this.activity, "选择头像", this.activity.getResources().getStringArray(2131361814), new AvatarSourceListener(this));
}
}
