/*
 * Copies a non-empty password from the field into userInfo.plainPassword and then calls
 * changePassword. An empty field leaves the stored password as it was, but changePassword is still
 * called.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 修改密码按钮的监听器。*/
final class SavePasswordClickListener implements View.OnClickListener {
	/** 监听器所属的编辑账户界面。*/
	final EditAccountActivity activity;
	
	/**
	 * 创建一个用于编辑账户界面密码修改按钮的监听器。
	 * 
	 * @param activity 要为之服务的编辑账户界面。
	 */
	SavePasswordClickListener(EditAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String newPassword = activity.passwordEdit.getEditableText().toString();
		if (!newPassword.equals(""))
			activity.userInfo.plainPassword = newPassword;
		activity.changePassword();
	}

}
