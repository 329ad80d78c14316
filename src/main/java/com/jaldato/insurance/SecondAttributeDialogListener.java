/*
 * Handles a pick from the liability amount attribute list. The chosen string is stored on the
 * activity and shown on the second product button after "属性：", and then the activity's product
 * properties are saved.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class SecondAttributeDialogListener implements DialogInterface.OnClickListener
{

	final InsuranceProposaActivity activity;
	private final String[] items;

	SecondAttributeDialogListener(InsuranceProposaActivity activity, String[] items)
	{
		this.activity = activity;
		// items must be the array the dialog shows, because which indexes into it.
		this.items = items;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择责任保额属性，显示在按钮上并保存
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.planTypeMedicalKey = items[which];
		activity.productTwoButton.setText("属性：" + activity.planTypeMedicalKey);
		InsuranceProposaActivity.saveProductProperties(activity);
	}
}
