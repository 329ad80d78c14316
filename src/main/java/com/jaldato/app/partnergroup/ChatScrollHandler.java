/*
 * Handler that reacts only to what = 10. It jumps the activity's list to its last row, then asks
 * the message adapter to load images for the rows visible there.
 */
package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

final class ChatScrollHandler extends Handler {

	final ChatActivity activity;
	ChatScrollHandler (final ChatActivity listener){
		activity = listener ;
	}
	
	 @Override
     public final void handleMessage(Message msg) {
         switch (msg.what) {
	         case 10:
	             activity.listView.setSelection(activity.messageAdapter
	                        .getCount() - 1);
	             activity.messageAdapter.loadVisibleImages(activity.listView);
	             break;
         }
     }

}
