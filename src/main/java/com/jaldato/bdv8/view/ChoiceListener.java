/*
 * Callback that receives the zero-based index picked in a ChoiceDialog.
 */
package com.jaldato.bdv8.view;

/**
 * Receives the index of the item picked in a choice dialog.
 */
public interface ChoiceListener {
	void onChoice(int which);
}
