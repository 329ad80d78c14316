package com.jaldato.bdv8.custom;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.CustomerEvent;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.view.ToggleGroupLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Selects the pressed button in the toggle group. It then either refuses the choice or builds a
 * reminder event and sets the policy status.
 */
final class ServiceTypeClickListener implements View.OnClickListener {
	final InusureAllCtrlDlg dialog;
	
	ServiceTypeClickListener(InusureAllCtrlDlg dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		ToggleGroupLayout tgl = (ToggleGroupLayout)dialog.findViewById(R.id.toggleGroup);
    	tgl.select(v);
		
		// Midnight is appended to issueDate so parseDateTime receives a full date-time.
		String checkInDateStr = dialog.policy.issueDate + " 00:00:00";
    	Date checkInDate = DataContainer.parseDateTime(checkInDateStr);
    	
    	// This is today at midnight. The first option is refused once today is after the issue
    	// date plus 10 days: a policy issued on day 1 is refused from day 12.
    	Calendar maxTimeLimit = Calendar.getInstance();
    	maxTimeLimit.set(Calendar.HOUR_OF_DAY, 0);
    	maxTimeLimit.set(Calendar.MINUTE, 0);
    	maxTimeLimit.set(Calendar.SECOND, 0);
    	maxTimeLimit.set(Calendar.MILLISECOND, 0);
    			
    	Calendar checkInTimeLimit = Calendar.getInstance();
    	checkInTimeLimit.setTime(checkInDate);
    	checkInTimeLimit.add(Calendar.DAY_OF_MONTH, 10);
    	
		if(v.equals(dialog.radioFirst) 
				&& maxTimeLimit.after(checkInTimeLimit)) {
			Toast rtd = Toast.makeText(dialog, "已过犹豫期，只能办理生存退保！", Toast.LENGTH_SHORT);
			rtd.setGravity(Gravity.CENTER, 0, 0);
			rtd.show();
		} else {
			 // A new event replaces any earlier one, so only the last accepted button reaches
			 // Save.
			 dialog.insurantRef = new CustomerEvent();
			 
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
	    	String hourStr = String.format("%02d:", hourOfDay);
	    	String minStr = String.format("%02d", minute);
	    	// The content is the date field text followed by 办理 and the button label.
	    	dialog.selectedValue = new StringBuilder()
	    	.append(dialog.dateField.getText()).append(" 办理").append(((Button)v).getText().toString()).toString();
	    	dialog.fieldInput.setText(dialog.selectedValue); 
	    	
	    	 dialog.insurantRef.title = "保全服务";
	    	 dialog.insurantRef.date = dateString.toString();
	    	 // The time is the current HH:mm on a 24-hour clock, zero-padded, so 9:05 becomes
	    	 // "09:05".
	    	 dialog.insurantRef.time = hourStr + minStr;
	    	 dialog.insurantRef.location = "";
	    	 dialog.insurantRef.content = dialog.selectedValue;
	    	 // The event reminds 30 minutes ahead, with eventType 1.
	    	 dialog.insurantRef.remindFlag = 1;
	    	 dialog.insurantRef.eventType = 1;
	    	 dialog.insurantRef.remindMinutes = 30;
	    	 
	    	 dialog.policy.serviceType = ((Button)v).getText().toString();
	    	 // The first and second radios and choiceButton1 set status 4 and attach the event to
	    	 // the insured customer. choiceButtons 2 to 7 set status 0 and attach it to the policy
	    	 // holder. Any other view leaves both unset.
	    	 if(v.equals(dialog.radioFirst)) {
	    		 dialog.policy.status = 4;
	    		 dialog.insurantRef.customerId = dialog.policy.insuredCustomerId;
	    	 } else if(v.equals(dialog.radioSecond)) {
	    		 dialog.policy.status = 4;
	    		 dialog.insurantRef.customerId = dialog.policy.insuredCustomerId;
	    	 } else if(v.equals(dialog.choiceButton1)) {
	    		 dialog.policy.status = 4;
	    		 dialog.insurantRef.customerId = dialog.policy.insuredCustomerId;
	    	 } else if(v.equals(dialog.choiceButton2)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRef.customerId = dialog.policy.holderCustomerId;
	    	 } else if(v.equals(dialog.choiceButton3)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRef.customerId = dialog.policy.holderCustomerId;
	    	 } else if(v.equals(dialog.choiceButton4)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRef.customerId = dialog.policy.holderCustomerId;
	    	 } else if(v.equals(dialog.choiceButton5)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRef.customerId = dialog.policy.holderCustomerId;
	    	 } else if(v.equals(dialog.choiceButton6)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRef.customerId = dialog.policy.holderCustomerId;
	    	 } else if(v.equals(dialog.choiceButton7)) {
	    		 dialog.policy.status = 0;
	    		 dialog.insurantRef.customerId = dialog.policy.holderCustomerId;
	    	 }
		}
	}

}
