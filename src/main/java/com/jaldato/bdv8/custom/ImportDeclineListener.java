/*
 * A dialog button handler whose click runs no code. It holds the ImportClickListener given to its
 * constructor.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ImportDeclineListener implements OnClickListener
{
	final ImportClickListener parent;

	ImportDeclineListener(ImportClickListener obj)
	{
		parent = obj;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
