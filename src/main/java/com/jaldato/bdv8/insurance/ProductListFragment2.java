/*
 * Shows insurance products as a list or grid. A background LoadTask loads them from DataContainer,
 * filtered by the product class given in the fragment's arguments and by the current company code.
 * refresh cancels a running load, empties items and starts a new task; the task queries only when
 * items is empty, and onPostExecute hands items to the adapter that matches displayMode and
 * reports the count to a ListCountListener. Item taps open the detail popup through
 * ItemClickListener3, which writes the chosen product, company and policy into package-private
 * fields that the popup's button listeners also use.
 */
package com.jaldato.bdv8.insurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.adapter.ResultAdapter;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.Company;
import com.jaldato.bdv8.data.DataContainer.Policy;
import com.jaldato.bdv8.data.DataContainer.SafeKind;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ProductListFragment2 extends Fragment {
	/**
	 * Optional receiver of the row count after each load; when it is null, no count is reported.
	 */
	private  ListCountListener listener;
    GridView gridView;
    private ListView listView;
    LoadTask loadTask;
    private String[][] itemTable = null;
    private String[][] detailTable = null;
    /**
     * 0 selects the grid and 1 the list, both in onCreateView and in LoadTask.onPostExecute.
     */
    private int displayMode;
    private final int defaultMode = 1;
    /**
     * Product class from the prod_classic argument: 0 means all classes, and 1 to 7 each pick one
     * IPTM category in LoadTask.
     */
    private int filterType = 0;
    private ProgressBar progressBar;
    ResultAdapter gridAdapter;
    private ResultAdapter listAdapter;
	
    /**
     * Stores the product class under prod_classic so onCreate can read it back, including when the
     * system recreates the fragment from its arguments.
     */
    public static final ProductListFragment2 newInstance(int prod_types) {
    	ProductListFragment2 f = new ProductListFragment2();
        Bundle bundle = new Bundle(1);
        bundle.putInt("prod_classic", prod_types);
        f.setArguments(bundle);
        return f;
    }	
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        dataContainer = DataContainer.getInstance(getActivity());
        final Bundle args = getArguments();
        // Relies on the arguments bundle that newInstance sets.
        this.filterType = args.getInt("prod_classic");
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.product_list_fragment, container, false);
        this.gridView = (GridView) itemView.findViewById(R.id.product_grid);
        this.listView = (ListView) itemView.findViewById(R.id.products_list);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.pb_main);
        // With defaultMode fixed at 1, the list branch below is the one taken.
        this.displayMode = defaultMode;
        this.listAdapter = new ResultAdapter(this.getActivity());
        
        this.listView.setAdapter(listAdapter);
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        
        // Both views share one item listener, so a tap opens the same popup in either mode; only
        // the grid gets the scroll listener that pauses image loading.
        this.gridView.setOnItemClickListener(defaultItemClickListener);
        this.listView.setOnItemClickListener(defaultItemClickListener);
        this.gridView.setOnScrollListener(defaultAbsListViewOnScrollListener);
        
        int currentMode = this.displayMode;
        this.displayMode = currentMode;
        switch(currentMode) {
            case 0: {
                if(this.gridView != null) {
                    this.gridView.setVisibility(View.VISIBLE);
                }
                if(this.listView != null) {
                    this.listView.setVisibility(View.GONE);
                }
                if(this.gridAdapter != null) {
                    // Rebinds whatever items already holds; for example, when the view is
                    // recreated, products loaded earlier appear again without a new query.
                    this.gridAdapter.setItems(items);
                    this.gridAdapter.setDisplayMode(currentMode);
                    this.gridAdapter.notifyDataSetChanged();  // 刷新列表
                    
                    // Message 1 asks RefreshHandler to load the grid images 200 ms later, after
                    // the adapter change has been posted.
                    this.handler.sendEmptyMessageDelayed(1, 200);
                }
                break;
            }
            
            case 1: {
                if(this.gridView != null) {
                    this.gridView.setVisibility(View.GONE);
                }
                if(this.listView != null) {
                    this.listView.setVisibility(View.VISIBLE);
                }
                if(this.listAdapter != null) {
                    this.listAdapter.setItems(items);
                    this.listAdapter.setDisplayMode(currentMode);
                    this.listAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
        
        return itemView;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
	

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    }
    
    /**
     * Shared result list: LoadTask replaces it, refresh clears it in place, and the adapters and
     * ItemClickListener3 read it by position.
     */
    ArrayList<Object> items = new ArrayList<Object>();
    /**
     * Set by refresh, and overwritten with the tapped product's company by ItemClickListener3.
     */
    DataContainer.Company selectedCategory = null;
    DataContainer dataContainer = null;
    public final void refresh(Company info, Context context) {
        // The older task is cancelled first, so its isCancelled check in doInBackground drops its
        // result instead of storing it into a list this call is about to clear.
        synchronized (this) {
            if((loadTask != null) && (loadTask.getStatus() == Status.RUNNING)) {
                loadTask.cancel(true);
            }
        }
        
        this.dataContainer = DataContainer.getInstance(context);
        this.selectedCategory = info;
        // Clearing items is what makes the next LoadTask query again, because doInBackground skips
        // the query when items is non-empty.
        if((this.items != null) && (this.items.size() != 0)) {
            this.items.clear();
        }
        // Notifying the adapters now blanks the visible rows while the progress bar shows.
        if(this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
        if(this.gridAdapter != null) {
            this.gridAdapter.notifyDataSetChanged();
        }
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        
        loadTask = new LoadTask();
        loadTask.execute();
    }
    
    /**
     * Runs the product query off the main thread and rebinds the result on it. It is an inner
     * class so it can reach the fragment's fields, and FavoriteClickListener and
     * StopSaleClickListener also create it after changing a product flag.
     */
    final class LoadTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected final Object doInBackground(Object[] args) {
            int filterType = ProductListFragment2.this.filterType;

            // The company code is static on DataContainer and is set by SchemeSelectListener; a
            // code of "0" adds no ICC condition below.
            ProductListFragment2.this.query = DataContainer.getCompanyCode();
            String companyId = query ;
			// Only an empty list triggers a query; when items is already filled, as after a flag
			// toggle, the task just rebinds the existing rows in onPostExecute.
			if (ProductListFragment2.this.items.size() == 0)
			{
				String myWhere = "";
				String orderBy = "";

				ProductListFragment2.this.filterType = filterType;


				// Maps filterType to one condition on IPTM; 0, or any value outside 1 to 7, leaves
				// myWhere empty.
				switch (ProductListFragment2.this.filterType) {
				case 1: 
					myWhere = myWhere + "IPTM=\"理财类\"";
					break;
				case 2: 
					myWhere = myWhere + "IPTM=\"养老类\"";
					break;
				case 3: 
					myWhere = myWhere + "IPTM=\"保障类\"";
					break;
				case 4: 
					myWhere = myWhere + "IPTM=\"健康类\"";
					break;
				case 5: 
					myWhere = myWhere + "IPTM=\"少儿类\"";
					break;
				case 6: 
					myWhere = myWhere + "IPTM=\"意外类\"";
					break;
				case 7: 
					myWhere = myWhere + "IPTM=\"医疗类\"";
					break;
				}

				// Trace: code "0" with filter 0 leaves orderBy empty (every product, no sort);
				// code "0" with filter 2 gives where IPTM="养老类" ORDER BY SaleStartDate DESC; code
				// "C01" with filter 0 gives where ICC="C01" ORDER BY SaleStartDate DESC.
				if ((companyId.equals("0")) && (filterType == 0)) {
				} 
				else 
				{
					if (companyId.equals("0")) 
					{
						orderBy = "where " + " " + myWhere;
					}
					else
					{
						orderBy = "where " + "ICC=\"" + companyId + "\"";
						if (filterType != 0) {
							orderBy = orderBy + " AND " + myWhere;
						}
					}
					
					orderBy = orderBy + " ORDER BY SaleStartDate DESC"; //按产品开售时间降序
				}
				// orderBy carries the whole clause, both the where part and the sort, to
				// querySafeKinds.
				ArrayList<Object> result = ProductListFragment2.this.dataContainer.querySafeKinds(orderBy, false, false);
				// Locking on the fragment pairs with the cancel in refresh, so a task cancelled
				// there does not store its result.
				synchronized (ProductListFragment2.this) {
					if (!isCancelled()) {
						ProductListFragment2.this.items = result;
					}
				}
			}
			
			
            return null;
        }
        
        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // If the adapter for the current mode is null, the method returns here, so the
            // progress bar stays visible and the listener is not called.
            if(ProductListFragment2.this.displayMode == 0) {
            	Log.d("--------------", "DISPLAY_MODE_GRID");
                if(ProductListFragment2.this.gridAdapter == null) {
                    return;
                }
                ProductListFragment2.this.gridAdapter.setItems(ProductListFragment2.this.items);  // 设置商品数据
                ProductListFragment2.this.gridAdapter.notifyDataSetChanged();  // 刷新列表
                ProductListFragment2.this.handler.sendEmptyMessageDelayed(1, 200);
            } else {
            	Log.d("--------------", "DISPLAY_MODE_list");
                if(ProductListFragment2.this.listAdapter == null) {
                    return;
                }
                ProductListFragment2.this.listAdapter.setItems(ProductListFragment2.this.items);  // 设置商品数据
                ProductListFragment2.this.listAdapter.notifyDataSetChanged();
            }
            
            if(ProductListFragment2.this.progressBar != null) {
                ProductListFragment2.this.progressBar.setVisibility(View.GONE);
            }
            
    		// Reports the final item count together with the filter type; for example, 12 products
    		// for filter 3.
    		if (listener != null)
    			listener.onResultCount(items.size(), filterType);
    		
        }
        
        @Override
        protected final void onProgressUpdate(Object[] progress) {
            super.onProgressUpdate((Void[])progress);
            if(loadTask.isCancelled()) {
                return;
            }
        }
    }
    
    /**
     * Returns the current list object itself; refresh clears that same object, while a later
     * LoadTask assigns a new one.
     */
    public final ArrayList<Object> getItems() {
        return this.items;
    }
    
    private String query = null;
    /**
     * These helpers are created with the fragment, so they hold it before onCreateView attaches
     * them to the views.
     */
    private OnItemClickListener defaultItemClickListener = new ItemClickListener3(this);
    PopupWindow popupWindow;
    private OnScrollListener defaultAbsListViewOnScrollListener = new ScrollListener2(this);
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new RefreshHandler(this);

    // Whole 30-day periods from today to the given date; 12 when the date cannot be parsed.
    static long daysUntil(String date) {
    	// Starts at -1 but is always overwritten: by the quotient on success or by 12 on failure.
    	long day = -1;
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    	Date now = new Date();
    	
    	String strdate = df.format(now);
    	try {
			Date d1 = df.parse(date);
			// Parsing today's formatted date drops the time of day, so both values are whole
			// dates; for example, a date 61 days ahead gives 2, and 29 days ahead gives 0.
			Date d2 = df.parse(strdate);   							
			long diff = d1.getTime() - d2.getTime();
			// The 1000L literal makes the product a long; 2,592,000,000 ms would overflow an int.
			long days = diff / (1000L * 60 * 60 * 24 * 30);
			day =days;
		} catch (Exception e) {
			day = 12;
		}

		return day;
    }

	/**
	 * Must be set before a load finishes to receive its count; onPostExecute reads it on the main
	 * thread.
	 */
	public void setListener(ListCountListener listener) {
		this.listener = listener;
	}
	
	public interface ListCountListener {
		void onResultCount(int size, int itemType); 
	}


	/**
	 * Written by ItemClickListener3 on each tap, and read by the popup's hot-sale and stop-sale
	 * listeners, which also update it in place.
	 */
	SafeKind selectedProduct;
	Policy selectedPolicy;
}
