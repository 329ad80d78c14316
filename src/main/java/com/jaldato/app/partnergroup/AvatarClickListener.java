/*
 * Opens EditSelfActivity when a row's avatar is tapped. It reads the Integer message type that
 * ChatMessageAdapter.getView stores as the view tag, and rows of type 0 do nothing.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    final ChatMessageAdapter owner;
    AvatarClickListener (final ChatMessageAdapter listener) {
        owner = listener;
    }
    
    @Override
    public final void onClick(View v) {
    	int msgType = (Integer)v.getTag();
    	Intent intent = new Intent();
    	if(msgType != 0){
	    	intent.setClass(owner.activity, EditSelfActivity.class);
	        owner.activity.startActivity(intent);
    	}
    }
}
