/*
 * Shows a policy performance report that totals premiums and counts policies for a chosen period
 * and lists them through PerformanceListAdapter. onCreate wires the back and export buttons,
 * attaches the adapter and loads the default period. Dialog id 0 offers the periods from
 * R.array.exPeriod. loadRecords builds a WHERE clause for the period, queries DataContainer,
 * writes the premium total and count to totalText and hands the rows to the adapter, so it needs
 * dataContainer, totalText and adapter set by onCreate first.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.Policy;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PerformanceActivity extends Activity {
	private TextView totalText;
    TextView summaryText;
	private Button backButton;
	private Button exportButton;

	private final int defaultMode = 0; // default page
	/**
	 * Index 4 selects the current-year case in loadRecords and is also the preselected position in
	 * the period dialog.
	 */
	private final int defaultPeriod = 4; // default period
	private ListView listView = null; // caller just call setAdapter when set
										// mode/period
	private ListAdapter adapter = null; // caller just call setItems when set
										// mode/period

	DataContainer dataContainer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Lock landscape on narrow screens
		if (getWindowManager().getDefaultDisplay().getWidth() < 480)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.performance);

		dataContainer = DataContainer.getInstance(getApplicationContext());
        // Let's get the control regions
		backButton = (Button) findViewById(R.id.back_b);
		exportButton = (Button) findViewById(R.id.export_b);
		summaryText = (TextView) findViewById(R.id.ex_txt);
		totalText = (TextView) findViewById(R.id.total_txt);
		listView = (ListView) findViewById(R.id.ex_list);
		adapter = new PerformanceListAdapter(this,this);

		// Wire up event listener(click)
		// button click handling
		backButton.setOnClickListener(new PerformanceBackClickListener(this));
		listView.setAdapter(adapter);

		exportButton.setOnClickListener(new PerformanceDialogClickListener(this));

		// Runs after the adapter is attached and totalText is found, because loadRecords writes to
		// both.
		loadRecords(defaultPeriod);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 0:
			Resources res = getResources();
			final String[] items = res.getStringArray(R.array.exPeriod);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("业绩报表");
			// The checked item starts at defaultPeriod, and a tap on any item is handled by
			// PerformanceDialogItemListener.
			builder.setSingleChoiceItems(R.array.exPeriod, defaultPeriod, new PerformanceDialogItemListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}

		return dialog;

	}

	/**
	 * Updates the total line and the adapter, then returns the queried rows, which may be null. A
	 * value of which outside 0 to 4 leaves conditions empty, so queryPolicies receives an empty
	 * string.
	 */
	final ArrayList<Object> loadRecords(int which) {
		String conditions = "";
		
		String from="";
		String to="";

		Calendar cal = Calendar.getInstance();
		final int nowYear = cal.get(Calendar.YEAR);
		final int nowMonth = cal.get(Calendar.MONTH) + 1;
		final int nowDay = cal.get(Calendar.DAY_OF_MONTH);

		switch (which) {
		case 0: // current week
		{
			cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			// getActualMinimum(DAY_OF_WEEK) is SUNDAY (1), so this steps back to Sunday: on a
			// Wednesday (4) it adds -3, and adding 6 afterwards lands on Saturday.
			cal.add(Calendar.DAY_OF_WEEK,
					cal.getActualMinimum(Calendar.DAY_OF_WEEK)
					- cal.get(Calendar.DAY_OF_WEEK));
			Date start = cal.getTime();
			cal.add(Calendar.DAY_OF_WEEK, 6);
			Date end = cal.getTime();
			from = DataContainer.formatDate(start);
			to = DataContainer.formatDate(end);
			// " 23:59:59" is appended to the upper bound so rows timed later on the last day still
			// fall inside BETWEEN.
			conditions = " WHERE date BETWEEN \"" + from + "\" AND \"" + to
					+ " 23:59:59" + "\"";
		}
			break;
		case 1:
			from = DataContainer.formatDate(DateUtil.getPeriodStart(cal.getTime()));
			to = DataContainer.formatDate(DateUtil.getPeriodEnd(cal.getTime()));
			conditions = " WHERE date BETWEEN \"" + from + "\" AND \"" + to
					+ " 23:59:59" + "\"";
			break;
		case 2: // current month
			from = DataContainer.formatDate(DateUtil.getMonthStart(cal.getTime()));
			to = DataContainer.formatDate(DateUtil.getMonthEnd(cal.getTime()));
			// Matches rows whose date text contains the year, a dash and the two-digit month; %02d
			// turns month 3 into "03".
			conditions = " WHERE date LIKE \"%" + Integer.toString(nowYear)
					+ "-" + String.format("%02d", nowMonth) + "%\"";
			break;
		case 3: // current quarter
		{
			// For month 5, qbase is 1 and 5 % 3 is not 0, so qn is 6, giving months 4 to 6. For
			// month 6, qbase is 2 and 6 % 3 is 0, so qn is again 6.
			int qbase = nowMonth / 3;
			int qn; // quarter number
			if (0 == (nowMonth % 3))
				qn = qbase * 3;
			else
				qn = (qbase + 1) * 3;
			int start = qn - 2;
			int end = qn;
			// The day is set to 1 before MONTH changes, so a day such as the 31st cannot roll over
			// into the following month when the target month is shorter.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, start - 1);
			from = DataContainer.formatDate(DateUtil.getMonthStart(cal.getTime()));
			cal.set(Calendar.MONTH, end - 1);
			to = DataContainer.formatDate(DateUtil.getMonthEnd(cal.getTime()));
			conditions = " WHERE date BETWEEN \"" + from + "\" AND \"" + to
					+ " 23:59:59" + "\"";
		}
			break;
		case 4: // current year
			from = DataContainer.formatDate(DateUtil.getYearStart(nowYear));
			to = DataContainer.formatDate(DateUtil.getYearEnd(nowYear));
			// The year filter matches the year digits anywhere in the date text.
			conditions = " WHERE date LIKE \"%" + Integer.toString(nowYear)
					+ "%\"";
			break;
		default:
			break;
		}
		
		if(which < 5)
		{
			String summary = from + "~" + to;
		}

		ArrayList<Object> items = this.dataContainer.queryPolicies(conditions);
		// A null result counts as zero rows, so the loop is skipped and the total stays 0.
		int count = items == null ? 0 : items.size();
		double total = 0;
		
		for (int i=0; i<count; i++)
		{
			Policy pr = (Policy)items.get(i);
			total += pr.premium; 
		}
        // Double.toString prints the raw double, so a total of 1500 shows as "1500.0".
        String moneyStr = "FYP" + Double.toString(total) + "元";
        String countStr = Integer.toString(count) + "件";
        this.totalText.setText(moneyStr + " " + countStr); 
            
		((PerformanceListAdapter) adapter).setItems(items);
		return items;
		
	}

	// first customer with the given id, or null
	DataContainer.CustomerInfo findCustomer(long customerId) {
		String conditions = "WHERE _id=" + customerId;
		// queryCustomerList returns a list of Object, so the first element is cast to
		// CustomerInfo.
		ArrayList<Object> items = dataContainer.queryCustomerList(conditions);
		return items != null && items.size() > 0 ? (DataContainer.CustomerInfo) items.get(0) : null;
	}
}
