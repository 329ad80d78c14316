/*
 * Wraps a white ListView in a PopupWindow that sizes itself to its content. Callers give it
 * strings with setItems, a click listener and a dismiss listener, then show it under an anchor
 * view.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Pop-up list of text options shown under an anchor view.
 */
public class ListPopup extends PopupWindow {

	private final Context context;
	private final ListView listView;

	public ListPopup(Context context) {
		super(context);
		this.context = context;
		this.listView = new ListView(context);
		this.listView.setBackgroundColor(Color.WHITE);
		setContentView(this.listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable together with outside-touchable lets a touch outside or the back key close the
		// popup, which then runs the listener given to setPopupListener.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setItems(String[] items) {
		// Each call builds a new adapter, so the list shows only the latest array.
		this.listView.setAdapter(new ArrayAdapter<String>(this.context,
				android.R.layout.simple_list_item_1, items));
	}

	public void setPopupListener(PopupWindow.OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listView.setOnItemClickListener(listener);
	}

	/**
	 * Shows the list below anchor.
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
