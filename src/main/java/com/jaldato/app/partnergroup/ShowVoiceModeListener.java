/*
 * Switches ChatActivity's input bar to voice mode. It hides the text field, shows the record
 * button, swaps the two mode buttons and hides both panels. Then updateInputLayout runs; unlike
 * text mode, no keyboard request is made.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ShowVoiceModeListener implements View.OnClickListener {
    final ChatActivity activity;

    ShowVoiceModeListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public final void onClick(View v) {
    	activity.inputEdit.setVisibility(View.GONE);
    	activity.recordButton.setVisibility(View.VISIBLE);
    	
    	activity.showVoiceButton.setVisibility(View.GONE);
    	activity.showTextButton.setVisibility(View.VISIBLE);
    	
    	activity.morePanel.setVisibility(View.GONE);
    	activity.emojiPanel.setVisibility(View.GONE);
    	
    	activity.updateInputLayout();
    }
}
