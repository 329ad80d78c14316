/*
 * Records how often a signed-in user uses app features and sends those counts to the server. The
 * three-argument uploadUserHabit maps a module index and an item index to a menu id string, stamps
 * the record with the current time and saves it locally through DataContainer. The no-argument
 * uploadUserHabit later runs UploadHabitTask in the background, which reads every saved habit,
 * posts them as one JSON array through ApiClient and, on a "1" reply, records the upload time and
 * clears the local store. One shared instance holds the Context that both paths use.
 */
package com.jaldato.bdv8.im.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.util.ArrayList;

public class UserHabitStatistic {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static UserHabitStatistic mUserHabitStatistic = null;
	private Context mContext;
	private final String TAG = UserHabitStatistic.class.getSimpleName();
	
	private UserHabitStatistic(Context context)
	{
		mContext = context;
	}
	
	/**
	 * The first caller's context is kept for the life of the instance, and contexts passed on
	 * later calls are ignored.
	 */
	public static UserHabitStatistic getInstance(Context context) {
		if (mUserHabitStatistic == null)
			mUserHabitStatistic = new UserHabitStatistic(context);
		return mUserHabitStatistic;
	}
	
	
	/**
	 * Menu id table indexed first by main module, then by item. Rows 0 to 4 have four entries and
	 * the rest have two, so [5][1] gives Node_TLMSuggestZHBZ_SendWechatTimes while [5][2] is out
	 * of bounds.
	 */
	private static final String[][] mModuleItemIdsForStatistic = {
		{
			"Node_FLMGroup_ClickTimes",
			"Node_FLMGroup_FriendsCount",
			"Node_FLMGroup_ArticleReadTimes",
			"Node_FLMGroup_LinkClickTimes"
		},
		{
			"Node_FLMCustom_ClickTimes",
			"Node_FLMCustom_CustomerCount",
			"Node_FLMCustom_AddPlanTimes",
			"Node_FLMCustom_SendMsgTimes"
		},
		{
			"Node_SLMInsuranceProduct_ClickTimes",
			"Node_SLMInsuranceProduct_AddProductTimes",	
			"Node_SLMInsuranceProduct_SendWechatTimes",
			"Node_SLMInsuranceProduct_SendScreencutTimes"
		},
		{
			"Node_TLMFinancialCalculator_Mode1ClickTimes",
			"Node_TLMFinancialCalculator_Mode2ClickTimes",
			"Node_TLMSocialSecurityCalculator_ClickTimes",
			"Node_TLMFarmSecurityCalculator_ClickTimes"
		},
		{
			"Node_SLMGFB_ClickTimes",
			"Node_SLMGFB_ProductClickTimes",	
			"Node_SLMGFB_SeeBrokerageTimes",
			"Node_SLMGFB_TotalPremium"
		},
		{
			"Node_TLMSuggestZHBZ_ClickTimes",
			"Node_TLMSuggestZHBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestSJBZ_ClickTimes",
			"Node_TLMSuggestSJBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestAJBZ_ClickTimes",
			"Node_TLMSuggestAJBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestYWBZ_ClickTimes",
			"Node_TLMSuggestYWBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestDBBZ_ClickTimes",
			"Node_TLMSuggestDBBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestYLBZ_ClickTimes",
			"Node_TLMSuggestYLBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestYlaoBZ_ClickTimes",
			"Node_TLMSuggestYlaoBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestZCBQ_ClickTimes",
			"Node_TLMSuggestZCBQ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestZCZY_ClickTimes",
			"Node_TLMSuggestZCZY_SendWechatTimes"
		},
		{
			"Node_TLMSuggestSEBZ_ClickTimes",
			"Node_TLMSuggestSEBZ_SendWechatTimes"
		},
		{
			"Node_TLMSuggestXQDZ_ClickTimes",
			"Node_TLMSuggestXQDZ_SendWechatTimes"
		}
	};
	
	/**
	 * Saves one usage record locally and does not contact the server; timeCounter becomes the
	 * record's number. Out-of-range indices throw ArrayIndexOutOfBoundsException, which the catch
	 * below only prints, so nothing is saved.
	 */
	public void uploadUserHabit(int mainModuleId, int itemId, int timeCounter) {
		try {
			UserHabit uh = new UserHabit();
			
			// UserInfoStore is initialised with the stored context before the current user is read.
			UserInfoStore.getInstance(mContext);
			String uid = UserInfoStore.loadUserInfo().UID;
			// Without a UID no record is kept for this call, so use while signed out is not
			// counted.
			if(uid == null || uid.equals("")) return;
			
			String lastUseTime = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
			
			uh.uid = uid;
			uh.menuId = mModuleItemIdsForStatistic[mainModuleId][itemId];
			uh.number = timeCounter;
			uh.lastUseTime = lastUseTime;
			
			// Records pile up in DataContainer until a successful upload clears them.
			DataContainer.getInstance(mContext).saveUserHabit(uh);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hands the upload to AsyncTaskRunner so the network call runs on a background thread, and
	 * returns at once.
	 */
	public void uploadUserHabit() {
		UploadHabitTask ut = new UploadHabitTask();
		AsyncTaskRunner.executeTask(ut);
	}
	
	/***
	 * 上传用户使用习惯
	 *
	 */
	private final class UploadHabitTask extends AsyncTask<Void, Void, Integer>{

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected final Integer doInBackground(Void... params) {
			return uploadHabits();
		}

		@Override
		protected final void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
		}
		
		/**
		 * Always returns 0, so success shows only in the saved upload time and the cleared store.
		 */
		private Integer uploadHabits() {
			Integer integer = 0;
			
			ApiClient sc = new ApiClient(mContext);
			ArrayList<UserHabit> userHabits = DataContainer.getInstance(mContext)
					.getUserHabits();
			// With an empty store the server call is skipped.
			if(userHabits.size() > 0) {
				Gson gson =new Gson();
				String josnString = gson.toJson(userHabits);
				Log.d(TAG, "======================Habit json String :" + josnString);
				
				// The JSON array becomes the payload of a SoapRequest built with 29 and sent
				// through ApiClient.call.
				String result = sc.call(SoapRequest.build(
						Integer.valueOf(29),
						josnString));
				
				// Only the exact reply "1" counts as success; any other reply leaves the habits
				// stored for the next upload.
				if(result.equals("1"))//判定是否处理成功
				{	
					try {
						String lastUseTime = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
						// The upload time goes both to preferences under lastUpHabitTime and to
						// the in-memory config; commit writes synchronously, and this code already
						// runs in the background.
						LoginPreferences.getInstance(mContext).getPreferences().edit().putString("lastUpHabitTime", lastUseTime).commit();
						LoginPreferences.getInstance(mContext).getConfig().setLastUploadHabitTime(lastUseTime);
						// Clearing comes last, so if an earlier step throws, the habits stay
						// stored and are sent again next time.
						DataContainer.getInstance(mContext).clearUserHabits();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			return integer;
		}
	}
	
	/**
	 * Row shape turned into JSON by Gson, with field names as keys. Only uid, menuId, number and
	 * lastUseTime are filled here, so score goes out as 0 and createTime and evaluation are left
	 * out, since Gson drops null fields by default.
	 */
	public static class UserHabit {
		public String uid;
		public String menuId;
		public int score;
		public int number;
		public String createTime;
		public String evaluation;
		public String lastUseTime;
		
	}
}
