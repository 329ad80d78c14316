/*
 * Clears the check mark on every row of the customer share list.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

/**
 * 内部类按钮事件监听
 */
final class DeselectAllClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final ShareCustomerMultiSelActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	DeselectAllClickListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口，不选择任何客户
	 */
	@Override
	public final void onClick(View v) {
		// The bound is the adapter's count rather than the visible rows, because the list keeps
		// check state by position.
		for(int idx = 0; idx < activity.adapter.getCount(); idx++){
			activity.contactList.setItemChecked(idx, false);
		}
	}
}
