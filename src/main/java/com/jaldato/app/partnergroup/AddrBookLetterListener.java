/*
 * Jumps the address book list to the index letter the user selects, or to the top for the search
 * entry.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.view.LetterIndexListener;

final class AddrBookLetterListener implements LetterIndexListener {
	final AddrBookActivity activity;

	AddrBookLetterListener(final AddrBookActivity addrBookActivity) {
		activity = addrBookActivity;
	}

	@Override
	public void onLetterSelected(String letter) {
		if (letter.equals("搜"))// 搜索
		{
			activity.contactList.setSelection(0);
		} else// 查找索引
		{
			char c = letter.charAt(0);
			int position = activity.adapter.findPositionByInitial(c);
			// A result of -1 means no contact has that initial, so the list stays put. A found
			// index is shifted by one because row 0 holds no adapter item.
			if (position != -1) {
				activity.contactList.setSelection(position + 1);
			}
		}
	}
}
