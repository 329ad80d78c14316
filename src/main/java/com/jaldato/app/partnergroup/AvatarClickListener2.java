/*
 * Opens a profile screen when a chat row's avatar is tapped, choosing the screen from the message
 * type that ChatMessageAdapter2.getView stored as the avatar's tag.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class AvatarClickListener2 implements View.OnClickListener {
    final ChatMessageAdapter2 adapter;

    AvatarClickListener2(ChatMessageAdapter2 chatMessageAdapter) {
        this.adapter = chatMessageAdapter;
    }
    
    public final void onClick(View v) {
    	// The tag is the boxed int from getMsgType. Type 0 rows show the chat peer's avatar, so
    	// the peer screen is opened with the chat target under "to". Any other value opens the
    	// self-editing screen.
    	int msg_type = (Integer) v.getTag();
    	Intent intent = new Intent();
    	if(msg_type == 0){
    		intent.setClass(adapter.chatActivity, PeerInfoActivity.class);
    		intent.putExtra("to",this.adapter.chatActivity.peerJid);
    		adapter.chatActivity.startActivity(intent);
    	}else{
    		intent.setClass(adapter.chatActivity, EditSelfActivity.class);
    		adapter.chatActivity.startActivity(intent);
    	}
    		
    }
}
