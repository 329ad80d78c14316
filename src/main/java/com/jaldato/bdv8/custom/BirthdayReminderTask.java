/*
 * Runs off the UI thread and passes each customer from the data container to
 * insertBirthdaySchedule. With each customer goes that customer's schedule events, looked up by id
 * in a map grouped by customer, and one calendar set to today's midnight.
 */
package com.jaldato.bdv8.custom;

import android.os.AsyncTask;

import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

final class BirthdayReminderTask extends AsyncTask<Object, Integer, Void> {
	final CustomerBasicInfo info;

	BirthdayReminderTask(CustomerBasicInfo customerbasicinfo) {
		super();
		this.info = customerbasicinfo;
	}

	protected final Void doInBackground(Object... params) {
		Calendar cal = Calendar.getInstance();
		// Clearing the time fields leaves cal at the start of the current day in the default time
		// zone. The same instance is passed for every customer.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date today = new Date();
		
		ArrayList<CustomerInfo> customers = info.dataContainer.queryCustomers2("");
		HashMap<Long, ArrayList<ScheduleEvent>> serviceSchedulesMaps = info.dataContainer.querySchedulesGroupedByCustomer("");
		
		for (CustomerInfo c : customers) {
			ArrayList<ScheduleEvent> schedules = null;
			// A null map and a customer with no entry in the map both lead to null schedules being
			// passed.
			if(serviceSchedulesMaps == null)
			{
				schedules = null;
			}else
			{
				schedules = serviceSchedulesMaps.get(c.id);
			}
			
			info.dataContainer.insertBirthdaySchedule(schedules, c, cal);
		}
		return null;
	}
}
