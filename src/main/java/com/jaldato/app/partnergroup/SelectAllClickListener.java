/*
 * Checks every row of the customer share list, using the adapter's count as the bound so rows off
 * screen are checked too.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

/**
 * 内部类按钮事件监听
 */
final class SelectAllClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final ShareCustomerMultiSelActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	SelectAllClickListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口，选择所有的客户
	 */
	@Override
	public final void onClick(View v)
	{
		for(int idx = 0; idx < activity.adapter.getCount(); idx++){
			activity.contactList.setItemChecked(idx, true);
		}
	}
}
