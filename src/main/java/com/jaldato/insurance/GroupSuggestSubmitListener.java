/*
 * Builds and sends a combined plan when the submit button is clicked. After checking the name
 * field, it fills manInfo from the name, the first entry of explainList and the user. It turns
 * every explainList entry into a GroupProduct and adds up the premiums. Both results are
 * serialised with Gson and sent as SoapTask operation 30 to loadCallback, behind a progress
 * dialog.
 */
package com.jaldato.insurance;

import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.Gson;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.OptionState;
import com.jaldato.bdv8.im.model.GroupProduct;
import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.InputValidator;
import com.jaldato.bdv8.util2.SoapTask;

import java.text.DecimalFormat;
import java.util.Date;

final class GroupSuggestSubmitListener implements View.OnClickListener {
    final GroupSuggestActivity activity;
    
    GroupSuggestSubmitListener(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Returns early when the name field is empty.
        if (InputValidator.isEmpty(activity.keywordEdit, "姓名"))
            return;
        // With no entries, nothing is rebuilt and the check below uses whatever keyword and
        // manInfo already hold.
        if (activity.explainList != null && activity.explainList.size() > 0) {
            // Only the first entry sets age and sex: index becomes the age, and active gives sex
            // 1, otherwise 0.
            OptionState option = (OptionState) activity.explainList.get(0);
            activity.manInfo.INSURED_NAME = activity.keywordEdit.getText().toString();
            // The PID comes from the current time and is copied into every GroupProduct, linking
            // the products to this plan.
            activity.manInfo.PID = DateUtil.formatTimestamp(new Date());
            activity.manInfo.UID = activity.userInfo.UID;
            activity.manInfo.Plan_Type = "2";
            activity.manInfo.INSURED_AGE = option.index;
            if (option.active) {
                activity.manInfo.INSURED_SEX = 1;
            } else {
                activity.manInfo.INSURED_SEX = 0;
            }
            
            double total = 0.0;
            int mainNum = 0, subNum = 0;
            StringBuilder builder = new StringBuilder();
            // The product list is cleared on each submit, so repeated clicks do not add
            // duplicates.
            activity.groupSuggest.products.clear();
            for (int index = 0; index < activity.explainList.size(); index ++) {
                option = (OptionState) activity.explainList.get(index);
                GroupProduct info = new GroupProduct();
                info.PID = activity.manInfo.PID;
                info.ICC = option.info.companyCode;
                info.IPC = option.info.productCode;
                info.Period = option.info.period;
                info.Payout = option.info.payout;
                info.Paymode = option.info.paymode;
                info.Number = Float.toString(option.info.number);
                info.BaseFee = option.info.premium;
                info.BaseBee = option.info.insuredAmount;
                // The total adds up BaseFee, so 1200.5 and 300 give 1500.5, which "#.00" formats
                // as "1500.50"; a total of 0 gives ".00", with no leading zero.
                total += info.BaseFee;
                // Locked entries count as main (主), all others as attached (附).
                if (option.locked) {
                    mainNum ++;
                } else {
                    subNum ++;
                }
                // productName values are joined with "+" and no trailing separator. Two main and one
                // other give "2主1附:a+b+c".
                if (index == activity.explainList.size() - 1) {
                    builder.append(option.info.productName);
                } else {
                    builder.append(option.info.productName).append("+");
                }
                activity.groupSuggest.products.add(info);
            }
            DecimalFormat df = new DecimalFormat("#.00");
            activity.manInfo.TotalFYP = df.format(total);
            activity.manInfo.AllProdDesc = new StringBuilder(String.valueOf(mainNum)).append("主").append(subNum).append("附:").append(builder.toString()).toString();
            
            Gson gson = new Gson();
            // keyword holds the products as a JSON array and lastKeyword holds manInfo as a JSON
            // object; both go to operation 30 in that order.
            activity.keyword = gson.toJson(activity.groupSuggest.products);
        }
        
        Gson gson = new Gson();
        activity.lastKeyword = gson.toJson(activity.manInfo);
        // Either text being null or empty shows the error alert and sends nothing.
        if (activity.lastKeyword == null  || activity.keyword == null|| 
            activity.lastKeyword.equals("")|| activity.keyword.equals("")) {
            AlertDialogs.showAlert(activity, "错误", "生成生成组合建议书出现错误，数据为空！", R.drawable.tip_error);
        } else {
            SoapTask task = new SoapTask(activity, activity.loadCallback);
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle("请稍等");
            activity.progressDialog.setMessage("正在生成组合建议书...");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
            task.execute(30, activity.lastKeyword, activity.keyword);
        }
    }
    
}
