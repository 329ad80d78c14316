/*
 * Fragment that lists insurance products of one product type, as either a list or a grid. reload
 * cancels any running load, empties the current products and starts an InsuranceLoadTask. That
 * task queries the data container and feeds the result to whichever adapter matches displayMode.
 * Item clicks open a detail popup through ProductItemClickListener2. Grid images load only after a
 * delayed message or when scrolling stops. Its package-private fields are state shared with these
 * helper classes, which read and write them directly.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util.ItemListAdapter;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 保险主界面Fragment——里面使用ListView或者GridView展现保险信息
 *
 */
public final class InsuranceFragment extends Fragment {
    
    /**
     * Only one of gridView and listView is visible at a time, chosen by setDisplayMode.
     */
    GridView gridView ;                      //网格
    ProgressBar progressBar;
    
    
    private ListView listView;
   
    ItemListAdapter listAdapter;
    ItemListAdapter gridAdapter;
    
    private String[][] rowCache = null;
    private String[][] columnCache = null;
    
    private final int defaultMode = 1;
    /**
     * 0 shows the grid and 1 shows the list; other values are stored but change no view.
     */
    int displayMode;
    
    /**
     * Detail popup created on each item click. The popup's buttons dismiss it through this field.
     */
    PopupWindow detailPopup;
    /**
     * Product shown in the detail popup. Its icon bitmap belongs to this fragment and is recycled
     * on the next item click and in onDestroy.
     */
    DataContainer.SafeKind selectedItem;
    int productType = 0;
    /**
     * Replaced by InsuranceLoadTask on a background thread and handed to the adapters. An item
     * click position indexes directly into this list.
     */
    ArrayList<Object> products = null;
    DataContainer.Company selectedCategory = null;
    DataContainer dataContainer=null;
    DataContainer.Policy application = null;
        
    InsuranceLoadTask loadTask;
    /**
     * Receives the product count after each finished load.
     */
    ItemCountListener countListener;
    
    String iccCode = null;
    
    boolean firstLoad = true;
    
    /**
     * Loaded once in onCreate. ApplyClickListener checks remainDays on it before allowing an
     * apply.
     */
    UserSelfInfo userInfo;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        dataContainer = DataContainer.getInstance(getActivity());
        UserInfoStore.init(getActivity());
        userInfo = UserInfoStore.loadUserInfo();
        
        // Arguments are only set by newInstance. The fragment must be created through it, or
        // getArguments returns null here.
        Bundle data = getArguments();
        productType = data.getInt("prod_classic");
    }
    
    private static int instanceCount = 0;
    
    /**
     * Packs the product type into the arguments bundle so that onCreate can read it back under
     * "prod_classic".
     */
    public static final InsuranceFragment newInstance(final int productType) {
        final InsuranceFragment menusTwo = new InsuranceFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putInt("prod_classic", productType);
        menusTwo.setArguments(bundle);
        return menusTwo;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.insurance_products_frag, container, false);
        gridView = (GridView) root.findViewById(R.id.gridIconReadmore);
        listView = (ListView) root.findViewById(R.id.listSlideReadmore);
        progressBar = (ProgressBar) root.findViewById(R.id.pro_loading_insur);
        
        // The saved display mode is read before the views are configured, so a new page opens in
        // the mode last chosen.
        displayMode = dataContainer.getDisplayMode();
        
        listAdapter = new ItemListAdapter(getActivity());
        gridAdapter = new ItemListAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        listView.setAdapter(listAdapter);
        //设置listview的背景色。
        listView.setCacheColorHint(0);
        gridView.setOnItemClickListener(itemClickListener);
        listView.setOnItemClickListener(itemClickListener);
        // The scroll listener is attached to the grid only. The list loads no images on scroll.
        gridView.setOnScrollListener(scrollListener);
        
        // Applies the saved mode, which also hands the current products to the matching adapter.
        setDisplayMode(this.displayMode);
        
        return root;
    }
    
    /**
     * Field initialisers run when the fragment is constructed, so both listeners exist before
     * onCreateView attaches them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener2(this);
    private AbsListView.OnScrollListener scrollListener = new ProductScrollListener2(this);
    
    public final void setProductType(int productType) {
        this.productType = productType;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
    
    @Override
    public final void onStop() {
        super.onStop();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        //废除所有获得的图片
        if (selectedItem != null) {
            // Recycling the selected product's icon frees its bitmap memory. The reference is then
            // cleared so that nothing draws or recycles it again.
            if (selectedItem.icon != null && !selectedItem.icon.isRecycled()) {
                selectedItem.icon.recycle();
                selectedItem.icon = null;
            }
        }
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * The product list is emptied before the new query starts. The old rows disappear at once,
     * rather than staying visible until the load finishes.
     */
    public final void reload(DataContainer.Company selected, Context context) {
    
        // A load still running is cancelled so it cannot overwrite products after the new task.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    
        dataContainer = DataContainer.getInstance(context);
        selectedCategory = selected;
        // Clearing the list in place also empties the adapters when they were given this same list
        // object.
        if (products != null && products.size() != 0) {
            products.clear();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        // A fresh task is needed each time because an AsyncTask instance can only be executed
        // once.
        loadTask = new InsuranceLoadTask(this);
        AsyncTaskRunner.executeTask(loadTask, new Void[0]);
    }
    
    public final ArrayList<Object> getProducts() {
        return products;
    }
    
    /**
     * May be called on pages whose views were never created, as ModeToggleClickListener does for
     * neighbouring pages, hence every null check.
     */
    public final void setDisplayMode(final int mode) {
        displayMode = mode;
        switch (mode) {
            case 0:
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
                    // Only grid mode schedules image loading. Images for the new cells are
                    // requested 200 ms after the adapter change.
                    refreshHandler.sendEmptyMessageDelayed(DelayedRefreshHandler.LOAD_VISIBLE_IMAGES, 200L);
                }
                break;
            case 1:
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
            default:
                break;
        }
    }
    
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment.
     */
    Handler refreshHandler = new DelayedRefreshHandler(this);
    
    /**
     * Counts whole 30-day periods from a "yyyy-MM-dd" date up to today. Any parse failure or other
     * exception returns 12.
     */
    static long monthsSince(String dateString) {
        // Default returned when parsing fails.
        long months = 12;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String format = df.format(new Date());
        // Integer division drops the remainder: 95 days apart gives 95 / 30 = 3. A date in the
        // future gives a negative result.
        try {
            Date startDate = df.parse(dateString);
            // Today is formatted and parsed back so that it falls at midnight, as the parsed start
            // date does, and the time of day cannot change the count.
            Date today = df.parse(format);
            // 30 天的毫秒数
            months = (today.getTime() - startDate.getTime()) / (30L * 24 * 60 * 60 * 1000);
            
        } catch (Exception e) {
            
        }
        
        return months;
        
    }
    
    /**
     * Used by DialogItemClickListener after a reload, so the page's next finished load reports its
     * count.
     */
    public final void setCountListener(ItemCountListener listener) {
        countListener = listener;
    }
    
}
