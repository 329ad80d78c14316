/*
 * Shows one insurance policy from the current_policy extra: its product name, how many
 * installments are paid and the premium. When more than one installment remains it offers the next
 * one as due and builds labels for every remaining installment, which the single-choice dialog
 * with id dialogId lists; otherwise the due field is disabled and dueIndex is -1. Clicks go to
 * listener objects built with this activity.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.Policy;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;

public class InsureRenewalDlg extends Activity {

    private TextView titleView = null;
    private TextView paidView = null;
    TextView dueView = null;
    private Button firstButton = null;
    private Button secondButton = null;
    ScheduleEvent schedule;
    DataContainer.Policy policy = null;
    DataContainer dataContainer = null;
    private String[] installments = null;
    int dueIndex = -1;
    /**
     * The only dialog id onCreateDialog builds; other ids yield null.
     */
    private final int dialogId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dlg_insure_renewal);
        dataContainer = DataContainer.getInstance(this);
        this.policy = (Policy) this.getIntent().getSerializableExtra("current_policy");
        schedule = (ScheduleEvent) getIntent().getSerializableExtra(
                "schedule_obj");
        titleView = (TextView) findViewById(R.id.txt_insure_name);
        paidView = (TextView) findViewById(R.id.txt_paid);
        dueView = (TextView) findViewById(R.id.txt_due_installment);
        firstButton = (Button) findViewById(2131099862);
        secondButton = (Button) findViewById(2131100542);

        // The label lets the checks inside jump out of the whole policy block, skipping the
        // installment list.
        policyInfo: if (this.policy != null) {
            titleView.setText(this.policy.productName);
            paidView.setText("已交保费：第" + this.policy.payTimes + "期 " + this.policy.premium + "元");
            // With allPayTimes 10 and payTimes 3, dueIndex is 4 and the list gets seven entries,
            // 第4期 to 第10期; with 10 and 9 only one remains, so the else branch shows none.
            if (policy.allPayTimes - policy.payTimes > 1){ // 剩余不止一期时才可选择应交期数
            	this.dueIndex = policy.payTimes + 1; //默认的当前应该交的期数.
            	this.dueView.setText("应交保费：第" + dueIndex + "期 " + this.policy.premium + "元");
	            try {            
	        		if(policy.allPayTimes - policy.payTimes <= 0){
	        			dueView.setEnabled(false);
	        			break policyInfo;
	        		}
	            } catch (Exception ex) {
	                ex.printStackTrace();
	                break policyInfo;
	            }
	        	// One slot per unpaid installment; i runs over zero-based positions, so each label
	        	// uses i+1.
	        	installments = new String[policy.allPayTimes - policy.payTimes];
	            String anout = "";
	            int index = 0;
	            for (int i = policy.payTimes; i < policy.allPayTimes; i++) {
	            	anout = "第" + (i+1) + "期";
	                installments[index] = anout;
	                index++;
	            }
	            dueView.setEnabled(true);
            }else{
            	dueView.setEnabled(false);
            	this.dueView.setText("应交保费：" + "无");
            	this.dueIndex = -1; // 无应交期数
            }
        }
        // Listeners are attached even when policy is null, in which case no policy text is set.
        dueView.setOnClickListener(new ShowRenewalDialogListener(this));
        this.firstButton.setOnClickListener(new RenewalConfirmListener(this));
        secondButton.setOnClickListener(new CloseRenewalListener(this));
       
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case dialogId:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("应续保费");
                // Choice 0 is the first unpaid installment, matching the default dueIndex of
                // payTimes+1.
                builder.setSingleChoiceItems(installments, 0,
                		new PremiumPeriodListener(this));
            dialog = builder.create();
            break;
        }
        return dialog;
    }   
}
