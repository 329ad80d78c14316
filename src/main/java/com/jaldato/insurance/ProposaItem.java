/*
 * Holds one list row. The fields are set once in the constructor and read by ProposaItemAdapter.
 */
package com.jaldato.insurance;

/**
 * One entry of the 保障建议 list: its icon, its title and the line that says whom it suits.
 */
final class ProposaItem
{

	final ProposaClassicActivity activity;
	/**
	 * A drawable resource id, passed to setImageResource.
	 */
	final int iconRes;
	final String title;
	final String summary;

	ProposaItem(ProposaClassicActivity activity, int iconRes, String title, String summary)
	{
		this.activity = activity;
		this.iconRes = iconRes;
		this.title = title;
		this.summary = summary;
	}
}
