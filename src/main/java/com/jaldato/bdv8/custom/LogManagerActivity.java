/*
 * Shows a six-week month calendar in which each day cell has its Gregorian day, a lunar day label
 * and the number of policies dated that day; tapping a cell opens LogListActivity for that date.
 * onCreate loads all policies once, computes three schedule completion rates, sets up a two-page
 * ViewFlipper and the month Calendars, and then starts LoadDataTask. That task fills the 42
 * DayCell objects on a worker thread under lock, then posts to uiHandler. uiHandler copies the
 * cell labels into their views and shows the completion rate for the displayed page. The year and
 * month labels open a wheel-based date picker dialog.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;
import com.jaldato.bdv8.lunar.LunarDate;
import com.jaldato.bdv8.view.wheelview.NumericWheelAdapter;
import com.jaldato.bdv8.view.wheelview.WheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class LogManagerActivity extends Activity implements OnGestureListener, AnimationListener {

	private final String tag = "LogMainActivity";

	/**
	 * These bound the picker's year wheel; each wheel item index is the year minus minYear.
	 */
	static int minYear = 1990;
	static int maxYear = 2049;

	private static final int[] headerIds = { R.id.sun, R.id.mon, R.id.tue, R.id.wed, R.id.tur, R.id.fri, R.id.sat };

	private final int initialMode = 1;

	private Button backButton;
	private Button viewButton;
	private TextView yearPicker;
	private TextView monthPicker;

	/**
	 * Held while LoadDataTask rebuilds and fills dayCells, so two loads, such as one from onCreate
	 * and one from a date change, do not interleave on the shared list and Calendars.
	 */
	private final Object lock = new Object();
	private LayoutInflater inflater;
	private GestureDetector gestureDetector;

	/*
	 * 42 calendar cells: six weeks of seven days each, Sunday first.
	 */
	private final int[] cellIds = { R.id.w1_cell1, R.id.w1_cell2, R.id.w1_cell3, R.id.w1_cell4, R.id.w1_cell5, R.id.w1_cell6, R.id.w1_cell7, R.id.w2_cell1,
			R.id.w2_cell2, R.id.w2_cell3, R.id.w2_cell4, R.id.w2_cell5, R.id.w2_cell6, R.id.w2_cell7, R.id.w3_cell1, R.id.w3_cell2, R.id.w3_cell3,
			R.id.w3_cell4, R.id.w3_cell5, R.id.w3_cell6, R.id.w3_cell7, R.id.w4_cell1, R.id.w4_cell2, R.id.w4_cell3, R.id.w4_cell4, R.id.w4_cell5,
			R.id.w4_cell6, R.id.w4_cell7, R.id.w5_cell1, R.id.w5_cell2, R.id.w5_cell3, R.id.w5_cell4, R.id.w5_cell5, R.id.w5_cell6, R.id.w5_cell7,
			R.id.w6_cell1, R.id.w6_cell2, R.id.w6_cell3, R.id.w6_cell4, R.id.w6_cell5, R.id.w6_cell6, R.id.w6_cell7, };

	private final int currentCell = 0;

	TextView dateLabel = null;

	/**
	 * currentMonth is set to the first of the displayed month; prevMonth and nextMonth start one
	 * month on either side, and arrangeCells walks them day by day to fill the leading and
	 * trailing cells.
	 */
	Calendar currentMonth = null;
	Calendar prevMonth = null;
	Calendar nextMonth = null;

	/**
	 * The 42 cells of the current flipper page, in the same order as cellIds.
	 */
	ArrayList<DayCell> dayCells = null;
	/**
	 * All policies, loaded once in onCreate; bindRecords scans this list for every cell.
	 */
	private ArrayList<Object> records = null;

	private DataContainer dataContainer = null;

	private String todayString = null;

	/**
	 * Three completion rates: the last 10 days, the last 30 days, and all schedules up to today.
	 * uiHandler picks the entry by the index of the displayed flipper page.
	 */
	private String[] summaries = null;

	private int displayMode = 2;

	public LogManagerActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.log_calendar);

		dataContainer = DataContainer.getInstance(this);

		records = dataContainer.queryPolicies("");

		initSummaries();

		gestureDetector = new GestureDetector(this);

		inflater = LayoutInflater.from(this);

		backButton = (Button) findViewById(R.id.back_btn);
		viewButton = (Button) findViewById(R.id.mode_btn);
		yearPicker = (TextView) findViewById(R.id.year_picker);
		monthPicker = (TextView) findViewById(R.id.month_picker);
		dateLabel = (TextView) findViewById(R.id.date_label);

		yearPicker.setOnClickListener(yearClickListener);
		viewButton.setOnClickListener(viewListener);
		monthPicker.setOnClickListener(monthClickListener);
		backButton.setOnClickListener(backListener);

		// Both pages inflate the same month layout, so the ids in cellIds resolve on whichever
		// page is current.
		calendarFlipper = (ViewFlipper) findViewById(R.id.cal_flipper);
		View flip0 = inflater.inflate(R.layout.month_calendar, null);
		View flip1 = inflater.inflate(R.layout.month_calendar, null);
		calendarFlipper.addView(flip0);
		calendarFlipper.addView(flip1);

		slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
		slideOutToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left);
		slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
		slideOutToRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);

		slideInFromRight.setAnimationListener(this);
		slideInFromLeft.setAnimationListener(this);

		currentMonth = Calendar.getInstance();
		prevMonth = Calendar.getInstance();
		nextMonth = Calendar.getInstance();

		// Month arithmetic rolls the year, e.g. in January prevMonth becomes December of the year
		// before.
		prevMonth.add(Calendar.MONTH, -1);
		nextMonth.add(Calendar.MONTH, 1);

		todayString = DataContainer.formatDateTime(currentMonth.getTime()).substring(0, 10);

		String yearString = Integer.toString(currentMonth.get(Calendar.YEAR));
		String monthString = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
		String dayString = Integer.toString(currentMonth.get(Calendar.DAY_OF_MONTH));
		dateLabel.setText(yearString + "年" + monthString + "月");

		LunarDate lunar = new LunarDate();
		try {
			lunar.setDate(todayString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String lunarString = lunar.getDescription().substring(0, lunar.getDescription().indexOf(")") + 1) + "\n"
				+ lunar.getDescription().substring(lunar.getDescription().indexOf(")") + 1);

		// Anchors the displayed month at its first day, from which arrangeCells counts columns.
		currentMonth.set(Calendar.DAY_OF_MONTH, 1);

		// The month is drawn only when LoadDataTask reaches uiHandler; until then the cells show
		// their layout defaults.
		LoadDataTask loadTask = new LoadDataTask(0);
		loadTask.execute();
	}

	/**
	 * Each window compares zero-padded yyyy-MM-dd strings, which sort in date order, inside WHERE
	 * clauses passed to querySchedules. endDate is today. The first window starts 10 days back and
	 * the second 30 days back, and both exclude today; the third window takes every schedule up to
	 * and including today.
	 */
	final void initSummaries() {
		if (summaries == null) {
			summaries = new String[3];
		}

		String beginDate = null;
		String endDate = null;
		ArrayList<ScheduleEvent> mts = null;

		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		endDate = String.format("%d", today.get(Calendar.YEAR)) + "-" + String.format("%02d", today.get(Calendar.MONTH) + 1) + "-"
				+ String.format("%02d", today.get(Calendar.DATE));
		// today stays 10 days back after this, so the later add of -20 lands 30 days before
		// endDate.
		today.add(Calendar.DATE, -10);
		beginDate = String.format("%d", today.get(Calendar.YEAR)) + "-" + String.format("%02d", today.get(Calendar.MONTH) + 1) + "-"
				+ String.format("%02d", today.get(Calendar.DATE));
		String sql = " WHERE date>=\"" + beginDate + "\" AND date<\"" + endDate + "\"";
		mts = dataContainer.querySchedules(sql);
		summaries[0] = computePercent(mts);

		today.add(Calendar.DATE, -20);
		beginDate = String.format("%d", today.get(Calendar.YEAR)) + "-" + String.format("%02d", today.get(Calendar.MONTH) + 1) + "-"
				+ String.format("%02d", today.get(Calendar.DATE));
		sql = " WHERE date>=\"" + beginDate + "\" AND date<\"" + endDate + "\"";
		mts = dataContainer.querySchedules(sql);
		summaries[1] = computePercent(mts);

		sql = " WHERE date<=\"" + endDate + "\"";
		mts = dataContainer.querySchedules(sql);
		summaries[2] = computePercent(mts);
	}

	/**
	 * Share of events with complete == 1, truncated by integer division, e.g. 2 of 3 gives 200 / 3
	 * = 66 and "66%". A null or empty list returns "0%" before any division.
	 */
	private static String computePercent(ArrayList<ScheduleEvent> mts) {
		if (mts == null || mts.size() == 0)
			return "0%";
		int count = 0;
		for (int i = 0; i < mts.size(); i++) {
			if (mts.get(i).complete == 1) {
				count++;
			}
		}
		return String.format("%d%%", count * 100 / mts.size());
	}

	/**
	 * Runs on the main thread. After the background fill it pushes the cell labels into the views,
	 * then shows the summary for the displayed page; page 0 or 1 selects summaries[0] or
	 * summaries[1].
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshCells();
			int changedPage = calendarFlipper.getDisplayedChild();
			TextView summary = (TextView) calendarFlipper.getChildAt(changedPage).findViewById(R.id.effective_proportion);
			summary.setText(summaries[changedPage]);
		}
	};

	/**
	 * doInBackground fills the cell state under lock on a worker thread. publishProgress hands off
	 * to onProgressUpdate on the main thread, which sends message 1 to uiHandler so that the view
	 * updates happen there.
	 */
	final class LoadDataTask extends AsyncTask<Void, Void, Void> {
		private int fromPage = 0;

		public LoadDataTask(int fromPage) {
			this.fromPage = fromPage;
		}

		@Override
		protected final void onPreExecute() {
			LogManagerActivity.this.prepareLoading();
		}

		private Void loadData() {
			synchronized (lock) {
				initCells();
				arrangeCells();
			}
			publishProgress();
			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadData();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			LogManagerActivity.this.uiHandler.sendEmptyMessage(1);
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Rebuilds dayCells from the page the flipper currently shows; each cell layout needs the day,
	 * lunar and count TextViews as its first three children.
	 */
	private void initCells() {
		View calendar = calendarFlipper.getCurrentView();
		if (dayCells == null) {
			dayCells = new ArrayList<DayCell>();
		}
		dayCells.clear();

		for (int j = 0; j < 42; ++j) {
			final DayCell cell = new DayCell();
			cell.container = (LinearLayout) calendar.findViewById(cellIds[j]);
			cell.dayText = (TextView) (cell.container.getChildAt(0));
			cell.lunarText = (TextView) (cell.container.getChildAt(1));
			cell.countText = (TextView) (cell.container.getChildAt(2));
			dayCells.add(cell);
			cell.container.setOnClickListener(new OnClickListener() {
				public final void onClick(View v) {
					// The cell's own year-MM-dd date, the one bindRecords counted; LogListActivity
					// matches it exactly against Policy.date.
					Intent intent = null;
					String dispDate = cell.date;
					intent = new Intent(LogManagerActivity.this, LogListActivity.class);
					intent.putExtra("disp_date", dispDate);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Copies the state set by arrangeCells and bindRecords into the views. The count background
	 * appears only when countLabel is non-empty, and out-of-month days get a gray number on the
	 * out-of-month background.
	 */
	private void refreshCells() {
		for (int i = 0; i < dayCells.size(); i++) {
			DayCell cell = dayCells.get(i);
			if (cell != null) {
				cell.textColor = Color.WHITE;
				cell.countText.setTextColor(cell.textColor);
				cell.countText.setTextSize(10.0F);
				cell.dayText.setText(cell.dayLabel);
				cell.dayText.setTextSize(18.0F);
				cell.lunarText.setText(cell.lunarLabel);
				cell.lunarText.setTextSize(16.0F);
				cell.countText.setText(cell.countLabel);
				if (cell.countLabel != null && !cell.countLabel.equals("")) {
					cell.countText.setBackgroundResource(R.drawable.count_bg);
				} else {
					cell.countText.setBackgroundDrawable(null);
				}
				if (cell.inMonth) {
					cell.container.setBackgroundResource(R.drawable.cell_in_month);
					cell.dayText.setTextColor(Color.BLACK);
				} else {
					cell.container.setBackgroundResource(R.drawable.cell_out_month);
					cell.dayText.setTextColor(Color.GRAY);
				}
				// This check comes after the in-month branch, so today's background replaces the
				// in-month one.
				if (cell.isToday) {
					cell.container.setBackgroundResource(R.drawable.cell_today);
				}
			}
		}
	}

	/**
	 * Fills the cells in three passes. Example: a 30-day month starting on Wednesday has
	 * DAY_OF_WEEK 4, so firstDayofWeek is 3. Cells 3 to 32 hold days 1 to 30, cells 2, 1 and 0
	 * take the previous month's last three days going backwards, and cells 33 to 41 take days 1 to
	 * 9 of the next month. A 31-day month starting in column 6 ends at cell 36, which still fits
	 * in 42 cells.
	 */
	private void arrangeCells() {
		Calendar today = Calendar.getInstance();
		int todayDayofYear = today.get(Calendar.DAY_OF_YEAR);
		int todayYear = today.get(Calendar.YEAR);

		int currentMonthUsefulDays = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		currentMonth.set(Calendar.DAY_OF_MONTH, 1);
		int firstDayofWeek = currentMonth.get(Calendar.DAY_OF_WEEK);
		firstDayofWeek--; // column of the first day, 0 = Sunday
		int pos = firstDayofWeek;
		while (pos < (firstDayofWeek + currentMonthUsefulDays)) {
			DayCell cell = (DayCell) dayCells.get(pos);
			cell.inMonth = true;
			cell.isToday = false;
			// Today is matched by year plus day of year, so the same date in another year is not
			// marked.
			if (currentMonth.get(Calendar.YEAR) == todayYear && todayDayofYear == currentMonth.get(Calendar.DAY_OF_YEAR)) {
				cell.isToday = true;
			}
			int currentMonthDayofMonth = currentMonth.get(Calendar.DAY_OF_MONTH);
			String monthString = String.format("%02d", currentMonth.get(Calendar.MONTH) + 1);
			String dayString = String.format("%02d", currentMonthDayofMonth);
			String dateString = Integer.toString(currentMonth.get(Calendar.YEAR)) + "-" + monthString + "-" + dayString;
			cell.dayLabel = String.format("%d", currentMonthDayofMonth);
			LunarDate gd = new LunarDate();
			try {
				gd.setDate(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			cell.lunarLabel = gd.getDayLabel();
			cell.date = dateString;
			bindRecords(cell);

			// Advances only while inside the month, so currentMonth stops on the month's last day
			// instead of rolling into the next month.
			if (currentMonthDayofMonth < currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				currentMonth.add(Calendar.DAY_OF_MONTH, 1);
			}
			pos++;
		}

		// prevMonth moves to its last day, then steps back one day per cell, starting from the
		// column left of day 1.
		int prevMonthDays = prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		prevMonth.set(Calendar.DAY_OF_MONTH, prevMonthDays);
		pos = firstDayofWeek - 1;
		while (pos >= 0) {
			DayCell cell = (DayCell) dayCells.get(pos);
			cell.inMonth = false;
			cell.isToday = false;
			// bindRecords matches cell.date exactly against Policy.date, so both are padded.
			String monthString = String.format("%02d", prevMonth.get(Calendar.MONTH) + 1);
			String dayString = String.format("%02d", prevMonth.get(Calendar.DAY_OF_MONTH));
			String dateString = Integer.toString(prevMonth.get(Calendar.YEAR)) + "-" + monthString + "-" + dayString;
			cell.dayLabel = String.format("%d", prevMonth.get(Calendar.DAY_OF_MONTH));
			LunarDate gd = new LunarDate();
			try {
				gd.setDate(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			cell.lunarLabel = gd.getDayLabel();
			cell.date = dateString;
			bindRecords(cell);

			prevMonth.add(Calendar.DAY_OF_MONTH, -1);
			pos--;
		}

		// nextMonth starts at day 1 and steps forward one day per remaining cell, up to index 41.
		nextMonth.set(Calendar.DAY_OF_MONTH, 1);
		pos = firstDayofWeek + currentMonthUsefulDays;
		while (pos < 42) {
			DayCell cell = (DayCell) dayCells.get(pos);
			cell.inMonth = false;
			cell.isToday = false;
			String monthString = String.format("%02d", nextMonth.get(Calendar.MONTH) + 1);
			String dayString = String.format("%02d", nextMonth.get(Calendar.DAY_OF_MONTH));
			String dateString = Integer.toString(nextMonth.get(Calendar.YEAR)) + "-" + monthString + "-" + dayString;
			cell.dayLabel = String.format("%d", nextMonth.get(Calendar.DAY_OF_MONTH));
			LunarDate gd = new LunarDate();
			try {
				gd.setDate(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			cell.lunarLabel = gd.getDayLabel();
			cell.date = dateString;
			bindRecords(cell);

			nextMonth.add(Calendar.DAY_OF_MONTH, 1);
			pos++;
		}
	}

	protected static void prepareLoading() {
	}

	/**
	 * Scans all records for an exact match on the date string. The count label is the number of
	 * matches, or empty when there are none; refreshCells uses that to hide the count background.
	 */
	private void bindRecords(DayCell cell) {

		String dateString = cell.date;

		ArrayList<Object> policies = new ArrayList<Object>();
		policies.clear();
		for (int i = 0; i < records.size(); i++) {
			com.jaldato.bdv8.data.DataContainer.Policy policy = (com.jaldato.bdv8.data.DataContainer.Policy) records.get(i);
			if (policy.date.equals(dateString)) {
				policies.add(policy);
			}
		}
		cell.records = policies;

		String countString = "";

		if (cell.records != null && cell.records.size() > 0) {
			countString = Integer.toString(cell.records.size());
		}
		cell.countLabel = countString;
	}

	/**
	 * Builds a dialog of year, month, day, hour and minute wheels, each preset to the current
	 * time.
	 */
	private void showDatePickerDialog() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DATE);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);

		// months with 31 and with 30 days
		String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonths = { "4", "6", "9", "11" };
		List<String> longMonthList = Arrays.asList(longMonths);
		List<String> shortMonthList = Arrays.asList(shortMonths);

		dialog = new Dialog(this);
		dialog.setTitle("请选择年度");
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.date_picker_dialog, null);

		WheelView yearWheel = (WheelView) view.findViewById(R.id.year_wheel);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		yearWheel.enableCyclic();
		yearWheel.setLabel("年");
		// The year item is offset from minYear, e.g. 2024 selects item 34. The month wheel takes
		// the zero-based Calendar month directly, which matches its 1-to-12 adapter.
		yearWheel.setCurrentItem(year - minYear);

		WheelView monthWheel = (WheelView) view.findViewById(R.id.month_wheel);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.enableCyclic();
		monthWheel.setLabel("月");
		monthWheel.setCurrentItem(month);

		WheelView dayWheel = (WheelView) view.findViewById(R.id.day_wheel);
		dayWheel.enableCyclic();
		// Day range for the current month: 31 or 30 from the lists, otherwise February. February
		// has 29 days in leap years (divisible by 4 but not by 100, or divisible by 400; e.g. 2000
		// is a leap year, 1900 is not) and 28 days otherwise.
		if (longMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel("日");
		// Days are 1-based and wheel items are 0-based, hence day - 1.
		dayWheel.setCurrentItem(day - 1);

		WheelView hourWheel = (WheelView) view.findViewById(R.id.hour_wheel);
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheel.enableCyclic();
		hourWheel.setCurrentItem(hour);

		WheelView minuteWheel = (WheelView) view.findViewById(R.id.minute_wheel);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteWheel.enableCyclic();
		minuteWheel.setCurrentItem(minute);

		// keep the day range in step with the selected year and month
		DayWheelChangedListener yearListener = new DayWheelChangedListener(this, longMonthList, monthWheel, dayWheel, shortMonthList);
		MonthWheelChangedListener monthListener = new MonthWheelChangedListener(this, longMonthList, dayWheel, shortMonthList, yearWheel);
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);

		dayWheel.textSize = 12;
		hourWheel.textSize = 12;
		minuteWheel.textSize = 12;
		monthWheel.textSize = 12;
		yearWheel.textSize = 70;

		Button okButton = (Button) view.findViewById(R.id.picker_ok);
		Button cancelButton = (Button) view.findViewById(R.id.picker_cancel);
		okButton.setOnClickListener(new MonthPickerConfirmListener(this, yearWheel));
		cancelButton.setOnClickListener(new DismissClickListener(this));

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Opens the list without a "disp_date" extra, which LogListActivity reads as null for its date
	 * filter.
	 */
	private View.OnClickListener viewListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(LogManagerActivity.this, LogListActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener yearClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			showDatePickerDialog();
		}
	};

	private View.OnClickListener monthClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			showDatePickerDialog();
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	private BroadcastReceiver dateChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A date rollover reloads the cells, so the today marker is recomputed from the new
			// current date.
			if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
				LoadDataTask loadTask = new LoadDataTask(0);
				loadTask.execute();
			}
		}
	};

	/**
	 * Per-cell state written by arrangeCells and bindRecords on the worker thread, and copied into
	 * the views by refreshCells on the main thread.
	 */
	public final class DayCell {
		public LinearLayout container;
		public TextView dayText;
		public TextView lunarText;
		public TextView countText;
		/**
		 * Year-MM-dd with zero-padded month and day.
		 */
		public String date;
		public String dayLabel;
		public String lunarLabel;
		public String countLabel;
		public ArrayList<Object> records;
		public boolean inMonth;
		public boolean isToday;
		public int textColor;

		public DayCell() {
			inMonth = false;
			isToday = false;
			textColor = Color.BLACK;
		}
	}

	Animation slideInFromRight;
	Animation slideOutToLeft;
	Animation slideInFromLeft;
	Animation slideOutToRight;
	ViewFlipper calendarFlipper;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * Touches go to gestureDetector, whose callbacks in this class do nothing or return false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	Dialog dialog;

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
