/*
 * Switches ChatActivity's input bar to text mode. It shows the text field and the voice-mode
 * button, and hides the record button, the text-mode button and both panels. It is the mirror of
 * ShowVoiceModeListener.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowTextModeListener implements View.OnClickListener {
    final ChatActivity activity;

    ShowTextModeListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public final void onClick(View v) {
    	activity.inputEdit.setVisibility(View.VISIBLE);
    	activity.recordButton.setVisibility(View.GONE);
    	
    	activity.showVoiceButton.setVisibility(View.VISIBLE);
    	activity.showTextButton.setVisibility(View.GONE);

    	activity.morePanel.setVisibility(View.GONE);
    	activity.emojiPanel.setVisibility(View.GONE);
    	
    	activity.inputEdit.setFocusable(true);
    	// SHOW_FORCED requests the soft keyboard for inputEdit even though no touch focused the
    	// field.
    	InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_FORCED);
    }
}
