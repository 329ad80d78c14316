/*
 * Rebuilds the day wheel's range when the watched wheel changes, treating newValue as an offset
 * from LogManagerActivity.minYear. The month number is read from monthWheel as its item index plus
 * one. It is then looked up as a string in the two lists: a month in longMonths gets 31 days and
 * one in shortMonths gets 30.
 */
package com.jaldato.bdv8.custom;

import com.jaldato.bdv8.view.wheelview.NumericWheelAdapter;
import com.jaldato.bdv8.view.wheelview.OnWheelChangedListener;
import com.jaldato.bdv8.view.wheelview.WheelView;

import java.util.List;

final class DayWheelChangedListener implements OnWheelChangedListener {
    final LogManagerActivity activity;
    private final List longMonths;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final List shortMonths;

    DayWheelChangedListener(LogManagerActivity activity, List longMonths, WheelView monthWheel, WheelView dayWheel, List shortMonths) {
        this.activity = activity;
        this.longMonths = longMonths;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onChanged(int newValue) {
        int year = newValue + LogManagerActivity.minYear; 
        if (longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if(shortMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // A month in neither list gets 29 or 28 days by the Gregorian rule. For example, 2000
            // (divisible by 400) gives 29, while 1900 (divisible by 100 but not 400) gives 28.
            if ((year%4==0&&year%100!=0)||(year%400==0))
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
    }
}
