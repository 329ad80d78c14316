/*
 * Screen for sharing one video, passed in the "video" extra. It builds the video's link from the
 * file_server resource, the video id and the user id, and stores that link back into
 * video.Video_NetPath. Each onResume starts two LoadDataTask requests, with codes 28 and 26,
 * answered by ShareStatsCallback and ShareVideoListCallback. The buttons and a popup customer
 * picker are wired to helper classes in this package. Fields such as popup, contacts,
 * selectedPhones and contactAdapter are left package-visible.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.ShareDetail;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享视频
 */
public class ShareVideoActivity extends Activity {
	
	private static final String[] contactProjection = new String[] {
		Phone.DISPLAY_NAME,
		Phone.NUMBER,
		Phone.PHOTO_ID,
		Phone.CONTACT_ID
	};

    ArrayList<Object> contacts = new ArrayList<Object>();    
    ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	private DataContainer dataContainer = null;
    
    //弹出窗口
    PopupWindow popup;	
    private CustomerPickAdapter popupAdapter;
    private TextView popupTitle;
    private ListView popupList;

	LoginConfig loginConfig;
    VideoInfo video;
    
    private ListView contactList;
    VideoRecordAdapter contactAdapter;   
    
    EditText inputEdit;
    TextView statusText;
    
    EditText recipientEdit;
    
    private Button shareButton;
    
    private Button sendButton;
    
    private Button copyButton;

    private Button backButton;
    
    String videoUrl;
    String selectedPhones = "";
    
    ShareDetail shareDetail;
    private ResultCallback listCallback = new ShareVideoListCallback(this);
    private ResultCallback detailCallback = new ShareStatsCallback(this);
	ResultCallback shareCallback = new ShareRecordCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The "video" extra must be present, because onCreate dereferences it when it builds
        // videoUrl.
        video = (VideoInfo) getIntent().getSerializableExtra("video");
    	dataContainer = DataContainer.getInstance(ShareVideoActivity.this);
        loginConfig = LoginPreferences.getInstance(ShareVideoActivity.this).getConfig();
        setContentView(R.layout.share_video);
    	
    	backButton = (Button) findViewById(R.id.back);
        shareButton = (Button) findViewById(R.id.share);
        sendButton = (Button) findViewById(R.id.sendsms);
        copyButton = (Button) findViewById(R.id.copy);

        inputEdit = (EditText) findViewById(R.id.smsmessage);
        recipientEdit = (EditText) findViewById(R.id.smsnumber);
        contactList = (ListView) findViewById(R.id.videorecordlist);
        statusText = (TextView) findViewById(R.id.status);
        
    	contactAdapter = new VideoRecordAdapter(this, ShareVideoActivity.this);
    	contactList.setAdapter(contactAdapter);
    	
    	backButton.setOnClickListener(backClickListener);
        shareButton.setOnClickListener(shareClickListener);
        sendButton.setOnClickListener(sendClickListener);
        copyButton.setOnClickListener(copyClickListener);
        
        ViewGroup container = (ViewGroup) getLayoutInflater().inflate(R.layout.popup_picker, null);
    	// A focusable popup sized to its content. A background drawable is also set, which on
    	// older Android releases lets a touch outside or the back key dismiss it.
    	popup = new PopupWindow(container, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
    	popup.setFocusable(true);
    	popup.setBackgroundDrawable(new BitmapDrawable());
    	
    	popupAdapter = new CustomerPickAdapter(ShareVideoActivity.this, ShareVideoActivity.this);
    	
        // This looks inside the inflated popup view, so it finds the popup's own list even though
        // the activity layout uses the same id for contactList.
        popupList = (ListView) container.findViewById(R.id.videorecordlist);
        popupTitle = (TextView) container.findViewById(R.id.title);
        popupList.setAdapter(popupAdapter);
        popupList.setOnItemClickListener(new CustomerPickListener(ShareVideoActivity.this));
        
        // The query carries the video ID and the user ID, so ID 5 and UID 9 append ?ID=5&UID=9 to
        // the page path.
        videoUrl = getString(R.string.file_server) + "/XingChenVideos.aspx?ID=" + video.ID + "&UID=" +loginConfig.getUID();
        // Written into the shared VideoInfo so that anything reading video.Video_NetPath later
        // gets this link.
        video.Video_NetPath = videoUrl;
    }
   
    @Override
    protected void onResume() {
    	super.onResume();
    	// These run on every resume, not only the first, so both sets of data reload after the
    	// user returns from another screen.
    	AsyncTaskRunner.executeTask(new LoadDataTask(ShareVideoActivity.this, detailCallback), 28, loginConfig.getUID(), 0);
    	AsyncTaskRunner.executeTask(new LoadDataTask(ShareVideoActivity.this, listCallback), 26, loginConfig.getUID(), 0);
    }
            
    /**
     * Initialized during construction, so the listeners exist before onCreate attaches them.
     */
    private View.OnClickListener backClickListener = new ShareCloseClickListener(this);
    
    private View.OnClickListener shareClickListener = new SelectCustomerClickListener(this);
    
    private View.OnClickListener sendClickListener = new SendSmsClickListener(this);
    
    private View.OnClickListener copyClickListener = new SelectCustomerAllClickListener(this);
    
    /**
     * Static helper that turns one customer into {"toName":..., "toMobile":...}, or into an empty
     * string if JSONObject throws.
     */
    static String customerToJson(CustomerInfo c) {
		JSONObject json = new JSONObject();
		try {
			json.put("toName", c.name);
			json.put("toMobile", c.mobile);
			return json.toString();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		return "";
	}

}
