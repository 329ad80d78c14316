/*
 * SideBar calls this each time the touched index entry changes.
 */
package com.jaldato.bdv8.view;

/**
 * Told by SideBar which index letter the finger is on.
 */
public interface LetterIndexListener {
	void onLetterSelected(String letter);
}
