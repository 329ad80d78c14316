/*
 * Shows a preview of a suggestion plan and lets the user share it. onCreate reads the text, plan
 * index, serialized person data, gender and age from the intent, fills the title and text, wires
 * the share and close buttons and posts a delayed message to uiHandler. showSuggestionImage scales
 * the plan's picture to the image view's width. shareSuggestion parses the person data, then
 * either shows a dialog when the stored user has no remaining days or shares a titled link with a
 * saved icon.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldato.bdv8.R;
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.GroupSuggestManInfoEx;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.ShareHelper;

public class MmsPreviewActivity extends Activity
{
    /**
     * Indexed by the same plan index as suggestNames; both hold 12 entries, so which_suggest must
     * lie between 0 and 11.
     */
    public static int[] iconIds =
        { R.drawable.tbao_icon_ioc_0001, R.drawable.tbao_icon_ioc_0002,
                R.drawable.tbao_icon_ioc_0003, R.drawable.tbao_icon_ioc_0004,
                R.drawable.tbao_icon_ioc_0005, R.drawable.tbao_icon_ioc_0006,
                R.drawable.tbao_icon_ioc_0007, R.drawable.tbao_icon_ioc_0008,
                R.drawable.tbao_icon_ioc_0009, R.drawable.tbao_icon_ioc_0010,
                R.drawable.tbao_icon_ioc_0010, R.drawable.tbao_icon_ioc_0012};
    
    private Button shareButton;
    private Button closeButton;
    ImageView imageView;
    private TextView mmsTextView;
    private TextView titleText;
    
    private final int firstKind = 1;
    private final int secondKind = 2;
    private final int thirdKind = 3;

    private final int firstFlag = 1;
    private final int secondFlag = 2;
    private final int thirdFlag = 1;

    private DataContainer.CustomerInfo customerInfo = null;
    
    int suggestIndex = 0;
    String suggestNames[] = new String[] { "综合保障", "身价保障", 
            "按揭保障", "意外保障", 
            "大病保障", "医疗保障", 
            "养老保障", "资产保全", 
            "资产转移", "少儿保障", 
            "少儿保障", "需求定制" };
    
    ApprovedDialog loadingDialog;
    
    private String mmsText;
    
    private Bundle extraBundle;
    
    GroupSuggestManInfoEx suggestManInfo;

    private DataContainer dataContainer = null;
    
    UserSelfInfo selfInfo = null;
    
    String notes = "";
    String manJson = "";
    String prodJson = "";
    String gender = "男";
    int age = 30;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        /// hide the window title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shared_suggestion_activity);
        
        dataContainer = DataContainer.getInstance(this);
        
        mmsText = getIntent().getStringExtra("mms_text");
        
        suggestIndex = getIntent().getIntExtra("which_suggest", 0);
        manJson = getIntent().getStringExtra("json_manstr");
        prodJson = getIntent().getStringExtra("json_prodstr");
        // Overwrites the field default, so gender becomes null when the extra is absent.
        gender = getIntent().getStringExtra("gender");
        age = getIntent().getIntExtra("age", 30);
        
        UserInfoStore.getInstance(this);
        selfInfo = UserInfoStore.loadUserInfo();
        
        titleText = (TextView)findViewById(R.id.suggest_title_text);
        imageView = (ImageView)findViewById(R.id.mms_media_imageview);
        mmsTextView = (TextView)findViewById(R.id.mms_textview);
        shareButton = (Button)findViewById(R.id.mms_share_button);
        closeButton = (Button)findViewById(R.id.mms_close_button);
        
        imageView.setDrawingCacheEnabled(true);
        
        mmsTextView.setText(mmsText);
        
        titleText.setText(suggestNames[suggestIndex] + "建议方案");
        
        shareButton.setOnClickListener(new ShareClickListener(this));
        closeButton.setOnClickListener(new FinishClickListener2(this));

        /// dialog shown when the account has no remaining days.
        loadingDialog = new ApprovedDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        
        extraBundle = new Bundle();
        
        // Posted with a delay, so it is handled after onCreate returns and a layout pass can run
        // first.
        uiHandler.sendEmptyMessageDelayed(3, 300);
    }
    
    /**
     * Created at construction, so it exists when onCreate posts to it.
     */
    private Handler uiHandler = new ActivityMessageHandler(this);

    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    /// scale the suggestion picture to the width of the image view.
    void showSuggestionImage()
    {
        // Needs a measured view: before layout getMeasuredWidth is 0, and createScaledBitmap
        // rejects a zero width. The height keeps the aspect ratio in integer arithmetic, e.g. a
        // 600x400 picture at width 300 becomes 300x200.
        Bitmap source = ((BitmapDrawable)getResources().getDrawable(iconIds[suggestIndex])).getBitmap();
        int width = imageView.getMeasuredWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(source, width,
                source.getHeight() * width / source.getWidth(), true);
        imageView.setImageBitmap(scaled);
    }
    
    void shareSuggestion()
    {
        // manJson is parsed on each share, and only its PID is used, as the query value of the
        // shared link.
        suggestManInfo = new Gson().fromJson(manJson, GroupSuggestManInfoEx.class);
        // A user with no remaining days gets the dialog, and nothing is shared.
        if (selfInfo.remainDays <= 0)
        {
            loadingDialog.show();
        }
        else
        {
            // The title adds the gender and age from the intent to the plan name.
            String title = suggestNames[suggestIndex] + "建议方案(" + gender + " " + age + "岁)";
            String iconPath = ImageUtils.saveResourceImage(this, 2130838279, "share_icon.png");
            ShareHelper.share(this, title, getString(R.string.file_server) + "/Suggest_New.aspx?PID=" + suggestManInfo.PID, iconPath);
        }
    }
}
