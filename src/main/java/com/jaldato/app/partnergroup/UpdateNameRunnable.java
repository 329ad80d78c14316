/*
 * Runs on the UI thread after LoadPeerThread has picked a display name: it shows that name, then
 * starts a LoadDataTask for it that is passed the page's peerListener.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.util2.LoadDataTask;

/**
 * （LoadPeerThread）内部类
 * <p>更新用户名字的线程
 * @description
 * <p>更新用户名字</p>
 *
 */
final class UpdateNameRunnable implements Runnable{
	/** 指明外部类匹配的类 */
	final LoadPeerThread loader;
	
	/**
	 * 指明外部类匹配的类
	 * @param loader 外部类
	 */
	UpdateNameRunnable(LoadPeerThread loader) {
		this.loader = loader;
	}
	
	/**
	 * 描述：更新用户名，并启动数据加载任务
	 */
	@Override
	public final void run() {
		loader.activity.nameView.setText(loader.activity.displayName);
		LoadDataTask get = new LoadDataTask(loader.activity, loader.activity.peerListener);
		get.execute(Integer.valueOf(1), loader.activity.displayName, (Integer)0);
	}
}
