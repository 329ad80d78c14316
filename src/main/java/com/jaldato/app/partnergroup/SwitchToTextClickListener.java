/*
 * Switches the input bar to voice mode. It hides the text field, shows the record button, swaps
 * switchToTextButton for showTextButton, closes both the emoji and more panels, and then runs
 * updateInputLayout.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class SwitchToTextClickListener implements View.OnClickListener {
	
	final ChatActivity activity;
	SwitchToTextClickListener (final ChatActivity listener){
		activity = listener ;
	}
	
	@Override
	public final void onClick(View v) {
        activity.inputEdit.setVisibility(View.GONE);
        activity.recordButton.setVisibility(View.VISIBLE);
        activity.switchToTextButton.setVisibility(View.GONE);
        activity.showTextButton.setVisibility(View.VISIBLE);
        activity.emojiPanel.setVisibility(View.GONE);
        activity.morePanel.setVisibility(View.GONE);
        
        activity.updateInputLayout();
	}
}
