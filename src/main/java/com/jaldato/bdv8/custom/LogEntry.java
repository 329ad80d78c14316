/*
 * Holds the state of one entry in LogManagerActivity.cells: its layout and text views, date,
 * status, title, schedule key and item list, plus display flags.
 */
package com.jaldato.bdv8.custom;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class LogEntry {
    final LogManagerActivity activity;
    public String title;
    public int textColor;
    public boolean selected;
    public boolean expanded;
    public String date;
    public String status;
    public LinearLayout layout;
    public TextView titleView;
    public TextView dateView;
    public TextView valueView;
    public ArrayList<Object> items;
    public String scheduleKey;
    
    /**
     * New entries start unselected, not expanded and with black text; all other reference fields
     * start null.
     */
    public LogEntry(LogManagerActivity activity) {
        this.activity = activity;
        selected = false;
        expanded = false;
        textColor = Color.BLACK;
    }
}
