/*
 * Carries the voice icon and row position from ChatMessageAdapter2.getView to VoicePlayListener
 * through the voice layout's tag.
 */
package com.jaldato.app.partnergroup;

import android.widget.ImageView;

final class VoiceViewTag
{
	public ImageView voiceIcon;
	public int position;
	final ChatMessageAdapter2 adapter;
	
	VoiceViewTag(ChatMessageAdapter2 adapter)
	{
		this.adapter = adapter;
	}
}
