/*
 * Reacts to a payout choice in LoadSchemeProductDlg's second spinner by copying that row's payout
 * code into searchParams and reloading the paymode rows.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.AdapterView;
import com.jaldato.bdv8.data.DataContainer;


final class SecondItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final LoadSchemeProductDlg dialog;

  SecondItemSelectedListener(LoadSchemeProductDlg paramLoadSchemeProductDlg)
  {
    this.dialog = paramLoadSchemeProductDlg;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Positions at or past payoutRows.size(), and any call while updateSpinners is false, are
    // ignored, leaving searchParams and the paymode rows unchanged.
    if ((paramInt < this.dialog.payoutRows.size()) && (this.dialog.updateSpinners))
    {
      DataContainer.PaymentMode localComponentRecord = (DataContainer.PaymentMode)this.dialog.payoutRows.get(paramInt);
      this.dialog.searchParams.payout = localComponentRecord.payout;
      this.dialog.loadPaymodes();
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
