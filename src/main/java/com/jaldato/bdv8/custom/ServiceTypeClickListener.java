/*
 * Handles a tap on one of the dialog's service-type buttons. It marks the button selected in the
 * toggle group, then checks a time limit for radioYes against the policy date. When the check
 * passes, it builds a new schedule event for today and fills the content field with a default
 * label. It also sets the policy's operation, status and event customer for the chosen button.
 * These changes stay in memory until SaveClickListener writes them, and each tap replaces the
 * previous event, so only the last choice is saved.
 */
package com.jaldato.bdv8.custom;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.ToggleGroupLayout;

import java.util.Calendar;
import java.util.Date;

final class ServiceTypeClickListener implements View.OnClickListener {
	final InusureAllCtrlDlg dialog;
	
	ServiceTypeClickListener(InusureAllCtrlDlg dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		ToggleGroupLayout tgl = (ToggleGroupLayout)dialog.findViewById(R.id.toggleGroup);
    	tgl.select(v);
		
		String checkInDateStr = dialog.policy.date + " 00:00:00";
    	Date checkInDate = DataContainer.parseDateTime(checkInDateStr);
    	
    	// Today truncated to midnight is compared with midnight of the policy date plus 10 days.
    	Calendar maxTimeLimit = Calendar.getInstance();
    	maxTimeLimit.set(Calendar.HOUR_OF_DAY, 0);
    	maxTimeLimit.set(Calendar.MINUTE, 0);
    	maxTimeLimit.set(Calendar.SECOND, 0);
    	maxTimeLimit.set(Calendar.MILLISECOND, 0);
    			
    	Calendar checkInTimeLimit = Calendar.getInstance();
    	checkInTimeLimit.setTime(checkInDate);
    	checkInTimeLimit.add(Calendar.DAY_OF_MONTH, 10);
    	
		// Example: for a policy dated day D the limit is midnight of D+10. On D+10 today equals
		// the limit and is allowed, and from D+11 radioYes is refused with a toast while other
		// buttons still proceed.
		if(v.equals(dialog.radioYes) 
				&& maxTimeLimit.after(checkInTimeLimit)) {
			Toast rtd = Toast.makeText(dialog, "已过犹豫期，只能办理生存退保！", Toast.LENGTH_SHORT);
			rtd.setGravity(Gravity.CENTER, 0, 0);
			rtd.show();
		} else {
			 // The new event is what SaveClickListener checks for before it will save.
			 dialog.insurantRecord = new ScheduleEvent();
			 
			Calendar cal = Calendar.getInstance();
	        cal = Calendar.getInstance();
	        int year = cal.get(Calendar.YEAR);
	        int month = cal.get(Calendar.MONTH);
	        int day = cal.get(Calendar.DAY_OF_MONTH);
	    	int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
	    	int minute = cal.get(Calendar.MINUTE);
	    	int seconds = cal.get(Calendar.SECOND);
	        
	    	StringBuilder dateString = new StringBuilder()
	    			.append(year).append("-")
	    			.append(String.format("%02d", month + 1)).append("-")
	    			.append(String.format("%02d", day));
	    	// Hour and minute are zero-padded and joined by the colon in hourStr, so 9:05 gives
	    	// 09:05.
	    	String hourStr = String.format("%02d:", hourOfDay);
	    	String minStr = String.format("%02d", minute);
	    	// The label joins the date field's text, 办理 and the button's caption, and goes into
	    	// the content field, where the user can edit it before saving.
	    	dialog.label = new StringBuilder()
	    	.append(dialog.dateField.getText()).append(" 办理").append(((Button)v).getText().toString()).toString();
	    	dialog.inputField.setText(dialog.label); 
	    	
	    	 dialog.insurantRecord.subject = "保全服务";
	    	 dialog.insurantRecord.date = dateString.toString();
	    	 dialog.insurantRecord.startTime = hourStr + minStr;
	    	 dialog.insurantRecord.introduction = "";
	    	 dialog.insurantRecord.execute = dialog.label;
	    	 // The event reminds 30 minutes ahead, marked as a completed service.
	    	 dialog.insurantRecord.isService = 1;
	    	 dialog.insurantRecord.complete = 1;
	    	 dialog.insurantRecord.duration = 30;
	    	 
	    	 // radioYes, radioNo and optionButton1 set status 4 and point the event at
	    	 // refInsuredId. optionButton2 to optionButton7 set status 0 and use refInsurantId.
	    	 // Any other view leaves status and custId unchanged.
	    	 dialog.policy.operate = ((Button)v).getText().toString();
	    	 if(v.equals(dialog.radioYes)) {
	    		 dialog.policy.status = 4;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsuredId;
	    	 } else if(v.equals(dialog.radioNo)) {
	    		 dialog.policy.status = 4;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsuredId;
	    	 } else if(v.equals(dialog.optionButton1)) {
	    		 dialog.policy.status = 4;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsuredId;
	    	 } else if(v.equals(dialog.optionButton2)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsurantId;
	    	 } else if(v.equals(dialog.optionButton3)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsurantId;
	    	 } else if(v.equals(dialog.optionButton4)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsurantId;
	    	 } else if(v.equals(dialog.optionButton5)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsurantId;
	    	 } else if(v.equals(dialog.optionButton6)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsurantId;
	    	 } else if(v.equals(dialog.optionButton7)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRecord.custId = dialog.policy.refInsurantId;
	    	 }
		}
	}

}
