package com.jaldato.app.partnergroup;

import android.view.View;

final class ShowVoiceModeListener implements View.OnClickListener {
    final ChatActivity activity;

    ShowVoiceModeListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Switches to voice input. The record button replaces the text field, the toggle flips to
     * offer text, and the face panel closes.
     */
    public final void onClick(View v) {
    	activity.inputEdit.setVisibility(View.GONE);
    	activity.recordButton.setVisibility(View.VISIBLE);
    	
    	activity.voiceToggle.setVisibility(View.GONE);
    	activity.textToggle.setVisibility(View.VISIBLE);
    	
    	activity.faceTabs.setVisibility(View.GONE);
    	activity.facePanel.setVisibility(View.GONE);
    	
    	activity.resetInputState();
    }
}
