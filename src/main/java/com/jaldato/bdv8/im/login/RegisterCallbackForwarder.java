/*
 * Relays a login completion to the callback of the RegisterTask held by a RegisterSubmitListener,
 * doing nothing when that callback is null.
 */
package com.jaldato.bdv8.im.login;

final class RegisterCallbackForwarder implements LoginCallback {
	RegisterCallbackForwarder(RegisterSubmitListener registerSubmitListener) {
		outer = registerSubmitListener;
	}

	final RegisterSubmitListener outer;

	@Override
	public final void onComplete() {
		if (outer.task.callback != null){
			outer.task.callback.onComplete();
		}
	}
}
