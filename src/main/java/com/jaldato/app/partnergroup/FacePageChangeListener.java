/*
 * Drives the three-page emoji pager in ChatActivity. On each page selection it moves the focused
 * dot and, for pages 1 and 2, fills that page's grid with 24 cells. Page 1 uses faceCodes with
 * FaceItemClickListener, and page 2 uses faceIndexes with StickerItemClickListener. Both click
 * listeners reach the activity through this listener's activity field. The grids are rebuilt every
 * time their page is selected, and page 0 gets no grid here. The scroll callbacks only print to
 * standard output.
 */
package com.jaldato.app.partnergroup;

import android.support.v4.view.ViewPager;
import android.widget.SimpleAdapter;

import com.jaldato.bdv8.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FacePageChangeListener implements ViewPager.OnPageChangeListener {

	final ChatActivity activity;

	FacePageChangeListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		System.out.println("页面滚动" + arg0);
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		System.out.println("换页了" + arg0);
	}

	@Override
	public final void onPageSelected(int position) {
		switch (position) {
		// Page 0 sets dotOne focused and dotTwo unfocused and leaves dotThree as it is.
		case 0:
			activity.dotOne.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot_focused));
			activity.dotTwo.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot));

			break;
		case 1:
			activity.dotTwo.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot_focused));
			activity.dotOne.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot));
			activity.dotThree.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot));

			// Reads faceCodes[0] to faceCodes[23], so the array needs at least 24 entries.
			// SimpleAdapter binds each int under "image" to the cellgridview ImageView as a
			// resource id.
			List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < 24; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", activity.faceCodes[i]);
				dataList.add(map);
			}

			// 声明一个simapleAdapter数据适配器
			SimpleAdapter arrAdapter = new SimpleAdapter(activity, dataList,
					R.layout.post_face_cell, new String[] { "image" },
					new int[] { R.id.cellgridview });

			activity.gridPage2.setAdapter(arrAdapter);
			// A new listener replaces the previous one on every selection of this page.
			activity.gridPage2.setOnItemClickListener(new FaceItemClickListener(this));

			break;
		case 2:
			activity.dotThree.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot_focused));
			activity.dotTwo.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot));
			activity.dotOne.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dot));

			List<Map<String, Object>> dataList2 = new ArrayList<Map<String, Object>>();
			// Same 24-entry rule, here for faceIndexes, which fill gridPage3.
			for (int i = 0; i < 24; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", activity.faceIndexes[i]);
				dataList2.add(map);
			}

			// 声明一个simapleAdapter数据适配器
			SimpleAdapter arrAdapter2 = new SimpleAdapter(activity, dataList2,
					R.layout.post_face_cell, new String[] { "image" },
					new int[] { R.id.cellgridview });

			activity.gridPage3.setAdapter(arrAdapter2);
			// Clicks on this grid use faceIndexes and faceKeys, not faceCodes and faceTags.
			activity.gridPage3.setOnItemClickListener(new StickerItemClickListener(this));

			break;
		default:
			break;
		}

	}

}
