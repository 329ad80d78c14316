/*
 * Handles a pick in the third-attribute list dialog: the chosen entry of items becomes the
 * activity's criticalProductLabel, is shown on productThreeButton after a fixed prefix, and the
 * product properties are saved right away.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class ThirdAttributeDialogListener implements DialogInterface.OnClickListener
{

	final InsuranceProposaActivity activity;
	private final String[] items;

	ThirdAttributeDialogListener(InsuranceProposaActivity activity, String[] items)
	{
		this.activity = activity;
		this.items = items;
	}

	/*-------------------------------------------------------------------------
	 * 说明:选择健康保险属性，显示在按钮上并保存
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.criticalProductLabel = items[which];
		activity.productThreeButton.setText("属性：" + activity.criticalProductLabel);
		InsuranceProposaActivity.saveProductProperties(activity);
	}
}
