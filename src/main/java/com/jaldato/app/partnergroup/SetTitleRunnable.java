/*
 * Sets the chat title to the name LoadPeerNameThread resolved. It needs the UI thread, which
 * runOnUiThread provides.
 */
package com.jaldato.app.partnergroup;

final class SetTitleRunnable implements Runnable {

	final LoadPeerNameThread owner;
	private final String nickName;
	
	SetTitleRunnable (final LoadPeerNameThread listener, final String nickName){
		owner = listener ;
		this.nickName = nickName;
	}

    public final void run() {
        owner.activity.titleView.setText(nickName);
    }
}
