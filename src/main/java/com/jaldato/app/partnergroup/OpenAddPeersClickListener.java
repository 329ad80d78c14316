/*
 * Opens the add-peers screen from the address book when tapped; the address book stays below it in
 * the back stack.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class OpenAddPeersClickListener implements View.OnClickListener
{
	final AddrBookActivity activity;
	
	OpenAddPeersClickListener(AddrBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		Intent intent = new Intent(activity, AddPeersActivity.class);
        activity.startActivity(intent);
	}
}
