/*
 * Rebuilds the day wheel's range when the watched wheel changes, treating newValue as a zero-based
 * month index. The month's number, as a string, is looked up in longMonths (31 days) and then
 * shortMonths (30 days).
 */
package com.jaldato.bdv8.custom;

import com.jaldato.bdv8.view.wheelview.NumericWheelAdapter;
import com.jaldato.bdv8.view.wheelview.OnWheelChangedListener;
import com.jaldato.bdv8.view.wheelview.WheelView;

import java.util.List;

final class MonthWheelChangedListener implements OnWheelChangedListener {
    final LogManagerActivity activity;
    private final List longMonths;
    private final WheelView dayWheel;
    private final List shortMonths;
    private final WheelView monthWheel;
    
    MonthWheelChangedListener(LogManagerActivity activity, List longMonths, WheelView dayWheel, List shortMonths, WheelView monthWheel) {
        this.activity = activity;
        this.longMonths = longMonths;
        this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
        this.monthWheel = monthWheel;
    }

    @Override
    public void onChanged(int newValue) {
        // Index 0 is month 1, so newValue 1 becomes "2". The lists store month numbers as strings,
        // hence the String.valueOf conversion before contains.
        int monthValue = newValue + 1;
        if (longMonths.contains(String.valueOf(monthValue))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if(shortMonths.contains(String.valueOf(monthValue))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // A month in neither list falls to the leap test. Its year is the current item of the
            // wheel stored as monthWheel plus minYear. A year of 2024 gives 29 days, while 2100
            // (divisible by 100 but not 400) gives 28.
            if (((monthWheel.getCurrentItem() + LogManagerActivity.minYear)%4==0
                    && (monthWheel.getCurrentItem() + LogManagerActivity.minYear)%100!=0)
                    ||(((monthWheel.getCurrentItem() + LogManagerActivity.minYear)%400==0)))
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
    }
}
