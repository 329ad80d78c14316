/*
 * Copies the ten text fields of EditMySelfInfoActivity into its userInfo, then calls the
 * activity's saveSelfInfo. Values are taken exactly as typed, with no trimming or checks, so an
 * empty field stores an empty string.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class SaveSelfInfoListener
implements View.OnClickListener
{
final EditMySelfInfoActivity activity;

SaveSelfInfoListener(EditMySelfInfoActivity paramEditMySelfInfoActivity)
{
	this.activity = paramEditMySelfInfoActivity;
}

public final void onClick(View v)
{
	String name = this.activity.nameEdit.getEditableText().toString();
	String mobile = this.activity.mobileEdit.getEditableText().toString();
	String telephone = this.activity.telephoneEdit.getEditableText().toString();
	String company = this.activity.companyEdit.getEditableText().toString();
	String position = this.activity.positionEdit.getEditableText().toString();
	String email = this.activity.emailEdit.getEditableText().toString();
	String qq = this.activity.qqEdit.getEditableText().toString();
	String district = this.activity.districtEdit.getEditableText().toString();
	String signDesc = this.activity.signDescEdit.getEditableText().toString();
	String intro = this.activity.introEdit.getEditableText().toString();
	// Gender is not read here, because GenderCheckListener already writes userInfo.gender on each
	// radio change.
	this.activity.userInfo.name = name;
	this.activity.userInfo.mobile = mobile;
	this.activity.userInfo.telephone = telephone;
	this.activity.userInfo.company = company;
	this.activity.userInfo.position = position;
	this.activity.userInfo.qq = qq;
	this.activity.userInfo.email = email;
	this.activity.userInfo.district = district;
	this.activity.userInfo.signDesc = signDesc;
	this.activity.userInfo.intro = intro;
	EditMySelfInfoActivity.saveSelfInfo(this.activity);
}
}
