/*
 * Reacts to a new period choice in LoadSchemeProductDlg's first spinner by copying that row's
 * period code into searchParams and reloading the payout rows.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.AdapterView;
import com.jaldato.bdv8.data.DataContainer;


final class FirstItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final LoadSchemeProductDlg dialog;

  FirstItemSelectedListener(LoadSchemeProductDlg paramLoadSchemeProductDlg)
  {
    this.dialog = paramLoadSchemeProductDlg;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The selection is ignored while updateSpinners is false, and for any position at or past
    // periodRows.size(), such as position 3 of a 3-row list.
    if ((paramInt < this.dialog.periodRows.size()) && (this.dialog.updateSpinners))
    {
      DataContainer.PaymentMode localComponentRecord = (DataContainer.PaymentMode)this.dialog.periodRows.get(paramInt);
      this.dialog.searchParams.period = localComponentRecord.period;
      this.dialog.loadPayouts();
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
