/*
 * A date picker that opens on a fixed initial date and replaces DatePickerDialog.onStop with an
 * empty body.
 */
package com.jaldato.bdv8.net;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public final class BirthDatePickerDialog extends DatePickerDialog
{
	public BirthDatePickerDialog(Context context, OnDateSetListener listener)
	{
		super(context, listener, 1975, Calendar.JANUARY, 1);
	}

	@Override
	protected final void onStop() {}
}
