/*
 * A date picker that opens on 1 January 1975 (months are zero-based), with an onStop that does
 * nothing.
 */
package com.jaldato.bdv8.util2;

import android.app.DatePickerDialog;
import android.content.Context;

public final class BirthDatePickerDialog
  extends DatePickerDialog
{
  public BirthDatePickerDialog(Context paramContext, DatePickerDialog.OnDateSetListener paramOnDateSetListener)
  {
    super(paramContext, paramOnDateSetListener, 1975, 0, 1);
  }

  protected final void onStop()
  {
  }
}
