/*
 * Shows a swipeable, pull-to-refresh list of group suggestions for the logged-in user and loads
 * its first page from a SOAP service on entry. onCreate reads an optional serialized
 * "explainpolicy_list" extra, loads the user's info, configures the list, attaches listeners that
 * each hold this activity, and starts a SoapTask with request code 31, the user's UID, an empty
 * keyword and pageNo. Package-visible fields such as pageNo, hasMore, keyword, products and
 * iconMap are state that the separate listener and callback classes, built with this activity, can
 * read and change.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.CombProdData;
import com.jaldato.bdv8.im.model.GroupSuggest;
import com.jaldato.bdv8.im.model.GroupSuggestManInfo;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.SoapResultCallback;
import com.jaldato.bdv8.util2.SoapTask;
import com.jaldato.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.pulltorefresh.library.view.OnSwipeListener;
import com.jaldato.pulltorefresh.library.view.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupSuggestActivity extends Activity {
    
	EditText keywordEdit;
	EditText inputEdit;
	private Button searchButton, filterButton;
	private Button backButton;
	private LinearLayout emptyLayout;
	
	private DataContainer dataContainer;
	PullToRefreshListView pullListView = null;
	SwipeListView swipeListView = null;
	GroupSuggestAdapter adapter;
	
	ArrayList<CombProdData> products = new ArrayList<CombProdData>();
	ArrayList<Object> explainList;
	
	UserSelfInfo userInfo;
	GroupSuggestManInfo manInfo;
	GroupSuggest groupSuggest;
	
	String keyword = "";
	String lastKeyword = "";
	
	/**
	 * Page numbers start at 1; the first request sent from onCreate uses this value.
	 */
	int pageNo = 1;
	
	ProgressDialog progressDialog = null;
	private final int pageSize = 20;
	boolean hasMore = true;
	
	HashMap<String, Integer> iconMap = new HashMap<String, Integer>();

	private View.OnClickListener searchListener = new GroupSuggestSubmitListener(this);
	private View.OnClickListener filterListener = new GroupSuggestSearchListener(this);
	private View.OnClickListener backListener = new GroupSuggestBackListener(this);
	SoapResultCallback loadCallback = new GroupSuggestUploadCallback(this);
	SoapResultCallback  dataCallback = new GroupSuggestLoadCallback(this);
	
	SoapResultCallback  refreshCallback = new GroupSuggestNoopCallback(this);

	private AdapterView.OnItemClickListener itemClickListener = new GroupSuggestItemClickListener(this);
	
	private OnSwipeListener swipeListener = new GroupSuggestPullListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupSuggest = new GroupSuggest();
        manInfo = new GroupSuggestManInfo();
        dataContainer = DataContainer.getInstance(this);
        
    	try {
    		// If the extra is not an ArrayList the cast throws; the trace is printed and
    		// explainList stays null, which then hides the empty layout below.
    		explainList = (ArrayList<Object>)this.getIntent().getSerializableExtra("explainpolicy_list");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// getInstance is called with this context first and its return value dropped; only the
    	// static loadUserInfo result is kept.
    	UserInfoStore.getInstance(this);
    	
    	userInfo = UserInfoStore.loadUserInfo();
    	
        setContentView(R.layout.group_suggest_activity);
        
        keywordEdit = (EditText)findViewById(R.id.group_suggest_keyword);

        searchButton = (Button)findViewById(R.id.group_suggest_input_finish);
        backButton = (Button)findViewById(R.id.back);
        

        emptyLayout = (LinearLayout)findViewById(R.id.group_suggest_empty_layout);
        
        pullListView = (PullToRefreshListView)findViewById(R.id.group_suggest_list);
        swipeListView = (SwipeListView)pullListView.getRefreshableView();
        
        // The empty layout is hidden when no explanation list came in, and otherwise left as the
        // layout declares it.
        if(explainList == null || explainList.size()==0){
        	emptyLayout.setVisibility(View.GONE);
        }

    	// The left swipe offset is the screen width minus 60dp in pixels, rounded by adding 0.5
    	// before truncation; for example width 1080 px at density 3 gives 60*3+0.5 = 180.5,
    	// truncated to 180, so the offset is 900.
    	int Height = getWindowManager().getDefaultDisplay().getWidth() - (int)(60* getResources().getDisplayMetrics().density + 0.5f);

        swipeListView.setSwipeMode();
        swipeListView.setSwipeActionLeft();
        swipeListView.setSwipeActionRight();
        swipeListView.setOffsetLeft(Height);
        swipeListView.setAnimationTime();
        swipeListView.setSwipeOpenOnLongPress();
        swipeListView.setSwipeListViewListener(swipeListener);
        
        pullListView.setOnRefreshListener(new GroupSuggestRefreshListener(this));
        pullListView.setOnLastItemVisibleListener(new GroupSuggestLoadMoreListener(this));
        
        
        inputEdit = (EditText)findViewById(R.id.group_suggest_item_remarks);
        filterButton = (Button)findViewById(R.id.group_suggest_submit);
        
        adapter = new GroupSuggestAdapter(this, this);
        swipeListView.setAdapter(adapter);
        
        searchButton.setOnClickListener(searchListener);
        backButton.setOnClickListener(backListener);
        filterButton.setOnClickListener(filterListener);
        
        //进入页面时自动查询
        SoapTask task = new SoapTask(this, dataCallback);
        // userInfo.UID is dereferenced here, so loadUserInfo must have returned a stored user.
        task.execute(31, userInfo.UID,"", pageNo);
        // Keys are single Chinese characters, each mapped to a drawable resource id.
        iconMap.put("生", R.drawable.ico_xxhs_masanofenquest_sheng);
        iconMap.put("老", R.drawable.ico_xxhs_masanofenquest_lao);
        iconMap.put("病", R.drawable.ico_xxhs_masanofenquest_bing);
        iconMap.put("故", R.drawable.ico_xxhs_masanofenquest_gu);
        iconMap.put("残", R.drawable.ico_xxhs_masanofenquest_can);
        iconMap.put("医", R.drawable.ico_xxhs_masanofenquest_yi);
        
        iconMap.put("幼", R.drawable.ico_xxhs_masanofenquest_you);
        iconMap.put("少", R.drawable.ico_xxhs_masanofenquest_shao);
        iconMap.put("学", R.drawable.ico_xxhs_masanofenquest_xue);
        iconMap.put("婚", R.drawable.ico_xxhs_masanofenquest_hun);
        iconMap.put("孤", 2130838411);
        
    }
}
