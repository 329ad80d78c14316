/*
 * Handles a pick from one of LoadProductDlg's three choice lists, chosen by listKind: 0 for
 * period, 1 for payout, and any other value for paymode. A pick at one level resets the indexes
 * below it to 0, writes the picked code into selection, and reloads that level and every level
 * under it. Labels are refreshed and the list dialog is cancelled on every click.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import com.jaldato.bdv8.data.DataContainer;


final class DialogOptionClickListener
  implements DialogInterface.OnClickListener
{
  final LoadProductDlg dialog;
  /**
   * Fixed at construction; it decides which list the clicked index refers to.
   */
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
      // Lower indexes are reset before the reloads, so lower lists start at their first entry.
      this.dialog.periodIndex = paramInt;
      this.dialog.payoutIndex = 0;
      this.dialog.paymodeIndex = 0;
      // With a null or empty list, the indexes are still reset, but selection and the lists are
      // left alone.
      if ((this.dialog.periodList != null) && (this.dialog.periodList.size() > 0))
      {
        DataContainer.PaymentMode localComponentRecord3 = (DataContainer.PaymentMode)this.dialog.periodList.get(paramInt);
        this.dialog.selection.period = localComponentRecord3.period;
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
        DataContainer.PaymentMode localComponentRecord2 = (DataContainer.PaymentMode)this.dialog.payoutList.get(paramInt);
        this.dialog.selection.payout = localComponentRecord2.payout;
        this.dialog.loadPayouts();
        this.dialog.loadPaymodes();
      }
    }
    else if ((this.dialog.paymodeList != null) && (this.dialog.paymodeList.size() > 0))
    {
      DataContainer.PaymentMode localComponentRecord1 = (DataContainer.PaymentMode)this.dialog.paymodeList.get(paramInt);
      this.dialog.selection.paymode = localComponentRecord1.paymode;
      // For paymode the index is stored only when the list has entries, unlike the other two
      // levels.
      this.dialog.paymodeIndex = paramInt;
      this.dialog.loadPaymodes();
    }
    // This runs on every click, even when nothing was reloaded.
    this.dialog.refreshOptionLabels();
    paramDialogInterface.cancel();
  }
}
