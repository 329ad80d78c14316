/*
 * Shows a swipeable, pull-to-refresh list of suggested product combinations. Each row has a
 * person's name, sex and age, a description, a time, feature tag icons and an FYP total. onCreate
 * reads an optional policy list from the intent and gets user info from UserSelfInfoManager. It
 * then sets up the swipe list inside the pull-to-refresh view and starts a GroupSuggestTask for
 * page 1 with saveCallback. Rows are fed through SuggestAdapter.setData followed by
 * notifyDataSetChanged, which also calls the swipe list's m(). The keyword, page, pageSize and
 * hasMore fields hold search and paging state for the listeners and callbacks built with this
 * activity.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserSelfInfoManager;
import com.jaldato.bdv8.im.model.CombProdData;
import com.jaldato.bdv8.im.model.GroupSuggest;
import com.jaldato.bdv8.im.model.GroupSuggestManInfo;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.GroupSuggestTask;
import com.jaldato.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.pulltorefresh.library.view.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupSuggestActivity extends Activity {

	private Button backButton;
	private Button addButton;
	private Button searchButton;
	private LinearLayout emptyLayout;
	EditText keywordEdit;
	EditText searchEdit;
	PullToRefreshListView pullListView = null;
	SwipeListView swipeListView = null;

	SuggestAdapter adapter;
	/**
	 * Optional list from the "explainpolicy_list" extra; when it is missing or empty, the empty
	 * layout is hidden.
	 */
	ArrayList<Object> explainPolicies;

	ArrayList<CombProdData> prodList = new ArrayList<CombProdData>();
	String keyword = "";
	String lastKeyword = "";
	/**
	 * Paging starts at 1, and this value goes with the first request.
	 */
	int page = 1;
	ProgressDialog progressDialog = null;
	private final int pageSize = 20;
	boolean hasMore = true;

	/**
	 * Maps one feature character to its tag icon; it is filled at the end of onCreate, and getView
	 * skips any feature without an entry.
	 */
	private HashMap<String, Integer> tagIcons = new HashMap<String, Integer>();

	UserSelfInfo userInfo;
	private DataContainer dataContainer;

	GroupSuggest suggest;
	GroupSuggestManInfo manInfo;

	private View.OnClickListener addListener = new SuggestAddListener(this);
	private View.OnClickListener searchListener = new SearchClickListener(this);
	private View.OnClickListener backListener = new FinishClickListener(this);

	/**
	 * Callbacks handed to GroupSuggestTask; onCreate only uses saveCallback, for the first
	 * request.
	 */
	GroupSuggestTask.RequestCallback loadCallback = new QueryResultCallback(
			this);
	GroupSuggestTask.RequestCallback saveCallback = new UploadResultCallback(
			this);
	GroupSuggestTask.RequestCallback refreshCallback = new EmptyResultCallback(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);
	private com.jaldato.pulltorefresh.library.view.a swipeListener = new ProductItemClickListener(
			this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		suggest = new GroupSuggest();
		manInfo = new GroupSuggestManInfo();
		dataContainer = DataContainer.getInstance(this);
		// A failed read or cast of the extra is only logged, leaving explainPolicies null, and the
		// check below treats that as empty.
		try {
			explainPolicies = (ArrayList<Object>) getIntent()
					.getSerializableExtra("explainpolicy_list");
		} catch (Exception e) {
			e.printStackTrace();
		}

		UserSelfInfoManager.init(this);
		userInfo = UserSelfInfoManager.getUserSelfInfo();

		setContentView(R.layout.group_suggest_list);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		addButton = (Button) findViewById(R.id.AddButton);
		backButton = (Button) findViewById(R.id.BackButton);
		emptyLayout = (LinearLayout) findViewById(R.id.EmptyLayout);
		pullListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
		swipeListView = (SwipeListView) pullListView.j();

		if (explainPolicies == null || explainPolicies.size() == 0) {
			emptyLayout.setVisibility(View.GONE);
		}

		WindowManager wm = getWindowManager();
		// Converts 60 dp to pixels with rounding: at density 2.0, 60 × 2 + 0.5 = 120.5 truncates
		// to 120. The width passed to the swipe list is the screen width minus that amount.
		int offset = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
		int width = wm.getDefaultDisplay().getWidth() - offset;

		swipeListView.i();
		swipeListView.j();
		swipeListView.k();
		swipeListView.a(width);
		swipeListView.h();
		swipeListView.l();

		swipeListView.a(swipeListener);

		pullListView.a(new RefreshListener(this));

		pullListView.a(new SuggestPullListener(this));

		keywordEdit = (EditText) findViewById(R.id.KeywordEdit);
		searchButton = (Button) findViewById(R.id.SearchButton);

		adapter = new SuggestAdapter(this);
		swipeListView.setAdapter(adapter);

		addButton.setOnClickListener(addListener);
		backButton.setOnClickListener(backListener);
		searchButton.setOnClickListener(searchListener);

		// The request passes 31, the user's UID, an empty keyword and page 1 as they stand, and
		// its result goes to saveCallback.
		new GroupSuggestTask(this, saveCallback).execute(
				31, userInfo.UID, "", page);

		// Keys are single characters matched against the pieces of CombProdData.Feature after
		// splitting on "/".
		tagIcons.put("生", R.drawable.customer_desc_1_icon);
		tagIcons.put("老", R.drawable.customer_desc_2_icon);
		tagIcons.put("病", R.drawable.customer_desc_3_icon);
		tagIcons.put("故", R.drawable.customer_desc_4_icon);
		tagIcons.put("残", R.drawable.customer_desc_5_icon);
		tagIcons.put("医", R.drawable.customer_desc_6_icon);
		tagIcons.put("幼", R.drawable.customer_desc_7_icon);
		tagIcons.put("少", R.drawable.customer_desc_8_icon);
		tagIcons.put("学", R.drawable.customer_desc_9_icon);
		tagIcons.put("婚", R.drawable.customer_desc_10_icon);
		tagIcons.put("孤", R.drawable.customer_desc_11_icon);
	}

	final class SuggestAdapter extends BaseAdapter {

		/**
		 * Starts empty and is replaced wholesale by setData, which keeps the given list itself.
		 */
		private ArrayList<CombProdData> products = new ArrayList<CombProdData>();
		private LayoutInflater inflater;

		public SuggestAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * The list only redraws after a following notifyDataSetChanged call.
		 */
		public final void setData(ArrayList<CombProdData> data) {
			products = data;
		}

		@Override
		public final int getCount() {
			// A null list counts as zero rows.
			return products == null ? 0 : products.size();
		}

		@Override
		public final Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			CombProdData prodData = products.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_suggest_item,
						null);
				holder = new ViewHolder();

				holder.nameText = (TextView) convertView
						.findViewById(R.id.suggest_name);
				holder.sexAgeText = (TextView) convertView
						.findViewById(R.id.suggest_sex_age);
				holder.descText = (TextView) convertView
						.findViewById(R.id.suggest_desc);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.cpy_time_textView);
				holder.tagLayout = (LinearLayout) convertView
						.findViewById(R.id.suggest_tag_layout);
				holder.fypText = (TextView) convertView
						.findViewById(R.id.suggest_fyp);

				holder.detailButton = (Button) convertView
						.findViewById(R.id.delete_button);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The parent is cast to SwipeListView, so this adapter only works inside that list;
			// each row view and its position are passed to its a method.
			SwipeListView listView = (SwipeListView) parent;
			listView.a(convertView, position);

			// The row position is stored in the button's tag on every draw because a recycled view
			// may now stand for a different row.
			holder.detailButton.setTag(position);
			holder.detailButton.setOnClickListener(new DeleteClickListener(
					this));

			holder.nameText.setText(prodData.Name);
			holder.sexAgeText.setText(new StringBuilder()
					.append(prodData.Sex).append(" ").append(prodData.Age)
					.append("岁").toString());
			holder.timeText.setText(prodData.CreateTime);

			holder.descText.setText(prodData.AllProdDesc);
			// Old tag icons are removed first because a recycled row keeps the icons of its
			// previous item.
			holder.tagLayout.removeAllViews();

			// Splitting "生/老" gives two icons, while "生//x" splits into "生", "" and "x" and gives
			// one, since the unmatched pieces are skipped.
			String[] tags = prodData.Feature.split("/");
			for (String tag : tags) {
				ImageView tagView = new ImageView(GroupSuggestActivity.this);
				LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The margin is in raw pixels, not dp.
				tagParams.leftMargin = 5;
				Integer tagResId = tagIcons.get(tag);
				if (tagResId == null) {
					continue;
				}
				tagView.setBackgroundResource(tagResId);
				holder.tagLayout.addView(tagView, tagParams);
			}

			// There is no space after the prefix, so a TotalFYP of 1000 shows "FYP1000".
			holder.fypText.setText("FYP" + prodData.TotalFYP);

			return convertView;
		}

		@Override
		public final void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			swipeListView.m();
		}

		final class ViewHolder {
			TextView nameText;
			TextView sexAgeText;
			TextView descText;
			TextView fypText;
			TextView timeText;
			LinearLayout tagLayout;

			Button detailButton;
		}
	}

}
