/*
 * Click listener that closes the InsuranceNewsActivity passed to its constructor by calling finish
 * on that activity.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class CloseInsuranceNewsListener
implements View.OnClickListener
{
final InsuranceNewsActivity activity;

CloseInsuranceNewsListener(InsuranceNewsActivity paramInsuranceNewsActivity)
{
	this.activity = paramInsuranceNewsActivity;
}

public final void onClick(View v)
{
	this.activity.finish();
}
}
