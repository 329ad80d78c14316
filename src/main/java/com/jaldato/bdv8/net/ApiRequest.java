/*
 * Builds a named server call. create reads an integer selector from args[0], picks the action name
 * for it and copies the remaining arguments by position into the parameter keys fixed for that
 * action. CrashReporter, for one, hands the result to ServerClient.sendRequest. An unknown
 * selector leaves an empty action and no parameters.
 */
package com.jaldato.bdv8.net;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ApiRequest
{
	private String action = "";
	
	/**
	 * Insertion-ordered, so parameters keep the order in which create puts them.
	 */
	private LinkedHashMap<String, Object> params = null;
	
	public ApiRequest()
	{
		this.action = "";
		this.params = new LinkedHashMap<String, Object>();
	}
	
	public final String getAction()
	{
		return this.action;
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made by the caller alter this request.
	 */
	public final HashMap<String, Object> getParams()
	{
		return this.params;
	}

	/**
	 * args must start with an Integer and hold at least as many values as the chosen case reads.
	 * Too few throws ArrayIndexOutOfBoundsException, a non-Integer first value throws
	 * ClassCastException, a null one throws NullPointerException on unboxing, and extra values are
	 * ignored. Values are stored as given, with no conversion or null check.
	 */
	public static ApiRequest create(Object ...args)
	{
		ApiRequest request = new ApiRequest();
		int typeIndex = (Integer)args[0];
		
		switch (typeIndex)
		{
			//注册用户
			case 0:
				request.action = "RegisterUser";
				request.params.put("userInfoJson", args[1]);
				break;
			//获取用户信息
			case 1:
				request.action = "GetUserInfo";
				request.params.put("userAccount", args[1]);
				break;
			//更新用户信息
			case 2:
				request.action = "UpdateUserInfo";
				request.params.put("userInfoJson", args[1]);
				break;
			//保存用户认证信息
			case 3:
				request.action = "ProcessAuthenticating";
				request.params.put("userAccount", args[1]);
				request.params.put("name", args[2]);
				request.params.put("mobile", args[3]);
				break;
			//检查用户是否存在
			case 4:
				request.action = "IsExistUser";
				request.params.put("userAccount", args[1]);
				break;
			//用户支付
			case 5:
				// Reads nine values, args[1] to args[9]; selector 22 uses this same layout under
				// another action name.
				request.action = "UserPay";
				request.params.put("fromUID", args[1]);
				request.params.put("toName", args[2]);
				request.params.put("toMobile", args[3]);
				request.params.put("transactCode", args[4]);
				request.params.put("payment", args[5]);
				request.params.put("payByChannel", args[6]);
				request.params.put("comment", args[7]);
				request.params.put("comment1", args[8]);
				request.params.put("payType", args[9]);
				break;
			//获取积分记录
			case 6:
				request.action = "GetScoreRecord";
				request.params.put("userId", args[1]);
				break;
			//获取用户支付记录
			case 7:
				request.action = "GetUserPayRecord";
				request.params.put("userId", args[1]);
				request.params.put("isPayForOther", args[2]);
				break;
			//根据IMIS码查找用户
			case 8:
				request.action = "LookforUserAndPwd";
				request.params.put("imis", args[1]);
				break;
			//找回密码
			case 9:
				request.action = "ForgotPassord";
				request.params.put("userAccount", args[1]);
				request.params.put("mobile", args[2]);
				break;
			//查询数据库是否需要更新
			case 10:
				request.action = "IsNeedSyncDb";
				request.params.put("curDbVersion", args[1]);				
				break;
			//获取数据库同步内容
			case 11:
				request.action = "GetDbSyncContent";
				request.params.put("curDbVersion", args[1]);				
				break;
			//获取系统消息
			case 12:
				request.action = "GetSysMessage";
				request.params.put("type", args[1]);
				break;
			//根据手机号找到所使用的账号
			case 13:
				request.action = "FindUserAccountByMobile";
				request.params.put("mobile", args[1]);
				break;
			//发送崩溃信息
			case 14:
				request.action = "sendCrashInfo";
				request.params.put("user", args[1]);
				request.params.put("crashInfoJson", args[2]);
				break;
			//用户反馈信息
			case 15:
				request.action = "userFeedback";
				request.params.put("userID", args[1]);
				request.params.put("content", args[2]);
				break;
			//保存建议内容
			case 16:
				request.action = "saveSuggestContent";
				request.params.put("suggestCode", args[1]);
				request.params.put("content", args[2]);
				break;
			//查询是否存在相同资格证书编号
			case 17:
				request.action = "IsOtherHasSameQualificationCard";
				request.params.put("userAccount", args[1]);
				request.params.put("qualificationNum", args[2]);
				break;
			//上传离线文件
			case 18:
				// Four values after the selector: sender, receiver, file name and data, in that
				// order.
				request.action = "uploadOfflineFile";
				request.params.put("from", args[1]);
				request.params.put("to", args[2]);
				request.params.put("filename", args[3]);
				request.params.put("data", args[4]);
				break;
			//请求删除离线文件
			case 19:
				request.action = "deleteOfflineFile";
				request.params.put("from", args[1]);
				request.params.put("filename", args[2]);
				break;
			//获取保险资讯列表
			case 20:
				request.action = "GetInsuranceNews";
				request.params.put("pageNum", args[1]);
				request.params.put("pageSize", args[2]);
				request.params.put("status", args[3]);
				break;
			//用户行为统计
			case 21:
				request.action = "UserHabitStatistics";
				request.params.put("uid", args[1]);
				request.params.put("modelId", args[2]);
				request.params.put("useCnt", args[3]);
				request.params.put("lastUseTime", args[4]);
				request.params.put("createTime", args[5]);
				break;
			// Same parameter layout as selector 5, sent as a failed-order upload.
			case 22:
				request.action = "uploadFailedOrder";
				request.params.put("fromUID", args[1]);
				request.params.put("toName", args[2]);
				request.params.put("toMobile", args[3]);
				request.params.put("transactCode", args[4]);
				request.params.put("payment", args[5]);
				request.params.put("payByChannel", args[6]);
				request.params.put("comment", args[7]);
				request.params.put("comment1", args[8]);
				request.params.put("payType", args[9]);
				break;
			// Reads nothing beyond the selector, so params stays empty.
			case 23:				
				request.action = "GetLatestAppVersion";
			    break;
			case 24:
				request.action = "UploadWnzhData";
				request.params.put("wnzhDataJson", args[1]);	
				break;
			//获取视频列表
			case 25:
				request.action = "GetBdVideos";
				request.params.put("pageNum", args[1]);
				request.params.put("pageSize", args[2]);
				break;
			//拉取用户已分享的记录
			case 26:				
				request.action = "GetShareVideoRecords";
				request.params.put("uid", args[1]);
				break;
			//上传视频分享记录
			case 27:	
				request.action = "ShareVideoRecord";
				request.params.put("uid", args[1]);
				request.params.put("vid", args[2]);
				request.params.put("shareToJson", args[3]);
				request.params.put("desc", args[4]);
				request.params.put("sendChannel", args[5]);
				break;
			// Reads only uid, like selector 26, but under a different action.
			case 28:
				request.action = "GetShareVideoDetail";
				request.params.put("uid", args[1]);
				break;
			//上传用户行为信息
			case 29:				
				request.action = "UploadUserHabit";
				request.params.put("jsonHabitList", args[1]);
				break;
			//上传建议书和保单
			case 30:
				request.action = "Plan_Suggest_Product_Data_Upload";
				request.params.put("jsondata_content", args[1]);
				request.params.put("jsondata_product", args[2]);
				break;
			//根据UID获取建议书或保单
			case 31:
				request.action = "Plan_Product_Data_DownLst";
				request.params.put("UID", args[1]);
				request.params.put("selectCondition", args[2]);
				request.params.put("pageNumber", args[3]);
				break;
			// The single value after the selector is sent as pid.
			case 32:	
				request.action = "Plan_Product_Data_Del";
				request.params.put("pid", args[1]);
				break;
			case 33:	
				request.action = "OnlineSales_GetUserPower";
				request.params.put("uid", args[1]);				
				break;
			case 34:
				request.action = "User_LoadLatestMsg";
				request.params.put("uid", args[1]);
				break;
			case 35:	
				request.action = "GetUserInfoByAccountList";
				request.params.put("accountList", args[1]);				
				break;
			// Selectors 36 and 37 both send uid and accesstoken and differ only in action name.
			case 36:
				request.action = "QCBX_GetNewInfo";
				request.params.put("uid", args[1]);	
				request.params.put("accesstoken", args[2]);	
			    break;
			case 37:
				request.action = "QCBX_GetPower";
				request.params.put("uid", args[1]);	
				request.params.put("accesstoken", args[2]);	
			    break;
			// Unknown selectors keep the empty action set by the constructor.
			default:
				break;
		}
		return request;
	}
}
