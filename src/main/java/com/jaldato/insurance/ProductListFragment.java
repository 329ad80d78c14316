/*
 * One page of the product pager, listing the products of a single category in an expandable list.
 * newInstance stores the category in the arguments, onCreate reads it into productClass, and
 * loadData starts a ProductListLoadTask that fills items off the main thread and then hands them
 * to the adapter. The load task and onCreateView can finish in either order, so each checks for
 * the other's result. RefreshHandler and ProductScrollListener ask the ImageGridAdapter to load
 * images only for visible rows, and row actions go to ProductItemClickListener.
 */
package com.jaldato.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util.ImageGridAdapter;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.view.ActionSlideExpandableListView;

import java.util.ArrayList;

public final class ProductListFragment extends Fragment {
	
	/**
	 * Receives the item count and productClass after each load; TabPageChangeListener sets it when
	 * the page is selected.
	 */
	CountListener countListener;
	private String filter = null;
	DataContainer dataContainer = null;

	
	/**
	 * Null until the first load finishes; the load task's background thread writes it.
	 */
	ArrayList<Object> items = null;

	ActionSlideExpandableListView listView;

	ImageGridAdapter adapter;

	/**
	 * Category index from the arguments: 0 means no category filter, and 1 to 7 each select one
	 * IPTM category in the load task.
	 */
	int productClass = 0;

	DataContainer.SafeKind selectedItem;

	ProgressBar progressBar;

	ProductListLoadTask loadTask;
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, normally
	 * the main thread.
	 */
	Handler handler = new RefreshHandler(this);
	
	private AbsListView.OnScrollListener scrollListener = new ProductScrollListener(this);

	public final static ProductListFragment newInstance(final int arg) {
		final ProductListFragment f = new ProductListFragment();
		final Bundle args = new Bundle(1);
		// This key must match the one onCreate reads.
		args.putInt("prod_classic", arg);
		f.setArguments(args);
		return f;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are set only by newInstance; a fragment built any other way has none, and this
		// line throws.
		this.productClass = this.getArguments().getInt("prod_classic");
	}

	public final void loadData() {
		loadTask = new ProductListLoadTask(this);
		// Each call creates a fresh task and replaces loadTask, since an AsyncTask instance can
		// run only once.
		AsyncTaskRunner.executeTask(loadTask, new Void[0]);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_product_list,
				container, false);
		listView = (ActionSlideExpandableListView)v.findViewById(R.id.product_list);
		progressBar = (ProgressBar)v.findViewById(R.id.product_list_progress_progressBar1);

		// get screen's width
		final int w = this.getActivity().getWindowManager()
				.getDefaultDisplay().getWidth();

		// The adapter is sized from the screen width read just above.
		adapter = new ImageGridAdapter(getActivity(), w);
		// A load that finished before the page's view existed hands its products on here.
		if (items != null) {
			adapter.setItems(items);
		}
		
		listView.setAdapter(adapter);
		// A cache colour hint of 0 is transparent.
		listView.setCacheColorHint(0);
		
		listView.setOnScrollListener(scrollListener);

		// The ids are passed as action1, action3, action2, action4; the listener tells them apart
		// by view id, not by order.
		listView.setActions(new ProductItemClickListener(this),
                R.id.more_action1,
                R.id.more_action3,
                R.id.more_action2,
                R.id.more_action4);

		return v;
	}


	@Override
	public final void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public final ArrayList<Object> getItems() {
		// Null before the first load; TabPageChangeListener shows null as a count of 0.
		return items;
	}

	public final void setCountListener(final CountListener listener) {
		this.countListener = listener;
	}

	
}
