/*
 * Passes a LoginTask's completion on to its RegisterTask's callback, ignoring a null callback.
 */
package com.jaldato.bdv8.im.login;

/**
 * RegisterTask 注册任务执行完成后回调函数适配器类
 * 
 */
final class RegisterLoginForwarder implements LoginCallback {
	final RegisterTask task;

	RegisterLoginForwarder(RegisterTask bindTask) {
		this.task = bindTask;
	}

	@Override
	public final void onComplete() {
		if (task.callback != null)
			task.callback.onComplete();

	}
}
