/*
 * Drives a custom number pad in LoadUlflDlg. Each key edits the dialog's shared text buffer
 * defaultPeriod, and the field passed in as view decides where that buffer is shown and which
 * range it is checked against: the age button, or the base coverage, premium or extra fee edit.
 * The confirm key checks the typed value, writes it into the dialog's policy record and asks the
 * data container for fresh fee bounds; the age confirm key sets the shared insured age and reloads
 * the period, payout and paymode lists. After every key the buffer is mirrored into the matching
 * edit and the warning icon is cleared once the value is in range.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;

import java.text.DecimalFormat;

final class DialogKeypadListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;
  /**
   * The field this pad edits; set once at construction, it picks the branch in every confirm and
   * mirror step.
   */
  private View view;

  /**
   * Being private, this constructor is only reached through the three-argument one below.
   */
  private DialogKeypadListener(LoadUlflDlg paramLoadUlflDlg, View paramView)
  {
    this.dialog = paramLoadUlflDlg;
    this.view = paramView;
  }

  public final void onClick(View paramView)
  {
    // Stays 0.0 unless the extra fee mirror check parses a value, so an empty or unparsable entry
    // compares as 0.0.
    double localDouble1 = 0.0D;
    switch (paramView.getId())
    {
    // digit keys append to the input buffer
    case 2131297148:
      // The buffer is a String, so this concatenates the digit: "12" becomes "127".
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 7);
      break;
    case 2131297149:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 8);
      break;
    case 2131297150:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 9);
      break;
    case 2131297151:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 4);
      break;
    case 2131297152:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 5);
      break;
    case 2131297153:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 6);
      break;
    case 2131297154:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 1);
      break;
    case 2131297155:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 2);
      break;
    case 2131297156:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 3);
      break;
    case 2131297157:
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + 0);
      break;
    case 2131297158:
      // Decimal point key: on an empty buffer it writes "0." so the text starts with a digit;
      // otherwise it appends ".".
      if (this.dialog.defaultPeriod.length() == 0)
      {
        this.dialog.defaultPeriod = (this.dialog.defaultPeriod + "0.");
        break;
      }
      this.dialog.defaultPeriod = (this.dialog.defaultPeriod + ".");
      break;
    // Dismisses the age popup when there is one and switches from the plan row to the extra row
    // with all period, payout and paymode parts VISIBLE; the buffer is left as it is.
    case 2131297159:
      if (this.dialog.agePopup != null)
        this.dialog.agePopup.dismiss();
      this.dialog.planRowLayout.setVisibility(8);
      this.dialog.extraRowLayout.setVisibility(0);
      this.dialog.periodLinear.setVisibility(0);
      this.dialog.payoutLinear.setVisibility(0);
      this.dialog.paymodeLinear.setVisibility(0);
      this.dialog.periodRow.setVisibility(0);
      this.dialog.payoutRow.setVisibility(0);
      this.dialog.paymodeRow.setVisibility(0);
      break;
    // Backspace key: drops the last character, so "12." becomes "12", and does nothing on an empty
    // buffer.
    case 2131297160:
      if (this.dialog.defaultPeriod.length() > 0)
        this.dialog.defaultPeriod = this.dialog.defaultPeriod.substring(0, -1 + this.dialog.defaultPeriod.length());
      break;
    case 2131297161:
      // confirm key: validate the entered value against the allowed range of the edited field
      if ((this.view == this.dialog.baseFeeEdit) && (this.dialog.baseFeeEdit != null))
      {
        // Stays 0.0 on empty or unparsable input, so such input is checked as 0.0 and passes only
        // when zbeeLow is 0 or below.
        double d4 = 0.0D;
        if (!this.dialog.subFeeEdit.getText().toString().equals(""))
        {
          try
          {
            DataContainer.Policy localPolicyRecord3 = this.dialog.insureRecord;
            String str9 = this.dialog.subFeeEdit.getText().toString();
            d4 = Double.parseDouble(str9);
            // baseCoverage is set as soon as the text parses, before the range check below.
            localPolicyRecord3.baseCoverage = d4;
          }
          catch (NumberFormatException localNumberFormatException4)
          {
            localNumberFormatException4.printStackTrace();
          }
        }
        // Both bounds are inclusive: with zbeeLow 10000 and zbeeHigh 50000, 50000 passes and
        // 50000.01 fails.
        if ((d4 >= this.dialog.premiumResult.zbeeLow) && (d4 <= this.dialog.premiumResult.zbeeHigh))
        {
          this.dialog.insureRecord.extra3 = String.valueOf(d4);
          this.dialog.showPlanOne = true;
          this.dialog.baseFeeEdit.setText(this.dialog.defaultPeriod);
          this.dialog.baseFeeEdit.setSelection(this.dialog.defaultPeriod != null ? this.dialog.defaultPeriod.length() : 0);
          // Bounds are recomputed from the new coverage with the current premium and age, so later
          // checks of the other fields use limits that fit this value.
          this.dialog.premiumResult = this.dialog.dataContainer.getFeeRange(this.dialog.product.productCode, LoadUlflDlg.insuredAge, this.dialog.insureRecord.premium, this.dialog.insureRecord.baseCoverage);
          this.dialog.planRowLayout.setVisibility(8);
          this.dialog.extraRowLayout.setVisibility(0);
          this.dialog.periodLinear.setVisibility(0);
          this.dialog.payoutLinear.setVisibility(0);
          this.dialog.paymodeLinear.setVisibility(0);
          this.dialog.periodRow.setVisibility(0);
          this.dialog.payoutRow.setVisibility(0);
          this.dialog.paymodeRow.setVisibility(0);
          // Setting each other edit to its own text re-runs any text listeners on those fields
          // without changing what they show.
          this.dialog.premiumEdit.setText(this.dialog.premiumEdit.getText().toString());
          this.dialog.extraFeeEdit.setText(this.dialog.extraFeeEdit.getText().toString());
        }
        else
        {
          // The high bound is shown with two decimals, 50000 as "50000.00", while the low bound is
          // joined as Java prints a double, e.g. "10000.0".
          String str12 = new DecimalFormat("###############0.00").format(this.dialog.premiumResult.zbeeHigh);
          Toast.makeText(this.dialog, "基本保额应该在" + this.dialog.premiumResult.zbeeLow + "-" + str12 + "范围内！", 1).show();
          // The warning icon stays up until a later key brings the value back into range.
          this.dialog.prevIcon.setVisibility(0);
          this.dialog.showPlanOne = false;
        }
      }
      if ((this.view == this.dialog.premiumEdit) && (this.dialog.premiumEdit != null))
      {
        double d1;
        if (!this.dialog.subFeeEdit.getText().toString().equals(""))
        {
          try
          {
            d1 = Double.parseDouble(this.dialog.subFeeEdit.getText().toString());
          }
          catch (NumberFormatException localNumberFormatException5)
          {
            localNumberFormatException5.printStackTrace();
            d1 = 0.0D;
          }
        }
        else
        {
          d1 = 0.0D;
        }
        // Inclusive range on zfeeLow and zfeeHigh; premium is written only when the value passes.
        if ((d1 >= this.dialog.premiumResult.zfeeLow) && (d1 <= this.dialog.premiumResult.zfeeHigh))
        {
          this.dialog.showPlanOne = true;
          this.dialog.insureRecord.premium = d1;
          this.dialog.premiumEdit.setText(this.dialog.defaultPeriod);
          this.dialog.premiumEdit.setSelection(this.dialog.defaultPeriod != null ? this.dialog.defaultPeriod.length() : 0);
          // Recomputed after premium is set, so the new bounds take the accepted premium into
          // account.
          this.dialog.premiumResult = this.dialog.dataContainer.getFeeRange(this.dialog.product.productCode, LoadUlflDlg.insuredAge, this.dialog.insureRecord.premium, this.dialog.insureRecord.baseCoverage);
          this.dialog.planRowLayout.setVisibility(8);
          this.dialog.extraRowLayout.setVisibility(0);
          this.dialog.periodLinear.setVisibility(0);
          this.dialog.payoutLinear.setVisibility(0);
          this.dialog.paymodeLinear.setVisibility(0);
          this.dialog.periodRow.setVisibility(0);
          this.dialog.payoutRow.setVisibility(0);
          this.dialog.paymodeRow.setVisibility(0);
          this.dialog.baseFeeEdit.setText(this.dialog.baseFeeEdit.getText().toString());
          this.dialog.extraFeeEdit.setText(this.dialog.extraFeeEdit.getText().toString());
        }
        else
        {
          this.dialog.showPlanOne = false;
          String str5 = new DecimalFormat("###############0.00").format(this.dialog.premiumResult.zfeeHigh);
          Toast.makeText(this.dialog, "期缴保费应该在" + this.dialog.premiumResult.zfeeLow + "-" + str5 + "范围内！", 1).show();
          this.dialog.prevIcon.setVisibility(0);
        }
      }
      // Unlike the other two fields, an empty entry skips the extra fee check entirely: no toast
      // and no change.
      if ((this.view == this.dialog.extraFeeEdit) && (this.dialog.extraFeeEdit != null) && (!this.dialog.subFeeEdit.getText().toString().equals("")))
      {
        double d5;
        try
        {
          d5 = Double.parseDouble(this.dialog.subFeeEdit.getText().toString());
        }
        catch (NumberFormatException localNumberFormatException6)
        {
          localNumberFormatException6.printStackTrace();
          d5 = 0.0D;
        }
        if ((d5 >= this.dialog.premiumResult.extraFeeLow) && (d5 <= this.dialog.premiumResult.extraFeeHigh))
        {
          // Stored as text, so 200 becomes "200.0"; premiumResult is not recomputed on this path.
          this.dialog.insureRecord.exPremium = String.valueOf(d5);
          this.dialog.showPlanOne = true;
          this.dialog.extraFeeEdit.setText(this.dialog.defaultPeriod);
          this.dialog.extraFeeEdit.setSelection(this.dialog.defaultPeriod != null ? this.dialog.defaultPeriod.length() : 0);
          this.dialog.planRowLayout.setVisibility(8);
          this.dialog.extraRowLayout.setVisibility(0);
          this.dialog.periodLinear.setVisibility(0);
          this.dialog.payoutLinear.setVisibility(0);
          this.dialog.paymodeLinear.setVisibility(0);
          this.dialog.periodRow.setVisibility(0);
          this.dialog.payoutRow.setVisibility(0);
          this.dialog.paymodeRow.setVisibility(0);
          this.dialog.baseFeeEdit.setText(this.dialog.baseFeeEdit.getText().toString());
          this.dialog.premiumEdit.setText(this.dialog.premiumEdit.getText().toString());
        }
        else
        {
          String str2 = new DecimalFormat("###############0.00").format(this.dialog.premiumResult.extraFeeHigh);
          Toast.makeText(this.dialog, "追加保费应该在" + this.dialog.premiumResult.extraFeeLow + "-" + str2 + "范围内！", 1).show();
          this.dialog.showPlanOne = false;
          this.dialog.prevIcon.setVisibility(0);
        }
      }
      break;
    case 2131297172:
      // confirm key of the age keypad
      if (this.dialog.defaultPeriod.equals(""))
      {
        // An empty buffer only warns; the age and the lists stay unchanged.
        Toast.makeText(this.dialog, "请输入数据", 1).show();
        break;
      }
      try
      {
        // insuredAge is a static field, set before the range check and put back from
        // DataContainer.getAgeResult() when the parse or the check fails.
        LoadUlflDlg.insuredAge = Integer.parseInt(this.dialog.defaultPeriod);
      }
      catch (NumberFormatException localNumberFormatException7)
      {
        localNumberFormatException7.printStackTrace();
        LoadUlflDlg.insuredAge = DataContainer.getAgeResult();
        // On failure the buffer resets to "1", not to empty.
        this.dialog.defaultPeriod = "1";
        Toast.makeText(this.dialog, "您输入的年龄不在规定的范围内!", 1).show();
        break;
      }
      // Inclusive bounds: with minAge 0 and maxAge 65, 65 is accepted and 70 is rejected.
      if ((LoadUlflDlg.insuredAge <= this.dialog.maxAge) && (LoadUlflDlg.insuredAge >= this.dialog.minAge))
      {
        this.dialog.ageButton.setText(this.dialog.defaultPeriod);
        this.dialog.agePopup.dismiss();
        // The accepted age is also saved to DataContainer, which is where failed entries restore
        // from.
        DataContainer.setAgeResult(LoadUlflDlg.insuredAge);
        // The indices are zeroed before the lists reload, so a position picked for the old age is
        // not reused.
        this.dialog.periodIndex = 0;
        this.dialog.payoutIndex = 0;
        this.dialog.paymodeIndex = 0;
        this.dialog.loadPeriods();
        this.dialog.loadPayouts();
        this.dialog.loadPaymodes();
        this.dialog.refreshView();
        // The buffer is reset only after the button text has been set from it.
        this.dialog.defaultPeriod = "1";
        break;
      }
      this.dialog.defaultPeriod = "1";
      LoadUlflDlg.insuredAge = DataContainer.getAgeResult();
      Toast.makeText(this.dialog, "您输入的年龄不在规定的范围内!", 1).show();
      break;
    default:
      break;
    }
    // Runs after every key, confirm keys included; setSelection puts the cursor after the last
    // character.
    if (this.view == this.dialog.ageButton)
    {
      if (this.dialog.ageEdit != null)
      {
        this.dialog.ageEdit.setText(this.dialog.defaultPeriod);
        this.dialog.ageEdit.setSelection(this.dialog.defaultPeriod != null ? this.dialog.defaultPeriod.length() : 0);
      }
    }
    else
    {
      // The mirror into subFeeEdit comes before the checks below, so they test the text just
      // typed.
      this.dialog.subFeeEdit.setText(this.dialog.defaultPeriod);
      this.dialog.subFeeEdit.setSelection(this.dialog.defaultPeriod != null ? this.dialog.defaultPeriod.length() : 0);
      // hide the warning icon once the current input is back in range
      if ((this.view == this.dialog.baseFeeEdit) && (this.dialog.baseFeeEdit != null))
      {
        double d3;
        if (!this.dialog.subFeeEdit.getText().toString().equals(""))
        {
          try
          {
            d3 = Double.parseDouble(this.dialog.subFeeEdit.getText().toString());
          }
          catch (NumberFormatException localNumberFormatException1)
          {
            localNumberFormatException1.printStackTrace();
            d3 = 0.0D;
          }
        }
        else
        {
          d3 = 0.0D;
        }
        // Only hides the icon; nothing is saved, and the bounds are the same inclusive ones the
        // confirm key uses.
        if ((d3 >= this.dialog.premiumResult.zbeeLow) && (d3 <= this.dialog.premiumResult.zbeeHigh))
          this.dialog.prevIcon.setVisibility(8);
      }
      if ((this.view == this.dialog.premiumEdit) && (this.dialog.premiumEdit != null))
      {
        double d2;
        if (!this.dialog.subFeeEdit.getText().toString().equals(""))
        {
          try
          {
            d2 = Double.parseDouble(this.dialog.subFeeEdit.getText().toString());
          }
          catch (NumberFormatException localNumberFormatException3)
          {
            localNumberFormatException3.printStackTrace();
            d2 = 0.0D;
          }
        }
        else
        {
          d2 = 0.0D;
        }
        if ((d2 >= this.dialog.premiumResult.zfeeLow) && (d2 <= this.dialog.premiumResult.zfeeHigh))
          this.dialog.prevIcon.setVisibility(8);
      }
      if ((this.view == this.dialog.extraFeeEdit) && (this.dialog.extraFeeEdit != null))
      {
        if (!this.dialog.subFeeEdit.getText().toString().equals(""))
        {
          try
          {
            // A parse failure leaves localDouble1 at 0.0.
            localDouble1 = Double.parseDouble(this.dialog.subFeeEdit.getText().toString());
          }
          catch (NumberFormatException localNumberFormatException2)
          {
            localNumberFormatException2.printStackTrace();
          }
        }
        if ((localDouble1 >= this.dialog.premiumResult.extraFeeLow) && (localDouble1 <= this.dialog.premiumResult.extraFeeHigh))
          this.dialog.prevIcon.setVisibility(8);
      }
    }
  }

  /**
   * The byte argument is ignored; this constructor only forwards the dialog and the field.
   */
  DialogKeypadListener(LoadUlflDlg paramLoadUlflDlg, View paramView, byte paramByte)
  {
    this(paramLoadUlflDlg, paramView);
  }
}
