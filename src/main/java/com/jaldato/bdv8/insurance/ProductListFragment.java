/*
 * Shows insurance products filtered by a category mode, taken from the argument bundle that
 * newInstance sets. loadData runs LoadTask, which builds a where clause from the mode and queries
 * DataContainer off the main thread. On the main thread it then fills the adapter, hides the
 * progress bar and reports the count through CountListener. Images are loaded only for visible
 * rows: ListScrollListener pauses and resumes loading on scroll, and ListHandler loads visible
 * rows after each data change. onCreateView must run before a load finishes, or the results are
 * not shown.
 */
package com.jaldato.bdv8.insurance;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.net.TaskExecutor;
import com.jaldato.bdv8.ui.ProductAdapter;
import com.jaldato.bdv8.view.ActionSlideExpandableListView;

import java.util.ArrayList;

public final class ProductListFragment extends Fragment {

    /**
     * Null until the first load completes; it is replaced by each load and shared with the adapter
     * and SlideItemClickListener.
     */
    ArrayList<Object> items = null;

    private DataContainer dataContainer = null;
    ProductAdapter adapter;

    private String filter = null;

    private int mode = 0; // 显示模式 0 为全部 1 为理财 2 为养老 3 为保障 4为健康 5为少儿 6 为意外 7 为医疗

    /**
     * 显示列表
     */
    ActionSlideExpandableListView listView;
    private ProgressBar progressBar;

    /**
     * Set by SlideItemClickListener to the product behind the last tapped slide button.
     */
    DataContainer.ProductInfo selectedItem;

    /**
     * Receives the total and the mode after each load; set by the pager through setCountListener.
     */
    private CountListener listener;

    /**
     * Points to the latest load only; each loadData call overwrites it.
     */
    private LoadTask loadTask;

    /**
     * The mode must be passed in here, because onCreate reads it from the "prod_classic" argument.
     */
    public static final ProductListFragment newInstance(int mode) {
        ProductListFragment f = new ProductListFragment();

        Bundle bundle = new Bundle(1);
        bundle.putInt("prod_classic", mode);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // If the fragment was not created through newInstance, getArguments returns null and this
        // line throws.
        mode = args.getInt("prod_classic");
    }

    /**
     * Each call starts a new task, even if an earlier one is still running.
     */
    public void loadData() {
        loadTask = new LoadTask();
        TaskExecutor.execute(loadTask);
    }

    private final class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The query is built from the mode. With mode 3 it becomes: where IsSelling=1 AND
            // IsOnLineSales=1 AND IPTM="保障类" ORDER BY SaleStartDate DESC. With mode 0 the category
            // condition is left out.
            String query = "";
            dataContainer = DataContainer.getInstance(getActivity());

            int displayMode = mode;
            int type = displayMode;

            String querySaleCon = "where IsSelling=1 AND IsOnLineSales=1";
            String typeCon = "";

            mode = type;
            switch (mode) {
                case 1:
                    typeCon += "IPTM=\"理财类\"";
                    break;
                case 2:
                    typeCon += "IPTM=\"养老类\"";
                    break;
                case 3:
                    typeCon += "IPTM=\"保障类\"";
                    break;
                case 4:
                    typeCon += "IPTM=\"健康类\"";
                    break;
                case 5:
                    typeCon += "IPTM=\"少儿类\"";
                    break;
                case 6:
                    typeCon += "IPTM=\"意外类\"";
                    break;
                case 7:
                    typeCon += "IPTM=\"医疗类\"";
                    break;
                default:
                    break;
            }
            query += "where ";
            query += "IsSelling=1 AND IsOnLineSales=1";
            if (type != 0) {
                query += " AND ";
                query += typeCon;
            }
            query += " ORDER BY SaleStartDate DESC";
            // The result is written from the background thread and read in onPostExecute on the
            // main thread.
            items = dataContainer.queryProductsWhere(query);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("--------------", "DISPLAY_MODE_list" );
            // Before onCreateView has run there is no adapter, so the loaded items stay in the
            // field but are not shown.
            if (adapter == null)
                return;
            adapter.setData(items);
            adapter.notifyDataSetChanged();

            // The 200 ms delay lets the list lay out the new rows before ListHandler loads images
            // for the visible ones.
            handler.sendEmptyMessageDelayed(0, 200);

            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

            // The mode is reported as the group, and PageCountCallback uses it as the index of a
            // detailGroup child.
            if (listener != null) {
                listener.onCountChanged(items.size(), mode);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            loadTask.isCancelled();
        }

        /**
         * Runs on the main thread before the query; the bar stays hidden if no view exists yet.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);
        listView = (ActionSlideExpandableListView) view.findViewById(R.id.listview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        //adapter
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The screen width in pixels is given to ProductAdapter.
        int screenWidth = display.getWidth();
        adapter = new ProductAdapter(getActivity(), screenWidth );

        listView.setAdapter(adapter);
        // A cache color hint of 0 makes the list's scrolling cache transparent.
        listView.setCacheColorHint(0);
        listView.setOnScrollListener(scrollListener);
        // These four ids are the ones SlideItemClickListener switches on to choose the screen it
        // opens.
        listView.a(new SlideItemClickListener(this), R.id.nopopupitem1, R.id.nopopupitem3,
                R.id.nopopupitem2, R.id.nopopupitem4);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns null before the first load has finished.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    public void setCountListener(CountListener listener) {
        this.listener = listener;
    }

    public interface CountListener {
        /**
         * total is the number of items loaded; group is the fragment's mode.
         */
        void onCountChanged(int total, int group);
    }

    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * fragment.
     */
    private Handler handler = new ListHandler(this);

    /**
     * Field initialisers run before onCreateView, so this listener already exists when it is set
     * on the list.
     */
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

}
