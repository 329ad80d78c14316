/*
 * Reacts to swipes in the emoji ViewPager. Each page selection switches the indicator buttons so
 * the selected page shows page_curr and the others set in that case show page. Selecting page 1 or
 * 2 also fills that page's grid with 24 emoji images and attaches the click listener that inserts
 * them into the input box. Page 0's grid is not filled here, and the scroll callbacks only print
 * the state or position.
 */
package com.jaldato.app.partnergroup;

import android.support.v4.view.ViewPager;
import android.widget.SimpleAdapter;

import com.jaldato.bdv8.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * Host activity whose face arrays, grids, indicator buttons and inputEdit are read here and by
	 * the click listeners created below.
	 */
	final BroadcastActivity activity;

	EmojiPageChangeListener(BroadcastActivity broadcastactivity) {
		this.activity = broadcastactivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		System.out.println("页面滚动" + state);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println("换页了" + position);
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions other than 0, 1 and 2 match no case and change nothing.
		switch (position) {
		case 0:
			activity.faceButton1.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page_curr));
			activity.faceButton2.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page));
			break;
		case 1:
			activity.faceButton2.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page_curr));
			activity.faceButton1.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page));
			activity.faceButton3.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page));
			// 在这里实例化二页页的数据

			List<Map<String, Object>> items2 = new ArrayList<Map<String, Object>>();
			// Page 1 shows the first 24 faceCodes entries, so faceCodes needs at least 24; the
			// adapter binds each map's "image" value to ItemImage in griditem.
			for (int i = 0; i < 24; i++) {
				Map<String, Object> listItem = new HashMap<String, Object>();
				// 把图片放进Map里去
				listItem.put("image", activity.faceCodes[i]);
				items2.add(listItem);
			}
			SimpleAdapter adapter2 = new SimpleAdapter(activity, items2,
					R.layout.griditem,
					new String[] { "image" }, new int[] {
							R.id.ItemImage });
			// A new adapter and click listener are built each time page 1 is selected, replacing
			// the ones set before.
			activity.gridPage2.setAdapter(adapter2);
			activity.gridPage2
					.setOnItemClickListener(new EmojiItemClickListener(this));

			break;
		case 2:
			activity.faceButton3.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page_curr));
			activity.faceButton2.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page));
			activity.faceButton1.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.page));
			// 在这里实例化三页的数据
			// 生成24个表情的动态数组

			List<Map<String, Object>> items3 = new ArrayList<Map<String, Object>>();
			// Page 2 draws from faceIndexes instead, and its clicks go to
			// SecondPageItemClickListener, which reads faceIndexes and faceTags at the same
			// positions.
			for (int i = 0; i < 24; i++) {
				Map<String, Object> listItem = new HashMap<String, Object>();
				// 把图片放进Map里去
				listItem.put("image", activity.faceIndexes[i]);
				items3.add(listItem);
			}
			SimpleAdapter adapter3 = new SimpleAdapter(activity, items3,
					R.layout.griditem,
					new String[] { "image" }, new int[] {
							R.id.ItemImage });
			activity.gridPage3.setAdapter(adapter3);
			activity.gridPage3
					.setOnItemClickListener(new SecondPageItemClickListener(this));

			break;
		}

	}
}
