/*
 * Recomputes LoadUlflDlg's FJYW fee field whenever the watched text changes. It reads the amount
 * from fyFeeEdit rather than from the Editable it is given, and leaves the two other TextWatcher
 * callbacks empty.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;

final class PremiumTextWatcher2
  implements TextWatcher
{
  final LoadUlflDlg dialog;

  PremiumTextWatcher2(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // FJYW fee = fyFee / safe-kind rate * queryFjywFee(), e.g. 1000 / 500 * 20 = 40.0.
    double d1;
    // An empty or non-numeric fyFeeEdit returns early and leaves fjywFeeEdit unchanged.
    try
    {
      d1 = Double.parseDouble(this.dialog.fyFeeEdit.getText().toString());
    }
    catch (NumberFormatException localNumberFormatException)
    {
      return;
    }
    // The rate key is the record's product code followed by "_FJYW".
    String str = new StringBuilder(String.valueOf(this.dialog.insureRecord.productCode)).append("_FJYW").toString();
    // The result is shown as Java's default double text, such as 40.0 or 33.333333333333336, with
    // no rounding.
    this.dialog.fjywFeeEdit.setText(new StringBuilder(String.valueOf(d1 / this.dialog.dataContainer.getSafeKindBee(str) * this.dialog.queryFjywFee())).toString());
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
