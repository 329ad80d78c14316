/*
 * Drives an on-screen numeric keypad for LoadProductDlg, building text in the dialog's shared
 * defaultValue one key at a time. Digit, point and backspace keys edit that string. One key closes
 * the popup and restores the hidden option panels, and another writes the string into ageEdit. A
 * confirm key parses the string as an age, checks it against the popup's range and reloads the
 * period, payout and paymode lists. After each click the string is mirrored into whichever field
 * keypadView names.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;

final class KeypadClickListener2
  implements View.OnClickListener
{
  final LoadProductDlg dialog;
  /**
   * The view the keypad was opened for; it is compared by identity at the end of onClick to choose
   * the field to mirror into.
   */
  private View keypadView;

  private KeypadClickListener2(LoadProductDlg paramLoadProductDlg, View paramView)
  {
    this.dialog = paramLoadProductDlg;
    this.keypadView = paramView;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  KeypadClickListener2(LoadProductDlg paramLoadProductDlg, View paramView, byte paramByte)
  {
    this(paramLoadProductDlg, paramView);
  }

  @Override
  public final void onClick(View paramView)
  {
    // Keys are matched by view id; an unmatched id skips to the mirroring step with defaultValue
    // unchanged.
    switch (paramView.getId())
    {
    case 2131297148:
      // Digits are appended by string concatenation, so "1" followed by the 7 key becomes "17".
      this.dialog.defaultValue = this.dialog.defaultValue + 7;
      break;
    case 2131297149:
      this.dialog.defaultValue = this.dialog.defaultValue + 8;
      break;
    case 2131297150:
      this.dialog.defaultValue = this.dialog.defaultValue + 9;
      break;
    case 2131297151:
      this.dialog.defaultValue = this.dialog.defaultValue + 4;
      break;
    case 2131297152:
      this.dialog.defaultValue = this.dialog.defaultValue + 5;
      break;
    case 2131297153:
      this.dialog.defaultValue = this.dialog.defaultValue + 6;
      break;
    case 2131297154:
      this.dialog.defaultValue = this.dialog.defaultValue + 1;
      break;
    case 2131297155:
      this.dialog.defaultValue = this.dialog.defaultValue + 2;
      break;
    case 2131297156:
      this.dialog.defaultValue = this.dialog.defaultValue + 3;
      break;
    case 2131297157:
      this.dialog.defaultValue = this.dialog.defaultValue + 0;
      break;
    case 2131297158:
      // A point on an empty value yields "0.", so the text starts with a digit; otherwise a plain
      // point is appended.
      if (this.dialog.defaultValue.length() == 0)
        this.dialog.defaultValue = this.dialog.defaultValue + "0.";
      else
        this.dialog.defaultValue = this.dialog.defaultValue + ".";
      break;
    case 2131297159:
      if (this.dialog.infoPopup != null)
        this.dialog.infoPopup.dismiss();
      // 8 is View.GONE and 0 is View.VISIBLE, so the divider hides and the five views that
      // ShowMainPanelClickListener hid come back.
      this.dialog.ageDivider.setVisibility(8);
      this.dialog.periodLayout.setVisibility(0);
      this.dialog.payoutLayout.setVisibility(0);
      this.dialog.paymodeLayout.setVisibility(0);
      this.dialog.ageLayout.setVisibility(0);
      this.dialog.titleText.setVisibility(0);
      break;
    case 2131297160:
      // Backspace drops the last character and does nothing on an empty string rather than
      // throwing.
      if (this.dialog.defaultValue.length() > 0)
        this.dialog.defaultValue = this.dialog.defaultValue.substring(0, -1 + this.dialog.defaultValue.length());
      break;
    case 2131297161:
      // Copies the current text into ageEdit without any range check, then restores the panels as
      // the close key does.
      this.dialog.ageEdit.setText(this.dialog.defaultValue);
      this.dialog.ageDivider.setVisibility(8);
      this.dialog.periodLayout.setVisibility(0);
      this.dialog.payoutLayout.setVisibility(0);
      this.dialog.paymodeLayout.setVisibility(0);
      this.dialog.ageLayout.setVisibility(0);
      this.dialog.titleText.setVisibility(0);
      break;
    case 2131297172:
      // An empty value shows a long toast asking for data and changes nothing else.
      if (this.dialog.defaultValue.equals(""))
      {
        Toast.makeText(this.dialog, "请输入数据", 1).show();
        break;
      }
      try
      {
        // Integer.parseInt rejects decimals, so "25.5" lands in the catch branch, where currentAge
        // falls back to DataContainer.getAgeResult() and defaultValue resets to "1".
        LoadProductDlg.currentAge = Integer.parseInt(this.dialog.defaultValue);
      }
      catch (NumberFormatException localNumberFormatException)
      {
        localNumberFormatException.printStackTrace();
        LoadProductDlg.currentAge = DataContainer.getAgeResult();
        this.dialog.defaultValue = "1";
        Toast.makeText(this.dialog, "您输入的年龄不在规定的范围内!", 1).show();
        break;
      }
      // Both bounds are inclusive: with popupMinAge 0 and popupMaxAge 60, ages 0 and 60 are
      // accepted and 61 is refused.
      if ((LoadProductDlg.currentAge <= this.dialog.popupMaxAge) && (LoadProductDlg.currentAge >= this.dialog.popupMinAge))
      {
        this.dialog.ageButton.setText(this.dialog.defaultValue);
        this.dialog.infoPopup.dismiss();
        // The accepted age is stored through setAgeResult, which is the value both fallback
        // branches read back.
        DataContainer.setAgeResult(LoadProductDlg.currentAge);
        // Indexes are reset before the reloads, so each list starts at its first entry for the new
        // age.
        this.dialog.periodIndex = 0;
        this.dialog.payoutIndex = 0;
        this.dialog.paymodeIndex = 0;
        this.dialog.loadPeriods();
        this.dialog.loadPayouts();
        this.dialog.loadPaymodes();
        this.dialog.refreshOptionLabels();
        // Both an accepted and a refused age reset defaultValue to "1", so the mirroring step
        // below shows "1".
        this.dialog.defaultValue = "1";
        break;
      }
      this.dialog.defaultValue = "1";
      LoadProductDlg.currentAge = DataContainer.getAgeResult();
      Toast.makeText(this.dialog, "您输入的年龄不在规定的范围内!", 1).show();
      break;
    default:
      break;
    }
    // This runs after every key, so the target field shows the text being built, with the cursor
    // placed at its end.
    if ((this.keypadView == this.dialog.ageButton) && (this.dialog.popupAgeInput != null))
    {
      this.dialog.popupAgeInput.setText(this.dialog.defaultValue);
      this.dialog.popupAgeInput.setSelection(this.dialog.defaultValue != null ? this.dialog.defaultValue.length() : 0);
    }
    if ((this.keypadView == this.dialog.ageEdit) && (this.dialog.ageEdit != null))
    {
      this.dialog.ageEdit.setText(this.dialog.defaultValue);
      this.dialog.ageEdit.setSelection(this.dialog.defaultValue != null ? this.dialog.defaultValue.length() : 0);
    }
  }
}
