/*
 * Click handler for a BroadcastActivity that sets both its emoji panel and its more panel to GONE,
 * so neither stays on screen nor keeps its layout space.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

/**
 * 点击时隐藏两个面板
 */
final class BroadcastHideListener implements View.OnClickListener
{

	final BroadcastActivity broadcastActivity;
	
	BroadcastHideListener(BroadcastActivity broadcastactivity)
	{
		broadcastActivity = broadcastactivity;
	}

	@Override
	public final void onClick(View view)
	{
		broadcastActivity.emojiPanel.setVisibility(View.GONE);
		broadcastActivity.morePanel.setVisibility(View.GONE);
	}
}
