/*
 * Confirms a product choice made in LoadProductDlg. It checks the count field, parses the premium
 * and amount fields into the dialog's shared selection record, and validates that record. A valid
 * record is wrapped in an OptionState and passed to dataContainer.addReminder. Whether or not the
 * add succeeds, the selected-product screen opens and the dialog finishes; an invalid record only
 * shows a centred toast and leaves the dialog open.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.OptionState;

final class ConfirmProductClickListener
  implements View.OnClickListener
{
  final LoadProductDlg dialog;

  ConfirmProductClickListener(LoadProductDlg paramLoadProductDlg)
  {
    this.dialog = paramLoadProductDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    // An empty or literal "0" count is reset to the rule's n1 value, and the click ends there with
    // a warning toast.
    if ((this.dialog.ageEdit.getText().toString().equals("")) || (this.dialog.ageEdit.getText().toString().equals("0")))
    {
      this.dialog.ageEdit.setText(Integer.toString(this.dialog.rule.n1));
      // Duration 0 is Toast.LENGTH_SHORT, and gravity 17 on the next line is Gravity.CENTER, so
      // the warning shows briefly in mid-screen.
      Toast localToast2 = Toast.makeText(this.dialog, "份数不能为空！", 0);
      localToast2.setGravity(17, 0, 0);
      localToast2.show();
    }
    else if (!this.dialog.ageEdited)
    {
      // Reached only while ageEdited is false; otherwise the click does nothing.
      // Empty premium and amount fields (no pay mode for this age) count as an invalid policy.
      double d1;
      double d2;
      // Both fields are parsed before selection is written, so one bad field aborts without
      // leaving a half-updated record.
      try
      {
        d1 = Double.parseDouble(this.dialog.totalEdit.getText().toString());
        d2 = Double.parseDouble(this.dialog.amountEdit.getText().toString());
      }
      catch (NumberFormatException localNumberFormatException)
      {
        Toast localToast4 = Toast.makeText(this.dialog, "保单错误，请重新选择！", 0);
        localToast4.setGravity(17, 0, 0);
        localToast4.show();
        return;
      }
      this.dialog.selection.premium = d1;
      this.dialog.selection.insuredAmount = d2;
      // The raw texts are kept beside the parsed doubles, amount in extra3 and premium in extra4,
      // so "10000" survives as typed rather than as 10000.0.
      this.dialog.selection.extra3 = this.dialog.amountEdit.getText().toString();
      this.dialog.selection.extra4 = this.dialog.totalEdit.getText().toString();
      // A negative amount, a zero premium or a missing option code makes the policy invalid
      if ((!(this.dialog.selection.insuredAmount < 0.0D))
          && ((!(this.dialog.selection.premium > -1.0E-006D)) || (!(this.dialog.selection.premium < 1.0E-006D)))
          && (!this.dialog.selection.period.equals(""))
          && (!this.dialog.selection.payout.equals(""))
          && (!this.dialog.selection.paymode.equals("")))
      {
        // The count is stored as a float, so a typed "2" becomes 2.0.
        this.dialog.selection.number = Float.parseFloat(this.dialog.ageEdit.getText().toString());
        OptionState localOptionState = new OptionState();
        // The static currentAge set by the age keypad and the dialog's sex flag travel with the
        // record.
        localOptionState.index = LoadProductDlg.currentAge;
        localOptionState.active = this.dialog.isMale;
        localOptionState.info = this.dialog.selection;
        // A rule with isMain equal to 1 makes the added entry locked.
        if (this.dialog.rule.isMain == 1)
          localOptionState.locked = true;
        // A false return means the entry was not added; the long toast reports the limit of 10
        // products, and the list screen still opens.
        if (this.dialog.dataContainer.addReminder(localOptionState))
        {
          Intent localIntent = new Intent(this.dialog, SelectedInsurProductAcitivity.class);
          this.dialog.startActivity(localIntent);
        }
        else
        {
          Toast localToast1 = Toast.makeText(this.dialog, "最多只能加载10个产品，请先到“产品说明”界面删除多余产品再加载！", 1);
          localToast1.show();
          this.dialog.startActivity(new Intent(this.dialog, SelectedInsurProductAcitivity.class));
        }
        // This runs after both addReminder outcomes, so a valid record always closes the dialog.
        this.dialog.finish();
      }
      else
      {
        Toast localToast3 = Toast.makeText(this.dialog, "保单错误，请重新选择！", 0);
        localToast3.setGravity(17, 0, 0);
        localToast3.show();
      }
    }
  }
}
