/*
 * Reacts to a paymode choice in LoadSchemeProductDlg's third spinner by putting that row's paymode
 * code into searchParams and then recomputing the suggestion and the premium.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.AdapterView;
import com.jaldato.bdv8.data.DataContainer;


final class ThirdItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final LoadSchemeProductDlg dialog;

  ThirdItemSelectedListener(LoadSchemeProductDlg paramLoadSchemeProductDlg)
  {
    this.dialog = paramLoadSchemeProductDlg;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Unlike the first two spinner listeners, this one does not check updateSpinners, so it acts
    // on every in-range selection.
    if (paramInt < this.dialog.paymodeRows.size())
    {
      DataContainer.PaymentMode localComponentRecord = (DataContainer.PaymentMode)this.dialog.paymodeRows.get(paramInt);
      this.dialog.searchParams.paymode = localComponentRecord.paymode;
      // The best suggestion is picked with the new paymode code, then the premium is worked out.
      this.dialog.selectBestSuggestion();
      this.dialog.calculatePremium();
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
