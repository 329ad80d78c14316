/*
 * Copies the ten profile text fields into the matching userInfo fields and then calls
 * saveSelfInfo, so the save works on what is on screen. Each value is taken exactly as typed, with
 * no trimming or checking, so an empty field stores an empty string. Gender is not read here;
 * GenderCheckedListener writes it to userInfo directly.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 保存修改后结果的监听器。*/
final class SaveSelfInfoClickListener implements android.view.View.OnClickListener {
	/** 该监听器所属的编辑个人信息界面。*/
	final EditMySelfInfoActivity activity;
	
	/**
	 * 创建一个用于修改个人信息界面保存修改结果按钮的监听器。
	 * 
	 * @param activity 要为之服务的编辑个人信息的界面。
	 */
	SaveSelfInfoClickListener(EditMySelfInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String newName = activity.nameEdit.getEditableText().toString();
		String newMobile = activity.mobileEdit.getEditableText().toString();
		String newTelephone = activity.telephoneEdit.getEditableText()
				.toString();
		String newCompany = activity.companyEdit.getEditableText().toString();
		String newPosition = activity.positionEdit.getEditableText().toString();
		String newEmail = activity.emailEdit.getEditableText().toString();
		String newQQ = activity.qqEdit.getEditableText().toString();
		String newDistrict = activity.districtEdit.getEditableText().toString();
		String newSignDesc = activity.signEdit.getEditableText().toString();
		String newIntro = activity.introEdit.getEditableText().toString();
		// All fields are read before any are written, and saveSelfInfo comes last so it sees the
		// full set of new values.
		activity.userInfo.name = newName;
		activity.userInfo.mobile = newMobile;
		activity.userInfo.telephone = newTelephone;
		activity.userInfo.company = newCompany;
		activity.userInfo.position = newPosition;
		activity.userInfo.qq = newQQ;
		activity.userInfo.email = newEmail;
		activity.userInfo.district = newDistrict;
		activity.userInfo.signDesc = newSignDesc;
		activity.userInfo.intro = newIntro;
		activity.saveSelfInfo();
	}
}
