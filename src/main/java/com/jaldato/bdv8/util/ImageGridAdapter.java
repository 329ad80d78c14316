/*
 * Version of ItemListAdapter that always inflates product_slide_item, whatever the view mode, and
 * shows each item's icon, short name and full name. It uses the parent's items and icon cache.
 */
package com.jaldato.bdv8.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

/**
 * 分类产品列表（可展开操作栏的列表）的适配器。每行有图标、简称和全称，
 * 点行尾按钮（expandable_toggle_button）展开操作栏（expandable，内有more_action1~4）。
 * 图标边长取屏幕宽度的1/6
 */
public class ImageGridAdapter extends ItemListAdapter {

	private final int iconSize;

	public ImageGridAdapter(Context context, int screenWidth) {
		super(context);
		// Worked out once: a screen width of 720 px gives 120 px icons.
		this.iconSize = screenWidth / 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_slide_item, parent, false);
			ImageView icon = (ImageView) convertView.findViewById(R.id.product_icon);
			// The size is set only when a row is first inflated; a recycled row already has it.
			icon.getLayoutParams().width = iconSize;
			icon.getLayoutParams().height = iconSize;
		}
		DataContainer.SafeKind item = (DataContainer.SafeKind) getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.product_icon);
		// A product with no cached icon gets null, which clears any bitmap left over from the
		// recycled row.
		icon.setImageBitmap(icons.get(item.productCode));
		((TextView) convertView.findViewById(R.id.product_name)).setText(item.shortName);
		((TextView) convertView.findViewById(R.id.product_particulars)).setText(item.fullName);
		return convertView;
	}
}
