/*
 * Shows one schedule event from the schedule_obj extra, with an optional customer from the
 * customer extra, and lets the user pick a level from 1 to 5 with radio buttons. How far in the
 * past the event's date lies decides which levels stay visible and the default written into
 * schedule.score; service events then have their stored level selected again. Level changes, OK
 * and close are handled by listener objects built with this activity and attached before any radio
 * is checked.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DisposeScheduleActivity extends Activity {


    private TextView timeView;
    EditText noteEdit;
    private RadioGroup levelGroup;
    RadioButton radioLevel1;
    RadioButton radioLevel2;
    RadioButton radioLevel3;
    RadioButton radioLevel4;
    private RadioButton radioLevel5;
    private Button okButton = null;
    private Button cancelButton = null;
    private TextView titleView;
    DataContainer.ScheduleEvent schedule = null;// 计划安排对象
    private CustomerInfo customer = null;
    private final String[] levelLabels = { "准", "投", "被", "投被" };
    /**
     * Holds the event's score as it arrived; it is read before onCreate overwrites schedule.score
     * with the date-based default.
     */
    private int level = 1;// 计划优先级

    DataContainer dataContainer = null;

    private RadioGroup.OnCheckedChangeListener levelCheckListener = new ScheduleTypeCheckListener(this);
		
    private View.OnClickListener okListener = new SaveScheduleListener(this);
		

    private View.OnClickListener cancelListener = new CloseScheduleListener(this);

		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataContainer = DataContainer.getInstance(this);
        this.setContentView(R.layout.edit_schedule_new);
        schedule = (ScheduleEvent) getIntent().getSerializableExtra(
                "schedule_obj");
        customer = (CustomerInfo) getIntent().getParcelableExtra(
                "customer");
        level = schedule.score;
        titleView = (TextView) this.findViewById(R.id.txt_theme);
        timeView = (TextView) this.findViewById(R.id.txt_plan_time);
        noteEdit = (EditText) this.findViewById(R.id.txt_note);
        okButton = (Button) this.findViewById(R.id.btn_dlg_boot_ok);
        cancelButton = (Button) this.findViewById(R.id.btn_dlg_boot_cancel);
        levelGroup = (RadioGroup) this.findViewById(R.id.group_Level);
        radioLevel1 = (RadioButton) this.findViewById(R.id.btn_Level1);
        radioLevel2 = (RadioButton) this.findViewById(R.id.btn_Level2);
        radioLevel3 = (RadioButton) this.findViewById(R.id.btn_Level3);
        radioLevel4 = (RadioButton) this.findViewById(R.id.btn_Level4);
        radioLevel5 = (RadioButton) this.findViewById(R.id.btn_Level5);
        levelGroup.setOnCheckedChangeListener(levelCheckListener);
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);
        
        // 根据计划日期距今天的天数限制可选的优先级
        Calendar now = Calendar.getInstance();
        // Truncating now to midnight lets it compare with the event date, which is parsed at
        // 00:00:00, as whole days.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE,0);
        now.set(Calendar.SECOND, 0);       
        Calendar scheduleDate = Calendar.getInstance();
        // schedule.date is taken to hold only the date part; appending midnight gives the full
        // text handed to parseDateTime.
        String scheduleStr = schedule.date + " 00:00:00";
        Date scheduleTime = DataContainer.parseDateTime(scheduleStr);
        scheduleDate.setTime(scheduleTime);

        RadioGroup rg = (RadioGroup) this.findViewById(R.id.group_Level);
        // The sign of diffDays is not relied on: each past-date branch uses the absolute value
        // together with now.after. An event two days back shows levels 1 to 3, sets score 3 and
        // checks level 3; an event dated after today matches no branch, so score and visibility
        // stay as they were.
        long dayDiff = DateUtil.diffDays(now, scheduleDate);
		if (dayDiff == 0){ // 如果是当天
			radioLevel1.setVisibility(View.VISIBLE);
			radioLevel2.setVisibility(View.VISIBLE);
			radioLevel3.setVisibility(View.VISIBLE);
			radioLevel4.setVisibility(View.VISIBLE);
			radioLevel5.setVisibility(View.VISIBLE);
			schedule.score = 5;
			// rg is the same group as levelGroup, found again by id.
			rg.check(this.radioLevel5.getId());
		}else if (Math.abs(dayDiff) == 1 && now.after(scheduleDate)){ // 昨天的计划
			radioLevel1.setVisibility(View.VISIBLE);
			radioLevel2.setVisibility(View.VISIBLE);
			radioLevel3.setVisibility(View.VISIBLE);
			radioLevel4.setVisibility(View.VISIBLE);
			radioLevel5.setVisibility(View.GONE);
			schedule.score = 4;
			rg.check(this.radioLevel4.getId());
		}else if (Math.abs(dayDiff) == 2 && now.after(scheduleDate)){ // 前天的计划
			radioLevel1.setVisibility(View.VISIBLE);
			radioLevel2.setVisibility(View.VISIBLE);
			radioLevel3.setVisibility(View.VISIBLE);
			radioLevel4.setVisibility(View.GONE);
			radioLevel5.setVisibility(View.GONE);
			schedule.score = 3;
			rg.check(this.radioLevel3.getId());
		}else if (Math.abs(dayDiff) == 3 && now.after(scheduleDate)){ // 三天前的计划
			radioLevel1.setVisibility(View.VISIBLE);
			radioLevel2.setVisibility(View.VISIBLE);
			radioLevel3.setVisibility(View.GONE);
			radioLevel4.setVisibility(View.GONE);
			radioLevel5.setVisibility(View.GONE);
			schedule.score = 2;
			rg.check(this.radioLevel2.getId());
		}else if (Math.abs(dayDiff) > 3 && now.after(scheduleDate)){ // 超过三天的计划
			radioLevel1.setVisibility(View.VISIBLE);
			radioLevel2.setVisibility(View.GONE);
			radioLevel3.setVisibility(View.GONE);
			radioLevel4.setVisibility(View.GONE);
			radioLevel5.setVisibility(View.GONE);
			schedule.score = 1;
			rg.check(this.radioLevel1.getId());
		}
		
        // For service events the level read at start is checked again, replacing the date-based
        // default selection, even if that radio was hidden above; a level outside 1..5 leaves the
        // default. Since the group listener is already attached, each check here also reaches
        // ScheduleTypeCheckListener.
        if (schedule.isService == 1) {
            switch (level) {
            case 1:
                radioLevel1.setChecked(true);
                break;
            case 2:
                radioLevel2.setChecked(true);
                break;
            case 3:
                radioLevel3.setChecked(true);
                break;
            case 4:
                radioLevel4.setChecked(true);
                break;
            case 5:
                radioLevel5.setChecked(true);
                break;
            }
        }

        String title = "";
        // levelLabels is indexed by customer.kind, which must lie in 0..3. With subject S, name N,
        // kind 3 and priority 1 the title reads 计划主题：S-N[投被1].
        if (customer != null) {
            StringBuilder sb = new StringBuilder("计划主题：");
            sb.append(schedule.subject).append("-").append(customer.name)
                    .append("[").append(levelLabels[customer.kind])
                    .append(customer.priority).append("]");
            title = sb.toString();
        } else {
            title = "计划主题：" + schedule.subject;
        }
        titleView.setText(title);

        timeView.setText("计划时间：" + schedule.date);
        // The note field is filled only when execute holds text; otherwise the layout's own
        // content stays.
        if (schedule.execute != null && !schedule.execute.equals(""))
            noteEdit.setText(schedule.execute);
    }
    
}
