package com.jaldato.insurance;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.ComponentRecord;

/**
 * Applies a pick from one option list: listKind 0 is period, 1 is payout, and any other value
 * (callers pass -1) is paymode.
 */
final class DialogOptionClickListener
  implements DialogInterface.OnClickListener
{
  final LoadProductDlg dialog;
  private final int listKind;

  DialogOptionClickListener(LoadProductDlg paramLoadProductDlg, int paramInt)
  {
    this.dialog = paramLoadProductDlg;
    this.listKind = paramInt;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.listKind == 0)
    {
      this.dialog.periodIndex = paramInt;
      // Later lists depend on the period, so their selections restart at the first entry.
      this.dialog.payoutIndex = 0;
      this.dialog.paymodeIndex = 0;
      if ((this.dialog.periodList != null) && (this.dialog.periodList.size() > 0))
      {
        ComponentRecord localComponentRecord3 = (ComponentRecord)this.dialog.periodList.get(paramInt);
        this.dialog.selection.periodCode = localComponentRecord3.periodCode;
        // Reload in period, payout, paymode order so each list is built from the codes chosen
        // above it.
        this.dialog.loadPeriods();
        this.dialog.loadPayouts();
        this.dialog.loadPaymodes();
      }
    }
    else if (this.listKind == 1)
    {
      this.dialog.payoutIndex = paramInt;
      this.dialog.paymodeIndex = 0;
      if ((this.dialog.payoutList != null) && (this.dialog.payoutList.size() > 0))
      {
        ComponentRecord localComponentRecord2 = (ComponentRecord)this.dialog.payoutList.get(paramInt);
        this.dialog.selection.payoutCode = localComponentRecord2.payoutCode;
        this.dialog.loadPayouts();
        this.dialog.loadPaymodes();
      }
    }
    else if ((this.dialog.paymodeList != null) && (this.dialog.paymodeList.size() > 0))
    {
      ComponentRecord localComponentRecord1 = (ComponentRecord)this.dialog.paymodeList.get(paramInt);
      this.dialog.selection.paymodeCode = localComponentRecord1.paymodeCode;
      this.dialog.paymodeIndex = paramInt;
      this.dialog.loadPaymodes();
    }
    this.dialog.refreshOptionLabels();
    paramDialogInterface.cancel();
  }
}
