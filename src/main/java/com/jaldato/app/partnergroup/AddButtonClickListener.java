/*
 * Handles the add button on a row of the new-peer list by starting a friend-adding task for that
 * row's user.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

/**
 * PeerListAdapter类内部的按钮事件监听类
 * @description
 *
 */
final class AddButtonClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final PeerListAdapter adapter;
	
	/**
	 * 只是指定外部类引用
	 * @param adapter 外部类
	 */
	AddButtonClickListener(PeerListAdapter adapter){
		this.adapter = adapter;
	}
	
	/**
	 * 描述：实现onClick接口，按标签中的位置取出联系人并执行添加好友任务
	 */
	@Override
	public final void onClick(View btn){
		// Reads the position that getView writes on every bind, so a recycled row resolves to the
		// user it currently shows.
		int pos = (Integer)btn.getTag();
        final User user = (User) adapter.activity.users.get(pos);
        AsyncTaskRunner.executeTask(new FriendAddTask(adapter.activity, user));
	}
}
