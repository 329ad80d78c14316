/*
 * Fragment that shows products of one category in a list or grid; the category arrives through
 * newInstance's arguments. onCreate reads that category and the shared DataContainer. onCreateView
 * inflates both views, attaches the click and scroll listeners and binds products to the adapter
 * of the chosen mode. setSchemeAndReload cancels a running load, clears products and starts a new
 * LoadProductsTask, whose result returns through the adapters and ProductsLoadedCallback. The
 * helper listeners, task and handler read and write the package-private fields directly.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util.ItemListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.jaldato.bdv8.R;

public final class ProductListFragment2 extends Fragment {
    /**
     * The key prod_classic must match the one read in onCreate.
     */
    public static final ProductListFragment2 newInstance(int productClassic) {

		final ProductListFragment2 f = new ProductListFragment2();

		final Bundle bundle = new Bundle(1);
		bundle.putInt("prod_classic", productClassic);

		f.setArguments(bundle);
		return f;
		}
	
	 public static final int	DISPLAY_MODE_GRID	= 0;
	 public static final int	DISPLAY_MODE_LIST	= 1;
	 /**
	  * Always list mode, so the grid branch in onCreateView runs only if this constant is changed.
	  */
	 private final int defaultMode = ProductListFragment2.DISPLAY_MODE_LIST;
	 int displayMode;
	 private ListView listView;
	 GridView gridView ;
	 ProgressBar progressBar;
	 ItemListAdapter listAdapter;
	 ItemListAdapter gridAdapter;
	
	 ProductsLoadedCallback callback; 
	 
	 private String[][] tableRowsA = null;
	 private String[][] tableRowsB = null;
	/**
	 * Category number used by LoadProductsTask: 1 to 7 select an IPTM filter, and 0 means no
	 * category filter.
	 */
	int productType = 0;
	/**
	 * Holds DataContainer.SafeKind entries. LoadProductsTask replaces the list and queries only
	 * when it is empty.
	 */
	ArrayList<Object> products = new ArrayList<Object>();
	DataContainer.Company selectedScheme = null;
	DataContainer dataContainer = null;
	
	DataContainer.Policy detailData = null;
	String queryText = null;
	LoadProductsTask loadTask;
	
	// -------- guiControls for detail popup --------
	PopupWindow detailPopup;
	private OnItemClickListener itemClickListener = new ProductItemClickListener4 (this);
	private OnScrollListener scrollListener = new ProductScrollListener3   (this);
	
	// -------- working fields --------
	Handler refreshHandler = new ProductRefreshHandler(this);
	/**
	 * Set by ProductItemClickListener4 on each tap and read by the toggle listeners; it is null
	 * until the first tap.
	 */
	DataContainer.SafeKind selectedProduct;
	
    
	 public ProductListFragment2() {
		 // NO-ARG constructor required by android system, so you need to declare a public constructor.
	 }
	 
	 @Override
		public final void onCreate(final Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			dataContainer = DataContainer.getInstance(getActivity());
			productType = getArguments().getInt("prod_classic");

		}
	 
	 @Override
	 public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
			 final Bundle savedInstanceState) {
		 
		   // Inflate the layout for this fragment.
		    final View v = inflater.inflate(R.layout.product_grid_list, container, false);

		    gridView = (GridView) v.findViewById(R.id.gridView);
			listView = (ListView) v.findViewById(R.id.listView);
			progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
			displayMode = defaultMode;
			
			listAdapter = new ItemListAdapter (getActivity());
			listView.setAdapter(listAdapter);
			listView.setCacheColorHint(0);
			gridView.setOnItemClickListener(itemClickListener);
			listView.setOnItemClickListener(itemClickListener);
						
			// Only the grid gets the scroll listener, so the list view's image loading is not
			// paused on scroll.
			gridView.setOnScrollListener(scrollListener);
			
		      // Choose the update mode
		       final int mode;
			    mode = defaultMode;
			    displayMode = mode;
			
				switch (mode) {
				case DISPLAY_MODE_GRID:
					if (gridView != null) {
						gridView.setVisibility(View.VISIBLE);
					}
					if (listView != null) {
						listView.setVisibility(View.GONE);
					}
					if (gridAdapter != null) {
						gridAdapter.setItems(products);
						gridAdapter.setViewMode(mode);
						gridAdapter.notifyDataSetChanged();
						// Message 1 makes ProductRefreshHandler load the visible grid images 200
						// ms after binding.
						refreshHandler.sendEmptyMessageDelayed(1, 200);
					}
					break;

				case DISPLAY_MODE_LIST:
					if (gridView != null) {
						gridView.setVisibility(View.GONE);
					}
					if (listView != null) {
						listView.setVisibility(View.VISIBLE);
					}
					if (listAdapter != null) {
						listAdapter.setItems(products);
						listAdapter.setViewMode(mode);
						listAdapter.notifyDataSetChanged();
					}
					break;
				}

			return v;
		}
	 
	 @Override
		public final void onResume() {
			
			super.onResume();
			
	 }
	 
	 @Override
		public final void onActivityCreated(final Bundle savedInstanceState) {
			
			super.onActivityCreated(savedInstanceState);

		}
	 
	 public final void setSchemeAndReload(DataContainer.Company schemeCompany, final Context context) {
	    	
		 // The old task is cancelled under the same lock doInBackground uses to store products. A
		 // cancelled load therefore cannot overwrite the list cleared below. Only a RUNNING task
		 // is cancelled.
		 synchronized (this) {
		 if (loadTask != null) {
				if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
					loadTask.cancel(true);
				}
			}
		 }
		 
		 dataContainer = DataContainer.getInstance(context);
		 
	    	 selectedScheme = schemeCompany;
	    	
		   	 // Emptying the list is what makes the next LoadProductsTask query again, since it
		   	 // only queries when products is empty.
		   	 if (products != null) {
		   		if(products.size() != 0) {
		   		products.clear();
		   		}
		   	 }
		   	 
			if (listAdapter != null) {
				
				listAdapter.notifyDataSetChanged();
			}
			
			if (gridAdapter != null) {
				
				gridAdapter.notifyDataSetChanged();
			}
	    	
		 // reload products
	    	
	        if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
				
			}
	        
	     loadTask = new LoadProductsTask(this); 
	     loadTask.execute();
	   
	 }
	 
	 public final ArrayList<Object> getProducts() {
			return products;
		}

		public final void setCallback(final ProductsLoadedCallback productsLoadedCallback) {
			callback = productsLoadedCallback;

		}
	 
		/**
		 * Counts whole 30-day periods from today to futureDate, truncated toward zero. Both dates
		 * are parsed as yyyy-MM-dd, so the time of day is dropped. Example: 45 days ahead gives 1,
		 * 60 gives 2, and 29 days back gives 0. A null or unparsable string is caught and the
		 * default 12 is returned.
		 */
		static long monthsUntil(final String futureDate) {
			
			long months = 12; // just in case something is wrong
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			final String today = format.format(new Date());

			try {
				final Date due = format.parse(futureDate);
				final Date now = format.parse(today);

				// subtract the two dates
				final long diffMillis = due.getTime() - now.getTime();
				months = diffMillis / (1000L * 60 * 60 * 24 * 30);
			}

			catch (Exception ex) {
			}

			return months;
		}
		
	}
