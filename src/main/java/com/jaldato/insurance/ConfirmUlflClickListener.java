/*
 * Confirms the plan entered in LoadUlflDlg. Once the plan flags allow it, the premium and base-fee
 * fields are parsed into insureRecord, and zero values or empty option codes are rejected. An
 * accepted record gets the raw field texts copied in and is then either saved over the existing
 * insureInfo or added as a new OptionState through dataContainer.addReminder. Every accepted path
 * finishes the dialog; every rejection only shows a toast.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.data.OptionState;

final class ConfirmUlflClickListener
  implements View.OnClickListener
{
  final LoadUlflDlg dialog;

  ConfirmUlflClickListener(LoadUlflDlg paramLoadUlflDlg)
  {
    this.dialog = paramLoadUlflDlg;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Clicks are ignored while planOpen is set.
    if (this.dialog.planOpen)
      return;
    // This passes when showPlanOne is set and either insureDateValid is clear or showPlanTwo is
    // set. For example, showPlanOne=true, insureDateValid=true and showPlanTwo=false falls through
    // to the range-check toast at the end.
    if ((this.dialog.showPlanOne) && ((!this.dialog.insureDateValid) || (this.dialog.showPlanTwo)))
    {
      double d1;
      double d2;
      // Both parses run before insureRecord is written, so a bad field leaves the record
      // unchanged.
      try
      {
        d1 = Double.parseDouble(this.dialog.premiumEdit.getText().toString());
        d2 = Double.parseDouble(this.dialog.baseFeeEdit.getText().toString());
      }
      catch (NumberFormatException localNumberFormatException)
      {
        Toast localToast2 = Toast.makeText(this.dialog, "保单错误，请重新选择！", 0);
        localToast2.setGravity(17, 0, 0);
        localToast2.show();
        return;
      }
      // The base-fee field becomes insuredAmount and the premium field becomes premium; extra3 and
      // extra4 below keep the same pairing.
      this.dialog.insureRecord.insuredAmount = d2;
      this.dialog.insureRecord.premium = d1;
      // A zero amount or premium, or a missing option code, makes the policy invalid
      if (((this.dialog.insureRecord.insuredAmount > -1.0E-006D) && (this.dialog.insureRecord.insuredAmount < 1.0E-006D))
          || ((this.dialog.insureRecord.premium > -1.0E-006D) && (this.dialog.insureRecord.premium < 1.0E-006D))
          || (this.dialog.insureRecord.period.equals(""))
          || (this.dialog.insureRecord.payout.equals(""))
          || (this.dialog.insureRecord.paymode.equals("")))
      {
        Toast localToast1 = Toast.makeText(this.dialog, "保单错误，请重新选择！", 0);
        localToast1.setGravity(17, 0, 0);
        localToast1.show();
      }
      else
      {
        // Field texts are copied only after validation passes, so a rejected click leaves these
        // strings as they were.
        this.dialog.insureRecord.extra3 = this.dialog.baseFeeEdit.getText().toString();
        this.dialog.insureRecord.extra4 = this.dialog.premiumEdit.getText().toString();
        this.dialog.insureRecord.exPremium = this.dialog.extraFeeEdit.getText().toString();
        this.dialog.insureRecord.dbCoverage = this.dialog.fdbFeeEdit.getText().toString();
        this.dialog.insureRecord.ywCoverage = this.dialog.fyFeeEdit.getText().toString();
        // The count is fixed at 1 here, whereas the product dialog reads it from a field.
        this.dialog.insureRecord.number = 1;
        OptionState localOptionState = new OptionState();
        // insuredAge is static, so its value is shared by every LoadUlflDlg instance.
        localOptionState.index = LoadUlflDlg.insuredAge;
        localOptionState.active = this.dialog.isDetailMaleInsured;
        localOptionState.info = this.dialog.insureRecord;
        // The two flags flipped by ToggleCheckClickListener travel on the entry as hidden and
        // synced, with planName as its label.
        localOptionState.hidden = this.dialog.insureDateValid;
        localOptionState.synced = this.dialog.insureNoValid;
        localOptionState.label = this.dialog.planName;
        if (this.dialog.product.isMain == 1)
          localOptionState.locked = true;
        // When insureInfo exists, the record is saved in place and no entry is added and no screen
        // is started; only when it is null is a new entry added.
        if (this.dialog.insureInfo != null)
        {
          this.dialog.saveInsure(this.dialog.insureRecord, this.dialog.insureInfo);
        }
        else if (this.dialog.dataContainer.addReminder(localOptionState))
        {
          Intent localIntent = new Intent();
          localIntent.setClass(this.dialog, SelectedInsurProductAcitivity.class);
          this.dialog.startActivity(localIntent);
        }
        else
        {
          // When addReminder refuses, the long toast reports the 10-product limit and the list
          // screen still opens.
          Toast.makeText(this.dialog, "最多只能加载10个产品，请先到“产品说明”界面删除多余产品再加载！", 1).show();
          this.dialog.startActivity(new Intent(this.dialog, SelectedInsurProductAcitivity.class));
        }
        this.dialog.finish();
      }
    }
    else
    {
      // A failed plan-flag check only shows a short centred toast asking the user to check that
      // the entered values are in range.
      Toast localToast = Toast.makeText(this.dialog, "请检查所填数据是否在所处范围内", 0);
      localToast.setGravity(17, 0, 0);
      localToast.show();
    }
  }
}
