/*
 * Keeps the pager's indicator dots in step with the selected page. When page two or three is
 * selected, it also builds that page's grid adapter and click listener from the activity's 24
 * images for that page. Page one's grid is filled in MyNoticeActivity.onCreate, so index 0 only
 * changes dots. The two scroll callbacks only print to standard output.
 */
package com.jaldato.chat.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.SimpleAdapter;

import com.jaldato.bdv8.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NoticePageChangeListener implements OnPageChangeListener {
	final MyNoticeActivity activity;

	NoticePageChangeListener(MyNoticeActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
		System.out.println("页面滚动" + state);
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println("换页了"+position);
		
	}

	
	public final void onPageSelected(int position) {
		switch (position) {
		// Page 0 updates only the first two dots.
		case 0:
			activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.white));
			activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.gray));
			
			break;

		case 1:
			activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.white));
			activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.gray));
			activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.gray));
			// The adapter and listener are rebuilt every time this page is selected, replacing the
			// previous ones. Since 24 cells are read, pageTwoImages needs at least 24 entries.
			List<Map<String, ?>> pageTwoitems = new ArrayList<Map<String, ?>>();
			for (int i = 0; i < 24; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("image", activity.pageTwoImages[i]);
				pageTwoitems.add(item);
			}
			SimpleAdapter pageTwoAdapter = new SimpleAdapter(activity, pageTwoitems,
					R.layout.singleexpression_cell, new String[] { "image" },
					new int[] { R.id.image });
			activity.pageTwoView.setAdapter(pageTwoAdapter);
			// Page two's grid is wired to PageOneItemClickListener, which reads pageTwoImages and
			// pageTwoTexts to match.
			activity.pageTwoView.setOnItemClickListener(new PageOneItemClickListener(this));

			break;
		case 2:
			activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.white));
			activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.gray));
			activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.gray));
			List<Map<String, ?>> pageThreeitems = new ArrayList<Map<String, ?>>();
			for (int i = 0; i < 24; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("image", activity.pageThreeImages[i]);
				pageThreeitems.add(item);
			}
			SimpleAdapter pageThreeAdapter = new SimpleAdapter(activity, pageThreeitems,
					R.layout.singleexpression_cell, new String[] { "image" },
					new int[] { R.id.image });
			activity.pageThreeView.setAdapter(pageThreeAdapter);
			// Page three likewise uses PageTwoItemClickListener, which reads the page-three
			// arrays.
			activity.pageThreeView.setOnItemClickListener(new PageTwoItemClickListener(this));

			break;
		}
	}
}
