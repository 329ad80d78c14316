/*
 * Shows a preview of one suggested plan. onCreate reads the mms_text, which_suggest, json_manstr,
 * json_prodstr, gender and age extras from the launching Intent, fills the title and text views,
 * and wires the confirm and share buttons to their listener classes. The plan index selects both
 * the title from planNames and the picture from iconIds, so it must lie in 0..11. PreviewLoadTask
 * sends the two JSON strings to the server in the background. On a usable reply it either shares a
 * link built from the PID parsed out of manJson or shows loadingDialog, depending on
 * selfInfo.remainDays.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.ImageDialog;
import com.jaldato.bdv8.util.DialogUtil;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.GroupSuggestManInfoEx;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.ApiClient;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ShareHelper;

public class MmsPreviewActivity extends Activity {
    /**
     * defaultType and singleType both equal firstType (1), and fallbackType equals secondType (2).
     */
    private final int firstType = 1;
    private final int secondType = 2;
    private final int thirdType = 3;
    private final int defaultType = firstType;
    private final int fallbackType = secondType;
    private final int singleType = firstType;
    /**
     * Drawable ids indexed by suggestIndex in parallel with planNames; both arrays hold 12
     * entries, and the static block below fills every slot.
     */
    public static int[] iconIds = new int[12];
    ImageView imageView;

    private Button confirmButton;
    private Bundle savedState;
    private String mmsText;
    private Button shareButton;
    private TextView titleView;
    private TextView messageView;
    private ImageDialog loadingDialog;

    
    private UserSelfInfo selfInfo;

    private Handler handler;

    private GroupSuggestManInfoEx suggestInfo;
    private String suggestResult;
    private String manJson;
    String prodJson;
    private String gender;
    private int age;
    
    private DataContainer dataContainer;
    private DataContainer.CustomerInfo customerInfo = null;
    private String[] planNames = {"综合保障","身价保障", "按揭保障", "意外保障", "大病保障", "医疗保障", "养老保障", "资产保全", "资产转移", "少儿保障", "少儿保障", "需求定制"};
    int suggestIndex = 0;
  
    static {
    	iconIds[0] = R.drawable.bit_00;
    	iconIds[1] = R.drawable.bit_01;
    	iconIds[2] = R.drawable.bit_02;
    	iconIds[3] = R.drawable.bit_03;
    	iconIds[4] = R.drawable.bit_04;
    	iconIds[5] = R.drawable.bit_05;
    	iconIds[6] = R.drawable.bit_06;
    	iconIds[7] = R.drawable.bit_07;
    	iconIds[8] = R.drawable.bit_08;
    	iconIds[9] = R.drawable.bit_09;
    	// Slots 9 and 10 share bit_09, just as planNames repeats the same name at indexes 9 and
    	// 10.
    	iconIds[10] = R.drawable.bit_09;
    	iconIds[11] = R.drawable.bit_10;
    }

    /**
     * These defaults hold only until onCreate; getStringExtra returns null for a missing extra, so
     * gender, manJson and prodJson become null there when the Intent lacks them, while age falls
     * back to 30 through getIntExtra's default.
     */
    public MmsPreviewActivity() {
        dataContainer = null;
        selfInfo = null;
        suggestResult = "";
        manJson = "";
        prodJson = "";
        gender = "男";
        age = 30;
        handler = new PreviewHandler(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.mms_preview_activity);
        
        dataContainer = DataContainer.getInstance(this);
        
        mmsText = this.getIntent().getStringExtra("mms_text");
        suggestIndex = this.getIntent().getIntExtra("which_suggest", 0);
        manJson = this.getIntent().getStringExtra("json_manstr");
        prodJson = this.getIntent().getStringExtra("json_prodstr");
        gender = this.getIntent().getStringExtra("gender");
        age = this.getIntent().getIntExtra("age", 30);

        UserManager.init(this);
        // selfInfo is read once here; onPostExecute later checks its remainDays to choose between
        // sharing and showing loadingDialog.
        selfInfo = UserManager.getSelfInfo();
        titleView = (TextView) findViewById(R.id.suggest_title);

        imageView = (ImageView) this.findViewById(R.id.mms_image);
        messageView = (TextView) this.findViewById(R.id.mms_text);
        confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        shareButton = (Button) findViewById(R.id.sms_share_btn);

        imageView.setDrawingCacheEnabled(true);

        messageView.setText(mmsText);
        // suggestIndex comes straight from the Intent (default 0); a value outside 0..11 throws
        // ArrayIndexOutOfBoundsException here.
        titleView.setText(planNames[suggestIndex] + "建议方案");
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));

        loadingDialog = new ImageDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        // savedState starts as a new empty Bundle, not the bundle passed to onCreate.
        savedState = new Bundle();

        // Message code 3 reaches PreviewHandler 300 ms later on the main thread, after onCreate
        // has returned.
        handler.sendEmptyMessageDelayed(3, 300);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    // Scales the plan's picture to the measured width of the image view, keeping its aspect ratio
    void showSuggestImage() {
        Bitmap source = ((BitmapDrawable) getResources().getDrawable(iconIds[suggestIndex])).getBitmap();
        // The target width comes from getMeasuredWidth, so this needs the view to have been laid
        // out; before that the width is 0, a size Bitmap.createScaledBitmap does not accept.
        int width = imageView.getMeasuredWidth();
        // Height keeps the aspect ratio with integer math: a 400x300 source scaled into a
        // 720-px-wide view gives 300*720/400 = 540 px.
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, source.getHeight() * width / source.getWidth(), true);
        imageView.setImageBitmap(scaled);
    }

    /**
     * Runs one server call: onPreExecute shows the blocking progress dialog, doInBackground sends
     * the request off the main thread, and onPostExecute dismisses the dialog and acts on the
     * reply.
     */
    final class PreviewLoadTask extends AsyncTask {
        private ProgressDialog progressDialog;

        protected final Object doInBackground(Object... params) {
            ApiClient apiclient = new ApiClient();
            ApiRequest apirequest = ApiRequest.create(Integer.valueOf(30), manJson, prodJson);
            // The reply string goes unchanged to onPostExecute, which decides whether it counts as
            // success.
            String result = apiclient.execute(apirequest);

            return result;
        }

        protected final void onPostExecute(Object result) {
            String result_str = (String) result;
            super.onPostExecute(result_str);
            progressDialog.dismiss();

            // A reply of "_TIMEOUT", an empty string or null takes the error-dialog branch;
            // anything else is kept in suggestResult.
            if (result_str != null && !result_str.equals("") && !result_str.equals("_TIMEOUT")) {
            	suggestResult = result_str;
                // The PID used in the share link is parsed from manJson, the Intent string, not
                // from the server reply.
                suggestInfo = (new Gson()).fromJson(manJson, GroupSuggestManInfoEx.class);

                // Zero or negative remainDays shows loadingDialog instead of sharing; only a
                // positive value reaches ShareHelper.
                if (selfInfo.remainDays <= 0) {
                    loadingDialog.show();
                } else {
                    // For suggestIndex 2, gender 男 and age 30 this yields 按揭保障建议方案(男 30岁).
                    String subTitle = planNames[suggestIndex] + "建议方案(" + gender + " " + age + "岁)";

                    String iconPath = BitmapUtil.getIconPath(MmsPreviewActivity.this, R.drawable.icon, "share_icon.png");

    		        ShareHelper.share(
    		        		MmsPreviewActivity.this, 
    		        		subTitle,
    		        		"http://share.insurance-app.example/Suggest_New.aspx?PID=" + suggestInfo.PID,
    		        		iconPath);

                }



            } else {
                DialogUtil.showDialog(MmsPreviewActivity.this, "提示", "保存投保建议到临时表出现错误，请检查网络！", R.drawable.error);
            }
        }

        /**
         * The dialog is built against the outer activity and cannot be cancelled by Back or an
         * outside touch, so it stays up until onPostExecute dismisses it.
         */
        public PreviewLoadTask() {
            super();
            progressDialog = new ProgressDialog(MmsPreviewActivity.this);
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("正在准备投保建议内容...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

}
