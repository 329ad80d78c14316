/*
 * Adapter over SafeKind items with two layouts, chosen by viewMode, and an icon cache filled on
 * demand. Icons are read only in loadVisibleImages, for the rows on screen at that moment, and are
 * stored by product code in icons. getView shows them unless the static pause flag is set.
 * pauseImageLoading sets the flag and loadVisibleImages clears it, so the pause lasts until the
 * next load.
 */
package com.jaldato.bdv8.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品列表/宫格的适配器，数据是DataContainer.SafeKind。
 * 显示模式0为宫格（图标和简称），1为列表（另有全称和热销标记）。
 * 图标不随查询载入：滚动停下时由loadVisibleImages为可见的行读取，滚动中不显示图标
 */
public class ItemListAdapter extends ContextAdapter {

	/** 滚动中暂停读取图标 */
	private static boolean loadingPaused = false;

	/**
	 * Keeps the list given to setItems by reference. Every element must be a SafeKind, because
	 * getView and loadVisibleImages cast to that type.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	/** 行的图标（按产品代码）归适配器所有：点选产品的监听器会回收SafeKind.icon */
	protected final HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();
	/**
	 * 0 selects the grid layout, and any other value the list layout; the default is 1.
	 */
	private int viewMode = 1;
	private boolean showBadges = true;

	public ItemListAdapter(Context context) {
		super(context);
	}

	/** 滚动中：行不显示图标 */
	public static void placeholder() {
		// The flag is static, so pausing affects every instance until one of them calls
		// loadVisibleImages.
		loadingPaused = true;
	}

	public static void pauseImageLoading() {
		placeholder();
	}

	public final void setItems(ArrayList<Object> items) {
		// A null list becomes an empty one, so getCount stays valid. setItems does not notify the
		// view itself.
		this.items = items == null ? new ArrayList<Object>() : items;
	}

	public final void setViewMode(int mode) {
		this.viewMode = mode;
	}

	/** 不显示热销标记 */
	public final void hideBadges() {
		this.showBadges = false;
	}

	/**
	 * 为屏幕上可见的行读取还没有的图标，然后刷新
	 */
	public final void loadVisibleImages(AbsListView view) {
		loadingPaused = false;
		int first = view.getFirstVisiblePosition();
		// Capped at the last item, so visible positions past the data are skipped: with 8 items
		// and positions 3 to 9 on screen, rows 3 to 7 are loaded.
		int last = Math.min(view.getLastVisiblePosition(), items.size() - 1);
		DataContainer dataContainer = DataContainer.getInstance(context);
		for (int i = Math.max(first, 0); i <= last; i++) {
			DataContainer.SafeKind item = (DataContainer.SafeKind) items.get(i);
			// Icons are read synchronously on the calling thread. A null result is stored, but
			// null counts as missing, so the next call tries again.
			if (icons.get(item.productCode) == null) {
				icons.put(item.productCode, dataContainer.getSafeKindIcon(0, " WHERE IPC=\"" + item.productCode + "\""));
			}
		}
		// One refresh after the loop redraws every row, now that loading is no longer paused.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layout = viewMode == 0 ? R.layout.product_grid_item : R.layout.product_list_item;
		// The layout id is stored as the row's tag, so a recycled row from the other mode is
		// inflated again instead of being reused.
		if (convertView == null || !Integer.valueOf(layout).equals(convertView.getTag())) {
			convertView = inflater.inflate(layout, parent, false);
			convertView.setTag(Integer.valueOf(layout));
		}
		DataContainer.SafeKind item = (DataContainer.SafeKind) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.product_icon);
		TextView name = (TextView) convertView.findViewById(R.id.product_name);
		name.setText(item.shortName);
		// While loading is paused, every row shows no icon, even when its icon is already cached.
		icon.setImageBitmap(loadingPaused ? null : icons.get(item.productCode));
		if (viewMode != 0) {
			TextView fullName = (TextView) convertView.findViewById(R.id.product_particulars);
			fullName.setText(item.fullName);
			View hotFlag = convertView.findViewById(R.id.hotsell_flag);
			// The badge is shown only when showBadges is true and isHotSelling equals 1.
			hotFlag.setVisibility(showBadges && item.isHotSelling == 1 ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
}
