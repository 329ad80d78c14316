package com.jaldato.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.data.ComponentRecord;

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
    // Unlike the other two spinners, this does not check updateSpinners.
    if (paramInt < this.dialog.paymodeRows.size())
    {
      ComponentRecord localComponentRecord = (ComponentRecord)this.dialog.paymodeRows.get(paramInt);
      this.dialog.searchParams.paymodeCode = localComponentRecord.paymodeCode;
      // The best suggestion is picked with the new paymode code before loadPayouts runs.
      LoadSchemeProductDlg.selectBestSuggestion(this.dialog);
      LoadSchemeProductDlg.loadPayouts(this.dialog);
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
