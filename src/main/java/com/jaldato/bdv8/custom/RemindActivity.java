/*
 * Shows the unfinished schedule events from DataContainer, sorted into five date buckets relative
 * to the device's current day, with a count for each bucket in the header. onCreate binds the
 * views and listeners, then loadReminders queries all schedules, compares each event's date string
 * with today and the next three days, fills the five lists and the count labels, and shows today's
 * list. The listener objects receive this activity and share its fields, such as selectedTab and
 * the bucket lists. onActivityResult reloads after request codes 0, 1 and 2 and shows the list
 * chosen by selectedTab again. ReminderAdapter renders the chosen list and looks up the customer
 * for each row.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;
import java.util.Calendar;

public class RemindActivity extends Activity {
  private Button actionButton;
  private ImageButton topButton;
  
  private RadioGroup tabGroup;
  private ListView reminderList;
  private RelativeLayout overdueLayout;
  private RelativeLayout todayLayout;
  private RelativeLayout tomorrowLayout;
  private RelativeLayout laterLayout;
  private RelativeLayout dayAfterLayout;
  ImageView overdueIcon;
  ImageView todayIcon;
  ImageView tomorrowIcon;
  ImageView laterIcon;
  ImageView dayAfterIcon;
  private TextView overdueCount;
  private TextView todayCount;
  private TextView tomorrowCount;
  private TextView laterCount;
  private TextView dayAfterCount;
  /**
   * Indexed by CustomerInfo.kind in getView, so kind must be 0 to 3 or binding the row throws
   * ArrayIndexOutOfBoundsException.
   */
  private final String [] typeLabels={"准","投","被","投被"};

  /**
   * Picks which list onActivityResult shows after a reload: 0 past-dated, 1 today, 2 tomorrow, 3
   * the day after, 4 the third day and later; the default matches the list loadReminders shows.
   */
  int selectedTab = 1;//默认->今日
  /**
   * Contents as filled by loadReminders: overdueItems holds today's events, laterItems past-dated
   * ones, todayItems tomorrow's, tomorrowItems the day after's, and dayAfterItems the third day
   * plus later ones.
   */
  ArrayList<Object> overdueItems;
  ArrayList<Object> todayItems;
  ArrayList<Object> tomorrowItems;
  ArrayList<Object> dayAfterItems;
  ArrayList<Object> laterItems;
  ReminderAdapter adapter = null;
  DataContainer dataStore = null;
  
  private final int modeNone = 0;
  private final int modeSent = 1;
  private final int modeReceived = 2;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because Android throws if a window feature is requested
    // after content is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Must be assigned before ReminderAdapter is constructed below, because the adapter copies
    // this field when it is created.
    dataStore = DataContainer.getInstance(this);
    setContentView(R.layout.reminder_list);
    
    // cancel only removes a notification that was posted with this same integer id,
    // R.layout.reminder_list.
    if(getIntent().getBooleanExtra("notify", false)){
    	//cancel notification
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(R.layout.reminder_list);
    }
    
    actionButton = (Button) findViewById(R.id.action_button);
    
    tabGroup = (RadioGroup) findViewById(R.id.tab_group);
    
    overdueLayout = (RelativeLayout) findViewById(R.id.overdue_layout);
    todayLayout = (RelativeLayout) findViewById(R.id.first_layout);
    tomorrowLayout = (RelativeLayout) findViewById(R.id.second_layout);
    dayAfterLayout = (RelativeLayout) findViewById(R.id.third_layout);
    laterLayout = (RelativeLayout) findViewById(R.id.fourth_layout);
    
    overdueIcon = (ImageView) findViewById(R.id.overdue_icon);
    todayIcon = (ImageView) findViewById(R.id.first_icon);
    tomorrowIcon = (ImageView) findViewById(R.id.second_icon);
    dayAfterIcon = (ImageView) findViewById(R.id.third_icon);
    laterIcon = (ImageView) findViewById(R.id.fourth_icon);
    
    overdueCount = (TextView) findViewById(R.id.overdue_count);
    todayCount = (TextView) findViewById(R.id.first_count);
    tomorrowCount = (TextView) findViewById(R.id.second_count);
    dayAfterCount = (TextView) findViewById(R.id.third_count);
    laterCount = (TextView) findViewById(R.id.fourth_count);
    
    reminderList = (ListView) findViewById(R.id.reminder_list);
    topButton=(ImageButton)findViewById(R.id.my_button);
    adapter = new ReminderAdapter(this);
    reminderList.setAdapter(adapter);
    reminderList.setOnItemClickListener(itemClickListener);
    // overdueItems is still null here, so the adapter reports zero rows until loadReminders
    // supplies a list.
    adapter.setItems(overdueItems);
    
    tabGroup.setOnCheckedChangeListener(tabChangeListener);
    actionButton.setOnClickListener(actionClickListener);
    overdueLayout.setOnClickListener(this.overdueClickListener);
    todayLayout.setOnClickListener(todayClickListener);
    tomorrowLayout.setOnClickListener(this.tomorrowClickListener);
    dayAfterLayout.setOnClickListener(this.dayAfterClickListener);
    laterLayout.setOnClickListener(this.laterClickListener);
    topButton.setOnClickListener(new RemindDeleteClickListener(this));
    
    //加载日程
    loadReminders();
  }

  protected void onResume() {
    super.onResume();
  }

  /**
   * Builds all five lists anew on every call, so lists handed to the adapter earlier are replaced
   * rather than cleared; a caller that wants a list other than today's must call setItems again
   * afterwards, as onActivityResult does.
   */
  private void loadReminders() {
    overdueItems = new ArrayList<Object>();
    todayItems = new ArrayList<Object>();
    tomorrowItems = new ArrayList<Object>();
    laterItems = new ArrayList<Object>();
    dayAfterItems = new ArrayList<Object>();
    
    // Builds yyyy-MM-dd strings for today and the next three days. Calendar.MONTH is zero-based,
    // hence the +1, and %02d pads single digits, so month index 0 becomes "01". The padding makes
    // String.compareTo order these strings the same way as the dates, provided event.date uses the
    // same format.
    Calendar calendar = Calendar.getInstance();
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(calendar.get(Calendar.YEAR)).append("-");
    stringBuilder.append(String.format("%02d", calendar.get(Calendar.MONTH)+1)).append("-");
    stringBuilder.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    
    // Adding to DATE rolls over month and year ends, so the following strings stay valid on the
    // last day of a month.
    calendar.add(Calendar.DATE, 1);
    StringBuilder builder2 = new StringBuilder();
    builder2.append(calendar.get(Calendar.YEAR)).append("-");
    builder2.append(String.format("%02d", calendar.get(Calendar.MONTH)+1)).append("-");
    builder2.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    
    calendar.add(Calendar.DATE, 1);
    StringBuilder builder3 = new StringBuilder();
    builder3.append(calendar.get(Calendar.YEAR)).append("-");
    builder3.append(String.format("%02d", calendar.get(Calendar.MONTH)+1)).append("-");
    builder3.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    
	calendar.add(Calendar.DATE, 1);
	StringBuilder builder4 = new StringBuilder();
	builder4.append(calendar.get(Calendar.YEAR)).append("-");
	builder4.append(String.format("%02d", calendar.get(Calendar.MONTH)+1)).append("-");
	builder4.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
	
    // The empty where clause fetches every schedule; a null result leaves all lists empty through
    // the loop guard.
    ArrayList<DataContainer.ScheduleEvent> events = dataStore.querySchedules("");
		for (int i = 0; events != null && i < events.size(); i++){
			DataContainer.ScheduleEvent event = events.get(i);
			// Only complete == 1 is skipped; any other value still goes into a bucket.
			if(1 == event.complete){//已完成	
				continue;
			}
			
			// The order of tests matters: equality with today is checked first, and past dates are
			// caught before the checks for the next three days.
			if(event.date.equals(stringBuilder.toString())){//在今天内
					overdueItems.add(event);
			}
			else if (event.date.compareTo(stringBuilder.toString()) < 0 ){//小于今天
					laterItems.add(event);
			}
			else if(event.date.equals(builder2.toString()))
			{//在明天内
					todayItems.add(event);
			}
			else if(event.date.equals(builder3.toString()))
			{//在后天内
					tomorrowItems.add(event);
			}
			else if(event.date.equals(builder4.toString()))
			{//在大后天内
					dayAfterItems.add(event);
			}else if( !event.subject.equals("生日祝贺") && //忽略生日祝贺事件
					  !event.subject.equals("续费提醒") && //忽略续费提醒事件
					  (event.date.compareTo(builder4.toString()) > 0) ) {//在以后
					dayAfterItems.add(event);
			}
		}
	
	       // Shows today's list; setItems alone does not redraw, hence the notify.
	       adapter.setItems(overdueItems);
	       adapter.notifyDataSetChanged();
	       
	    // Each header label shows the size of the list its tab displays: the first counts
	    // past-dated events, the second today's, and so on down to the third day and later.
	    overdueCount.setText(Integer.toString(laterItems.size()));
	    todayCount.setText(Integer.toString(overdueItems.size()));
	    tomorrowCount.setText(Integer.toString(todayItems.size()));
	    dayAfterCount.setText(Integer.toString(tomorrowItems.size()));
	    laterCount.setText(Integer.toString(dayAfterItems.size()));
  }

  // 按pid查询，返回第一条记录
  static DataContainer.Policy findPolicyByPid(RemindActivity activity, String pid) {
    // Doubling each double quote keeps the pid inside the quoted SQL literal, e.g. a"b becomes
    // a""b; a null pid is concatenated as the text null. The result is the first matching policy,
    // or null when no row matches.
    String escapedPid = pid == null ? null : pid.replace("\"", "\"\"");
    String where = " WHERE pid=\"" + escapedPid + "\" ";
    ArrayList<Object> list = activity.dataStore.queryPolicies(where);
    return list.size() > 0 ? (DataContainer.Policy) list.get(0) : null;
  }

  // 查询日程对应的客户
  static DataContainer.CustomerInfo findCustomer(RemindActivity activity, DataContainer.ScheduleEvent event) {
    // custId goes in unquoted as a number. The method returns the first row, or null when the
    // query gives null or no rows.
    String where = " WHERE _id=" + event.custId;
    ArrayList<Object> list = activity.dataStore.queryCustomerList(where);
    return (DataContainer.CustomerInfo) (list != null && list.size() != 0 ? list.get(0) : null);
  }
  
  /**
   * For request codes 0, 1 and 2 with RESULT_OK, all lists are reloaded and the one for
   * selectedTab is shown again; any other code or result leaves the screen as it was.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case 0:
      if (resultCode == RESULT_OK) {
    	loadReminders();
			// Needed because loadReminders always switches to today's list; this restores the tab
			// the user was on. A selectedTab outside 0 to 4 keeps today's list.
			if(selectedTab==0){
				adapter.setItems(laterItems);
			}else if(selectedTab==1){
				adapter.setItems(overdueItems);
			}else if(selectedTab==2){
				adapter.setItems(todayItems);
			}else if(selectedTab==3){
				adapter.setItems(tomorrowItems);
			}else if(selectedTab==4){
				adapter.setItems(dayAfterItems);
			}
	    adapter.notifyDataSetChanged();
      }
      break;
    case 1:
    case 2:
      if (resultCode == RESULT_OK) {
    	loadReminders();
    	
    	if(selectedTab==0){
    		adapter.setItems(laterItems);
    	}else if(selectedTab==1){
			adapter.setItems(overdueItems);
		}else if(selectedTab==2){
			adapter.setItems(todayItems);
		}else if(selectedTab==3){
			adapter.setItems(tomorrowItems);
		}else if(selectedTab==4){
			adapter.setItems(dayAfterItems);
		}
	    adapter.notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
  }
  
  /**
   * Field initializers run when the activity object is constructed, before onCreate, so these
   * listeners already exist when onCreate registers them; each receives this activity to reach its
   * fields.
   */
  private View.OnClickListener actionClickListener = new RemindFinishClickListener(this);
  private View.OnClickListener overdueClickListener = new RemindAllTabClickListener(this);
  private View.OnClickListener todayClickListener = new RemindSecondTabClickListener(this);
  private View.OnClickListener tomorrowClickListener = new RemindThirdTabClickListener(this);
  private View.OnClickListener dayAfterClickListener = new RemindFourthTabClickListener(this);
  private View.OnClickListener laterClickListener = new RemindFifthTabClickListener(this);
  
  private AdapterView.OnItemClickListener itemClickListener = new RemindItemClickListener(this);
  private RadioGroup.OnCheckedChangeListener tabChangeListener = new RemindTabCheckedChangeListener(this);

  
  /**
   * Renders whichever bucket list setItems last received and keeps no copy of it, so changes to
   * that list appear after notifyDataSetChanged.
   */
  final class ReminderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Copied from the outer field once, at construction; if the adapter were built before onCreate
     * assigns dataStore, this would stay null and getView would fail.
     */
    private DataContainer dataStore = RemindActivity.this.dataStore;
    private ArrayList<Object> items = null;

    public ReminderAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }
    
    public final int getCount() {
      // A null list counts as empty, which covers the time before loadReminders runs.
      return items == null ? 0 : items.size();
    }

    public final Object getItem(int arg0) {
      return items.get(arg0);
    }

    public final long getItemId(int arg0) {
      return arg0;
    }

    /**
     * Queries the customer for the row on every bind, then reuses a recycled row through its
     * tagged holder instead of looking up the child views again.
     */
    public final View getView(int arg0, View arg1, ViewGroup arg2) {
      View v = null;
      ReminderViewHolder holder = null;
      DataContainer.ScheduleEvent info = (DataContainer.ScheduleEvent) items.get(arg0);
	  DataContainer.CustomerInfo customerInfo = this.dataStore.getCustomerById(info.custId);
      
      if (arg1 == null) {
        v = inflater.inflate(R.layout.reminder_item, null);
        holder = new ReminderViewHolder();
        holder.indexView = (TextView) v.findViewById(R.id.reminder_index);
        holder.titleView = (TextView) v.findViewById(R.id.reminder_title);
        holder.countView = (TextView) v.findViewById(R.id.reminder_count);
        holder.detailView = (TextView) v.findViewById(R.id.reminder_detail);
        holder.iconView = (ImageView) v.findViewById(R.id.reminder_overdue);
        v.setTag(holder);
      } else {
        v = arg1;
        holder = (ReminderViewHolder) v.getTag();
      }
      
      // With a customer record the title reads subject-name[label priority], the label chosen by
      // kind; without one it falls back to the name stored on the event.
      if (customerInfo != null) {
    	holder.titleView.setText(new StringBuilder(String.valueOf(info.subject)).append("-").append(customerInfo.name)
					.append("[").append(typeLabels[customerInfo.kind]).append(customerInfo.priority).append("]").toString());    
      } else {
		holder.titleView.setText(new StringBuilder(String.valueOf(info.subject)).append("-").append(info.custName).toString());
      }
      
      String detail;

      // Writes the empty string back into the event itself, so later binds of the same event skip
      // this step.
      if (info.execute == null) {
    	info.execute = "";
      }
      
      detail = "时间："+info.date+
    		   "\n执行："+info.execute;
      
      holder.detailView.setText(detail);
      holder.indexView.setText(String.valueOf(arg0 + 1));
      holder.countView.setText(String.valueOf(info.score));

	  // Rebuilds today's date in the same padded format that loadReminders uses, so the string
	  // comparison with info.date holds.
	  Calendar calendar=Calendar.getInstance();
	  String today=new StringBuilder().
	  append(calendar.get(Calendar.YEAR)).append("-").append(String.format("%02d",calendar.get(Calendar.MONTH)+1)).append("-").append((String.format("%02d",calendar.get(Calendar.DAY_OF_MONTH)))).toString();
	  
	  //以后的不显示数量
	  if(info.date.compareTo(today)>0){
		holder.countView.setVisibility(8);
	    holder.iconView.setVisibility(8);
	  }else{
		  if (info.complete == 0) {
	    	holder.iconView.setImageResource(R.drawable.order_scheduleon_red);
	    	holder.iconView.setVisibility(0);
	    	holder.countView.setVisibility(8);
		 } else {
	    	holder.iconView.setImageDrawable(null);
	    	holder.countView.setVisibility(0);
	    	holder.iconView.setVisibility(8);
		 }
	  }
      return v;
    }
    
    public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
    }

    /**
     * Does not notify; callers must call notifyDataSetChanged after it.
     */
    public final void setItems(ArrayList<Object> items) {
      	this.items = items;
    }

    final class ReminderViewHolder {
      TextView indexView;
      TextView titleView;
      TextView countView;
      TextView detailView;
      ImageView iconView;
    }
  }
}
