/*
 * Confirms the customer share. It collects the customer records of the checked rows into the
 * page's selectedContacts, stores them in the shared ObjectListHolder and calls shareToSelected;
 * with nothing checked, it only shows a centred toast.
 */
package com.jaldato.app.partnergroup;

import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.ObjectListHolder;

import java.util.ArrayList;

/**
 * 内部类按钮事件监听
 */
final class ShareConfirmClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final ShareCustomerMultiSelActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	ShareConfirmClickListener(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口，如果选择有客户，则继续，否则提示请选择客户<br>
	 * 如果选中的客户数大于0，将其存到ObjectListHolder中
	 */
	@Override
	public final void onClick(View v) {
		if(activity.contactList.getCheckItemIds().length > 0){
			// 获取选中的客户
			SparseBooleanArray array = activity.contactList.getCheckedItemPositions();
			
			activity.selectedContacts = new ArrayList<>();
			
			// Checked positions map to contacts by index, so their order must match the contacts
			// list; a null list yields no selection.
			for(int idx = 0; activity.contacts != null &&
					idx < activity.contacts.size(); idx++){
				if(array.get(idx)){
					DataContainer.CustomerInfo contact = (DataContainer.CustomerInfo) activity.contacts.get(idx);
					activity.selectedContacts.add(contact);
				}
			}
			
			// 传递选中的客户
			if(activity.selectedContacts.size() > 0){
				ObjectListHolder holder = ObjectListHolder.getInstance(activity);
				// Items left over from an earlier share are cleared before the new list is set.
				if(holder.getItems() != null && holder.getItems().size() > 0){
					holder.getItems().clear();
				}
				holder.setItems(activity.selectedContacts);
			}
			
			// Runs even when no checked row mapped to a contact, in which case the holder keeps
			// whatever it already held.
			activity.shareToSelected();
		}else{
			Toast toast = Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5ba2\u6237\uff01", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
		}
	}
}
