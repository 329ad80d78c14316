/*
 * Opens ViewImageActivity for a tapped chat picture. The file path is taken from the image
 * layout's tag, set by ChatMessageAdapter2.getView, and passed as the "path" extra.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class ImageClickListener2 implements View.OnClickListener
{
	final ChatMessageAdapter2 adapter;
	
	ImageClickListener2(ChatMessageAdapter2 baseAdapter)
	{
		this.adapter = baseAdapter;
	}
	public final void onClick(View view)
	{
		// getView stores getFilePath without checking it, so this path can be null.
		String filePath = (String)view.getTag();
		
		Intent intent = new Intent();
		intent.putExtra("path", filePath);
		intent.setClass(adapter.context5, ViewImageActivity.class);
		adapter.chatActivity.startActivity(intent);
	}
}
