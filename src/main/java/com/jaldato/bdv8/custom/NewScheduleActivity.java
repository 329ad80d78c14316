/*
 * Builds a screen for creating a schedule entry for one customer on one of the next seven days.
 * onCreate looks up the customer named by the launching Intent and starts a new ScheduleEvent
 * whose subject is the first theme. It then binds seven day rows, a theme RadioGroup and two
 * buttons to listener objects, and fills each row with a month-day label and weekday text. The
 * schedule, themes, selectedDay and the day Calendars are package-visible fields, so the listener
 * classes in this package, which receive this activity, can reach them.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;
import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

public class NewScheduleActivity extends Activity {
	private Button backButton = null;
	private Button saveButton = null;
	private RadioGroup themeGroup = null;
	/**
	 * Read from the "customer_id" extra, which is -1 when the extra is absent.
	 */
	private long customerId;
	
	// this activity talks with data container for data access
	DataContainer dataContainer = null;
	// store records
	DataContainer.CustomerInfo customer = null;
	/**
	 * Created fresh in every onCreate, so this screen always starts a new entry; its subject
	 * starts as themes[0].
	 */
	ScheduleEvent schedule = null;
	
	// resources
	final String[] themes = {"需求开发", "签单促成", "邀请参会", "发展增员", 
			"转介客户", "保单检视","客户回访","短信服务",
			"网上交流","电话交流","其他主题"
			};
	
	/**
	 * Header line showing the theme, the customer name and the priority; it keeps its layout text
	 * when the customer lookup returns null.
	 */
	TextView themeText;
	
	private boolean initialized = false;
	
	/**
	 * Holds a reference to one of the day Calendars below rather than a copy; onCreate points it
	 * at today.
	 */
	Calendar selectedDay = null;
	
	/**
	 * Each day Calendar is a separate getInstance() result offset from now by 0 to 6 days, so
	 * shifting one never moves another.
	 */
	Calendar today = null;
	Calendar tomorrow = null;
	Calendar dayAfter = null;
	
	Calendar day3 = null;
	Calendar day4 = null;
	Calendar day5 = null;
	Calendar day6 = null;
	
	// controls
    LinearLayout todayRow;
    LinearLayout tomorrowRow;
    LinearLayout dayAfterRow;
    LinearLayout day3Row;
    LinearLayout day4Row;
    LinearLayout day5Row;
    LinearLayout day6Row;
    
    /**
     * todayShortWeekdayView receives the month-day text and todayWeekdayView the short weekday, as
     * the end of onCreate shows.
     */
    private TextView todayLabel;
    private TextView todayShortWeekdayView;
    private TextView todayWeekdayView;
    
    private TextView tomorrowLabel;
    private TextView tomorrowDate;
    private TextView tomorrowWeekday;
    
    private TextView dayAfterLabel;
    private TextView dayAfterDate;
    private TextView dayAfterWeekday;

    /**
     * Rows three to six show a full weekday name where the first three rows show a fixed relative
     * label.
     */
    private TextView day3FullWeekday;
    private TextView day3Date;
    private TextView day3ShortWeekday;
    
    private TextView day4FullWeekday;
    private TextView day4Date;
    private TextView day4ShortWeekday;
    
    private TextView day5FullWeekday;
    private TextView day5Date;
    private TextView day5ShortWeekday;
    
    private TextView day6FullWeekday;
    private TextView day6Date;
    private TextView day6ShortWeekday;

	// event handlers
	private RadioGroup.OnCheckedChangeListener themeCheckListener = new ThemeRadioListener(this);

	/**
	 * One listener instance per row, from today's row to the row six days ahead.
	 */
	private View.OnClickListener todayRowListener = new FirstChoiceClickListener(
			this);

	private View.OnClickListener tomorrowRowListener = new SecondChoiceClickListener(
			this);

	private View.OnClickListener dayAfterRowListener = new ThirdChoiceClickListener(
			this);

	private View.OnClickListener day3RowListener = new FourthChoiceClickListener(
			this);

	private View.OnClickListener day4RowListener = new FifthChoiceClickListener(
			this);

	private View.OnClickListener day5RowListener = new SixthChoiceClickListener(
			this);

	private View.OnClickListener day6RowListener = new SeventhChoiceClickListener(
			this);

	private View.OnClickListener backListener = new ScheduleCancelClickListener(
			this);

	private View.OnClickListener saveListener = new ScheduleSaveClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_schedule);

		dataContainer = DataContainer.getInstance(this);
		
		Intent intent = getIntent();
		// The lookup result may be null, which is why the header below is only written inside a
		// null check.
		customerId = intent.getLongExtra("customer_id", -1);
		customer = dataContainer.getCustomerById(customerId);

		this.schedule = new ScheduleEvent();

		backButton = (Button) findViewById(R.id.back_as);
		saveButton = (Button) findViewById(R.id.save_s);
		
		themeText = (TextView) findViewById(R.id.theme_text_s);

		todayLabel = (TextView) findViewById(R.id.today_label);
		todayShortWeekdayView = (TextView) findViewById(R.id.today_day);
        todayWeekdayView = (TextView) findViewById(R.id.today_weekday);

        tomorrowLabel = (TextView) findViewById(R.id.tomorrow_label);
        tomorrowDate = (TextView) findViewById(R.id.tomorrow_date);
        tomorrowWeekday = (TextView) findViewById(R.id.tomorrow_weekday);
        
        dayAfterLabel = (TextView) findViewById(R.id.dayAfter_label);
        dayAfterDate = (TextView) findViewById(R.id.dayAfter_date);
        dayAfterWeekday = (TextView) findViewById(R.id.dayAfter_weekday);

        day3FullWeekday = (TextView) findViewById(R.id.day3_weekday);
        day3Date = (TextView) findViewById(R.id.day3_date);
        day3ShortWeekday = (TextView) findViewById(R.id.day3_day);
        
        day4FullWeekday = (TextView) findViewById(R.id.day4_weekday);
        day4Date = (TextView) findViewById(R.id.day4_date);
        day4ShortWeekday = (TextView) findViewById(R.id.day4_day);

        day5FullWeekday = (TextView) findViewById(R.id.day5_weekday);
        day5Date = (TextView) findViewById(R.id.day5_date);
        day5ShortWeekday = (TextView) findViewById(R.id.day5_day);

        day6FullWeekday = (TextView) findViewById(R.id.day6_weekday);
        day6Date = (TextView) findViewById(R.id.day6_date);
        day6ShortWeekday = (TextView) findViewById(R.id.day6_day);

		// row (day item) controls
        todayRow = (LinearLayout) findViewById(R.id.today_row);
        tomorrowRow = (LinearLayout) findViewById(R.id.tomorrow_row);
        dayAfterRow = (LinearLayout) findViewById(R.id.dayAfter_row);
        
        day3Row = (LinearLayout) findViewById(R.id.day3_row);
        day4Row = (LinearLayout) findViewById(R.id.day4_row);
        day5Row = (LinearLayout) findViewById(R.id.day5_row);
        day6Row = (LinearLayout) findViewById(R.id.day6_row);
        
		// Listeners
        todayRow.setOnClickListener(todayRowListener);
        tomorrowRow.setOnClickListener(tomorrowRowListener);
        dayAfterRow.setOnClickListener(dayAfterRowListener);
        
        day3Row.setOnClickListener(day3RowListener);
        day4Row.setOnClickListener(day4RowListener);
        day5Row.setOnClickListener(day5RowListener);
        day6Row.setOnClickListener(day6RowListener);
        
		backButton.setOnClickListener(backListener);
		saveButton.setOnClickListener(saveListener);
		
		// Without a customer the header keeps its layout text, but the schedule still gets its
		// default subject below.
		if(customer != null)
		{
			// Uses themes[0], the same default assigned to schedule.subject below. Change both
			// together, or the header and the stored theme disagree.
			themeText.setText("计划主题：" + themes[0] + "-" + customer.name + "[" + customer.priority +"]");
		}

		// The RadioGroup is kept in themeGroup, and theme changes go through themeCheckListener.
		RadioGroup rs = (RadioGroup) findViewById(R.id.theme_group_s);
		rs.setOnCheckedChangeListener(themeCheckListener);
		themeGroup = rs;
		// default theme
		this.schedule.subject = themes[0];

		// get a set of dates
		today = Calendar.getInstance();
		tomorrow = Calendar.getInstance();
		dayAfter = Calendar.getInstance(); 
		day3 = Calendar.getInstance();
		day4 = Calendar.getInstance();
		day5 = Calendar.getInstance();
		day6 = Calendar.getInstance();
		// Calendar.add on DATE carries across month and year ends: adding 1 to the 31st of a
		// 31-day month yields the next month's 1st.
		tomorrow.add(Calendar.DATE, 1);
		dayAfter.add(Calendar.DATE, 2);
		day3.add(Calendar.DATE, 3);
		day4.add(Calendar.DATE, 4);
		day5.add(Calendar.DATE, 5);
		day6.add(Calendar.DATE, 6);

		// The default selection is today's Calendar object itself, so selectedDay and today refer
		// to the same instance.
		selectedDay = today;
		
		// displays
        todayLabel.setText("今天");
        // MONTH is zero-based, hence the +1. A Calendar in March gives MONTH 2 and the label "3-"
        // plus the day, with no zero padding, for example "3-7".
        todayShortWeekdayView.setText(Integer.toString(today.get(Calendar.MONTH)+1) + "-" + today.get(Calendar.DATE));
        todayWeekdayView.setText(shortWeekdayName(today.get(Calendar.DAY_OF_WEEK)));

        // The first three rows use fixed relative words for today, tomorrow and the day after
        // instead of a full weekday name.
        tomorrowLabel.setText("明天");
        tomorrowDate.setText(Integer.toString(tomorrow.get(Calendar.MONTH)+1) + "-" + tomorrow.get(Calendar.DATE));
        tomorrowWeekday.setText(shortWeekdayName(tomorrow.get(Calendar.DAY_OF_WEEK)));
        
        dayAfterLabel.setText("后天");
        dayAfterDate.setText(Integer.toString(dayAfter.get(Calendar.MONTH)+1) + "-" + dayAfter.get(Calendar.DATE));
        dayAfterWeekday.setText(shortWeekdayName(dayAfter.get(Calendar.DAY_OF_WEEK)));

        // From three days out, the row shows both the full and the short weekday name computed
        // from the same DAY_OF_WEEK.
        day3FullWeekday.setText(fullWeekdayName(day3.get(Calendar.DAY_OF_WEEK)));
        day3Date.setText(Integer.toString(day3.get(Calendar.MONTH)+1) + "-" + day3.get(Calendar.DATE));
        day3ShortWeekday.setText(shortWeekdayName(day3.get(Calendar.DAY_OF_WEEK)));
        
        day4FullWeekday.setText(fullWeekdayName(day4.get(Calendar.DAY_OF_WEEK)));
        day4Date.setText(Integer.toString(day4.get(Calendar.MONTH)+1) + "-" + day4.get(Calendar.DATE));
        day4ShortWeekday.setText(shortWeekdayName(day4.get(Calendar.DAY_OF_WEEK)));

        day5FullWeekday.setText(fullWeekdayName(day5.get(Calendar.DAY_OF_WEEK)));
        day5Date.setText(Integer.toString(day5.get(Calendar.MONTH)+1) + "-" + day5.get(Calendar.DATE));
        day5ShortWeekday.setText(shortWeekdayName(day5.get(Calendar.DAY_OF_WEEK)));

        day6FullWeekday.setText(fullWeekdayName(day6.get(Calendar.DAY_OF_WEEK)));
        day6Date.setText(Integer.toString(day6.get(Calendar.MONTH)+1) + "-" + day6.get(Calendar.DATE));
        day6ShortWeekday.setText(shortWeekdayName(day6.get(Calendar.DAY_OF_WEEK)));
	}
	
	/**
	 * Maps a Calendar.DAY_OF_WEEK constant from SUNDAY (1) to SATURDAY (7) to a two-character
	 * Chinese weekday name. Any other value yields an empty string rather than an exception.
	 */
	private static String fullWeekdayName (int dayOfWeek)
	{
		String dayName;
		
		switch(dayOfWeek)
		{
		case Calendar.SUNDAY:
			dayName = "周日";
			break;
		case Calendar.MONDAY:
			dayName = "周一";
			break;
		case Calendar.TUESDAY:
			dayName = "周二";
			break;
		case Calendar.WEDNESDAY:
			dayName = "周三";
			break;
		case Calendar.THURSDAY:
			dayName = "周四";
			break;
		case Calendar.FRIDAY:
			dayName = "周五";
			break;
		case Calendar.SATURDAY:
			dayName = "周六";
			break;
		default:
			dayName = "";
			break;
		}
		
		return dayName;
	}
	
	/**
	 * Uses the same mapping as fullWeekdayName but returns only the final character, so
	 * Calendar.MONDAY gives "一". Out-of-range input also yields an empty string.
	 */
	private static String shortWeekdayName(int dayOfWeek)
	{
		String dayName;
		
		switch(dayOfWeek)
		{
		case Calendar.SUNDAY:
			dayName = "日";
			break;
		case Calendar.MONDAY:
			dayName = "一";
			break;
		case Calendar.TUESDAY:
			dayName = "二";
			break;
		case Calendar.WEDNESDAY:
			dayName = "三";
			break;
		case Calendar.THURSDAY:
			dayName = "四";
			break;
		case Calendar.FRIDAY:
			dayName = "五";
			break;
		case Calendar.SATURDAY:
			dayName = "六";
			break;
		default:
			dayName = "";
			break;
		}
		
		return dayName;
	}
}
