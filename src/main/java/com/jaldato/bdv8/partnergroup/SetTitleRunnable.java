package com.jaldato.bdv8.partnergroup;

/** 设置标题的Runnable。通过构造函数接受新标题文本。*/
final class SetTitleRunnable implements Runnable {
	/** Runnable所属的线程。*/
	final LoadTitleThread thread;
	/** 要设置的标题文本。*/
	private final String title;
	
	/**
	 * 构造用于设置标题的Runnable。
	 * 
	 * @param thread 该Runnable所属的线程。
	 * @param title 要设置的标题文本。
	 */
	SetTitleRunnable(LoadTitleThread thread, String title) {
		this.thread = thread;
		this.title = title;
	}
	
	/**
	 * Must run on the UI thread because it touches titleText; LoadTitleThread posts it through
	 * runOnUiThread.
	 */
	@Override
	public final void run() {
		thread.activity.titleText.setText(title);
	}

}
