/*
 * Lists the insurance products of one product class for the current company code, in a grid or a
 * list, and opens a detail popup for a tapped product. The product class comes from the
 * "prod_classic" argument that newInstance sets. loadData cancels a running LoadTask, empties the
 * items and starts a new task. The task's background step builds a query and fills items; its post
 * step hands the items to the adapter of the active mode and reports the count. Sibling listener
 * classes read and write the package-private fields, such as selectedItem, selectedInfo,
 * popupWindow and loadTask, as shared state.
 */
package com.jaldato.bdv8.insurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.adapter.ResultAdapter;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class InsuranceFragment extends Fragment {

    /**
     * Called after each finished load with the number of items and the product class that was
     * loaded.
     */
    public interface OnCountListener {
        public void onCountChanged(int count, int type);
    }

    /**
     * Queries products off the main thread, then updates the widgets on the main thread in
     * onPostExecute.
     */
    final class LoadTask extends AsyncTask<Void, Object, Void> {

        @Override
        protected final Void doInBackground(Void... params) {
            final InsuranceFragment fragment = InsuranceFragment.this;
            // The company code comes from DataContainer's shared state, not from the company
            // passed to loadData, and is kept in queryText.
            fragment.queryText = DataContainer.getCompanyCode();
            queryProducts(fragment, fragment.prodClass, fragment.queryText);
            return null;
        }

        @Override
        protected final void onPostExecute(Void param) {
            super.onPostExecute(param);
            // Display mode 0 is the grid; any other value takes the list branch.
            if (displayMode == 0) {
                Log.d("--------------", "DISPLAY_MODE_GRID");
                // Before onCreateView the adapter is null, so the method returns here and the
                // progress bar and count listener are not touched.
                if (gridAdapter == null) {
                    return;
                }
                gridAdapter.setItems(items);
                gridAdapter.notifyDataSetChanged();

                // Message 1 reaches LoadHandler after 200 ms and makes the grid adapter load
                // images for the grid's visible cells.
                handler.sendEmptyMessageDelayed(1, 200);
            } else {
                Log.d("--------------", "DISPLAY_MODE_list");
                if (listAdapter == null) {
                    return;
                }
                listAdapter.setItems(items);
                listAdapter.notifyDataSetChanged();
            }

            if (null != progressBar) {
                progressBar.setVisibility(View.GONE);
            }
            if (countListener != null) {
                // RadioCountListener uses prodClass as the child index of the page radio button it
                // relabels. For example, a class of 3 with 12 items sets the text of button 3 to
                // "12".
                countListener.onCountChanged(items.size(), prodClass);
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (null != progressBar) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected final void onProgressUpdate(Object... values) {
            super.onProgressUpdate((Void[]) values);
            loadTask.isCancelled();
        }
    }

    private static int serial = 0;
    GridView gridView;
    ResultAdapter gridAdapter;
    private ListView listView;
    private ResultAdapter listAdapter;
    private ProgressBar progressBar;
    private OnCountListener countListener;
    private int displayMode;
    private String[][] cachedRowsA = null;
    private String[][] cachedRowsB = null;
    private final int defaultMode = 1;
    /**
     * 0 means no class filter. Values 1 to 7 each select one category in queryProducts.
     */
    private int prodClass = 0;
    /**
     * Holds the result of the last query. It stays null until a LoadTask's background step has
     * run.
     */
    ArrayList<Object> items = null;
    /**
     * The company of the current tab or tapped product. showProductPopup reads its displayName.
     */
    DataContainer.Company selectedInfo = null;
    DataContainer dataContainer = null;
    DataContainer.Policy detailInfo = null;
    private String queryText = null;
    /**
     * Rebuilt by showProductPopup for every tapped product. The popup's button listeners dismiss
     * it.
     */
    PopupWindow popupWindow;
    /**
     * The last tapped product. Its image bitmap is recycled on the next tap and in onDestroy.
     */
    DataContainer.SafeKind selectedItem;
    /**
     * The most recent load. loadData cancels it if it is still running, and the toggle listeners
     * replace it with a new task.
     */
    LoadTask loadTask;
    UserSelfInfo userInfo;
    boolean firstLoad = true;

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener2(this);
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    private Handler handler = new LoadHandler(this);

    static void clearFirstLoad(InsuranceFragment fragment) {
        fragment.firstLoad = false;
    }

    /**
     * onCreate reads the product class back from the arguments, so a fragment has to carry the
     * "prod_classic" argument, which this factory sets.
     */
    public static final InsuranceFragment newInstance(int prodClass) {
        final InsuranceFragment f = new InsuranceFragment();
        final Bundle args = new Bundle(1);
        args.putInt("prod_classic", prodClass);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UserManager is initialised before the current user is read. BuyClickListener later uses
        // userInfo.remainDays to allow or refuse a purchase.
        dataContainer = DataContainer.getInstance(getActivity());
        UserManager.init(getActivity());
        userInfo = UserManager.getCurrentUser();
        setProdClass(getArguments().getInt("prod_classic"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.sms_tab, container, false);
        gridView = (GridView) views.findViewById(R.id.sms_tabcard);
        listView = (ListView) views.findViewById(R.id.listview);
        progressBar = (ProgressBar) views.findViewById(R.id.progressbar);
        // The mode comes from DataContainer's stored setting, so every tab starts in the mode that
        // ViewModeClickListener last chose.
        displayMode = DataContainer.getDisplayMode();

        // Both adapters exist at the same time. Only the adapter of the active mode gets items and
        // is shown.
        listAdapter = new ResultAdapter(getActivity());
        gridAdapter = new ResultAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        listView.setAdapter(listAdapter);
        listView.setCacheColorHint(Color.TRANSPARENT);

        // One item listener serves both views. The scroll listener is attached only to the grid,
        // so the scroll-driven image loading in ScrollListener applies to the grid alone.
        gridView.setOnItemClickListener(itemClickListener);
        listView.setOnItemClickListener(itemClickListener);

        gridView.setOnScrollListener(scrollListener);
        // items is usually still null at this point. The rows arrive when loadData's task
        // completes.
        setDisplayMode(displayMode);
        return views;
    }

    public final void setProdClass(int flag) {
        this.prodClass = flag;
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

        // Frees the popup product's bitmap when the fragment is destroyed; the popup may still
        // show it after a stop.
        if (null != selectedItem && null != selectedItem.image
                && !selectedItem.image.isRecycled()) {
            selectedItem.image.recycle();
            selectedItem.image = null;
        }
    }

    @Override
    public final void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    static void showProductPopup(InsuranceFragment fragment) {
        final View popupRoot = fragment.getActivity().getLayoutInflater()
                .inflate(R.layout.insurance_profile_popup, null);
        // -1 is MATCH_PARENT, so the popup fills the window. Passing true makes it focusable.
        fragment.popupWindow = new PopupWindow(popupRoot, -1, -1, true);
        // Records a usage statistic each time a product popup is built.
        UserHabitStatistic.getInstance(fragment.getActivity()).uploadUserHabit(2, 1, 1);
        final ImageView icon = (ImageView) popupRoot
                .findViewById(R.id.prod_item_background);
        final TextView name = (TextView) popupRoot
                .findViewById(R.id.prod_name);
        final TextView orderCount = (TextView) popupRoot
                .findViewById(R.id.order_count);
        final TextView saleDate = (TextView) popupRoot
                .findViewById(R.id.sale_date);
        final TextView companyName = (TextView) popupRoot
                .findViewById(R.id.company);
        final TextView kindText = (TextView) popupRoot
                .findViewById(R.id.detail_kind);
        final TextView rateText = (TextView) popupRoot
                .findViewById(R.id.rate);
        final TextView ageText = (TextView) popupRoot
                .findViewById(R.id.age);
        final TextView agreedText = (TextView) popupRoot
                .findViewById(R.id.agreed);
        final Button buyButton = (Button) popupRoot
                .findViewById(R.id.buy);
        final Button dismissButton = (Button) popupRoot
                .findViewById(R.id.dismiss);
        final Button hotButton = (Button) popupRoot
                .findViewById(R.id.toggle_hot);
        final Button saleButton = (Button) popupRoot
                .findViewById(R.id.toggle_sale);
        final ImageView hotInfo = (ImageView) popupRoot
                .findViewById(R.id.info_hot);
        final ImageView agreedInfo = (ImageView) popupRoot
                .findViewById(R.id.info_agreed);
        final ImageView saleInfo = (ImageView) popupRoot
                .findViewById(R.id.info_sale);
        final ImageView expireInfo = (ImageView) popupRoot
                .findViewById(R.id.info_expire);

        // Both selectedItem and selectedInfo must be set before this runs. ItemClickListener2 sets
        // them and calls this method only when a company was found.
        DataContainer.SafeKind selectedItem = fragment.selectedItem;
        // A kindType of 0 picks the first label; any other value picks the second.
        String kindStr = (selectedItem.kindType == 0) ? "附险" : "主险";
        icon.setImageBitmap(selectedItem.image);
        name.setText(selectedItem.name);
        saleDate.setText(selectedItem.saleStartDate);
        orderCount.setText(selectedItem.soldCount + "/"
                + selectedItem.totalCount);
        companyName.setText(fragment.selectedInfo.displayName);
        kindText.setText(selectedItem.kindCount + "/" + kindStr);
        rateText.setText(selectedItem.rate + "%");
        ageText.setText(selectedItem.minAge + "-" + selectedItem.maxAge
                + "岁");
        agreedText.setText((selectedItem.agreed == 0) ? "未签署协议"
                : "允许");
        // The value is in whole 30-day months. A start date 200 days ahead gives 6 and shows the
        // expiry badge. 210 days gives 7 and hides it. A past date gives 0 or less and shows it.
        long interv = monthsUntil(selectedItem.saleStartDate);
        // Rule kept here and in SaleToggleListener: a stopped value of 0 shows the sale badge and
        // hides buy, and any other value hides the badge and shows buy.
        if (selectedItem.stopped == 0)
            saleInfo.setVisibility(View.VISIBLE);
        else
            saleInfo.setVisibility(View.GONE);
        if (selectedItem.agreed == 0)
            agreedInfo.setVisibility(View.GONE);
        else
            agreedInfo.setVisibility(View.VISIBLE);
        if (interv <= 6)
            expireInfo.setVisibility(View.VISIBLE);
        else
            expireInfo.setVisibility(View.GONE);
        if (selectedItem.hot == 0)
            hotInfo.setVisibility(View.GONE);
        else
            hotInfo.setVisibility(View.VISIBLE);
        if (selectedItem.hot == 0) {
            hotButton.setBackgroundResource(R.drawable.ic_hot);
            hotButton.setText("设为热销");
        } else {
            hotButton.setBackgroundResource(R.drawable.selector_buy);
            hotButton.setText("取消热销");
        }
        if (selectedItem.stopped == 0) {
            saleButton.setText("取消停售");
            saleButton.setBackgroundResource(R.drawable.selector_sale);
            buyButton.setVisibility(View.GONE);
        } else {
            saleButton
                    .setBackgroundResource(R.drawable.selector_dismiss);
            saleButton.setText("设为停售");
            buyButton.setVisibility(View.VISIBLE);
        }
        // Each listener is given exactly the views it must update, so a toggle changes the open
        // popup without rebuilding it.
        hotButton.setOnClickListener(new HotToggleListener(
                fragment, hotButton, hotInfo));
        saleButton.setOnClickListener(new SaleToggleListener(
                fragment, saleButton, saleInfo,
                buyButton));
        dismissButton
                .setOnClickListener(new DismissClickListener(
                        fragment));
        buyButton.setOnClickListener(new BuyClickListener(
                fragment));
    }

    /**
     * Switches the fragment to a company and reloads. Emptying items and notifying both adapters
     * first removes stale rows at once. A new LoadTask then runs through TaskExecutor.
     */
    public final void loadData(DataContainer.Company company, Context activity) {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        dataContainer = DataContainer.getInstance(activity);
        selectedInfo = company;
        // items is null before the first load, and an empty list needs no clearing.
        if (null != items) {
            if (items.size() != 0) {
                items.clear();
            }
        }
        if (null != listAdapter) {
            listAdapter.notifyDataSetChanged();
        }
        if (null != gridAdapter) {
            gridAdapter.notifyDataSetChanged();
        }

        loadTask = new InsuranceFragment.LoadTask();
        TaskExecutor.execute(loadTask, new Void[0]);
    }

    public final ArrayList<Object> getItems() {
        return items;
    }

    /**
     * 0 shows the grid and 1 shows the list. Any other value is only stored. The null checks let
     * this run before onCreateView has created the views and adapters.
     */
    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        switch (displayMode) {
            case 0:
                if (gridView != null) {
                    gridView.setVisibility(View.VISIBLE);
                }
                if (listView != null) {
                    listView.setVisibility(View.GONE);
                }
                if (gridAdapter != null) {
                    gridAdapter.setItems(items);
                    gridAdapter.setDisplayMode(displayMode);
                    gridAdapter.notifyDataSetChanged();
                    // The same delayed request that follows a grid reload, so the grid's images
                    // load after a switch to grid mode.
                    handler.sendEmptyMessageDelayed(1, 200);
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
                    listAdapter.setItems(items);
                    listAdapter.setDisplayMode(displayMode);
                    listAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // Builds the where clause for the company code and product class and loads the matching products.
    private static void queryProducts(InsuranceFragment fragment, int kind, String company) {
        String IPTM = "";
        // LoadTask passes the fragment's own prodClass as kind, so when called from it the value
        // does not change.
        fragment.prodClass = kind;
        Log.i("InsuranceFragment", "******************"
                + fragment.prodClass);

        // Classes 1 to 7 each add one IPTM condition. Any other class leaves IPTM empty.
        switch (fragment.prodClass) {
            case 1:
                IPTM += "IPTM=\"理财类\"";
                break;
            case 2:
                IPTM += "IPTM=\"养老类\"";
                break;
            case 3:
                IPTM += "IPTM=\"保障类\"";
                break;
            case 4:
                IPTM += "IPTM=\"健康类\"";
                break;
            case 5:
                IPTM += "IPTM=\"少儿类\"";
                break;
            case 6:
                IPTM += "IPTM=\"意外类\"";
                break;
            case 7:
                IPTM += "IPTM=\"医疗类\"";
                break;
            default:
                break;
        }
        String q;
        // A company code of "0" means no company filter. Traces: "0" with class 0 gives no where
        // clause; "X" with class 0 gives where ICC="X"; "X" with class 3 adds AND IPTM="保障类"; "0"
        // with class 2 gives where followed only by the IPTM condition.
        if (company.equals("0") && kind == 0) {
            q = "";
        } else {

            if (!company.equals("0")) {
                q = "where ICC=\"" + company + "\"";
                if (kind != 0) {
                    q = q + " AND " + IPTM;
                }
            } else {
                q = "where " + " " + IPTM;
            }
        }

        // Newest sale start dates come first in every case.
        q = q + " ORDER BY SaleStartDate DESC";
        fragment.items = fragment.dataContainer.getSafeKind(q, false,
                true);
    }

    // Whole 30-day months from today until the given date; 12 if the date cannot be parsed.
    private static long monthsUntil(String expire) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String now = sdf.format(new Date());
        // If parsing throws, 12 is returned, so the expiry badge in showProductPopup stays hidden.
        long interv = 12;
        try {
            Date d1 = sdf.parse(expire);
            // Today is formatted and parsed again to get midnight, so both dates are whole days.
            Date d2 = sdf.parse(now);
            // Long division truncates toward zero: 45 days gives 1, 29 days gives 0 and minus 45
            // days gives minus 1.
            interv = (d1.getTime() - d2.getTime()) / (30L * 24 * 60 * 60 * 1000);
        } catch (Exception exception) {
        }
        return interv;
    }

    /**
     * Only onPostExecute reads the listener, so setting it after loadData has started is still in
     * time for that load.
     */
    public final void setCountListener(OnCountListener listener) {
        this.countListener = listener;
    }
}
