/*
 * Sets the history screen's title on the UI thread to the name LoadPeerNameThread2 found in the
 * background.
 */
package com.jaldato.app.partnergroup;

final class SetTitleRunnable2 implements Runnable{
    private final String text;
    final LoadPeerNameThread2 thread;
    
    SetTitleRunnable2(LoadPeerNameThread2 thread, String text) {
        this.thread = thread;
        this.text = text;
    }
    
    public final void run() {
        thread.activity.titleView.setText(text);
    }
}
