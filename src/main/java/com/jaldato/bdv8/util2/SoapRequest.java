/*
 * Maps a numeric operation index plus positional arguments onto a server method name and its named
 * parameters, which ApiClient and SoapClient then send as SOAP properties. Only build fills the
 * fields; the public constructor gives a request with an empty method name and no parameters.
 * Parameter values are stored exactly as given, with no conversion.
 */
package com.jaldato.bdv8.util2;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class SoapRequest {
    /**
     * Stays "" when build receives an index that matches no case.
     */
    private String methodName = "";
    /**
     * Insertion order is kept, and the clients add SOAP properties in this order, so the argument
     * order here is the order sent to the server.
     */
    private LinkedHashMap<String, Object> params = null;

    public SoapRequest() {
        this.methodName = "";
        this.params = new LinkedHashMap<String, Object>();
    }

    public final String getMethodName() {
        return this.methodName;
    }

    /**
     * Returns the internal map itself, typed as HashMap, so any change a caller makes alters this
     * request.
     */
    public final HashMap<String, Object> getParams() {
        return this.params;
    }

    /**
     * args[0] selects the operation, and args[1] onward fill that operation's parameters by
     * position. Arguments beyond the ones a case reads are ignored; too few throw
     * ArrayIndexOutOfBoundsException. For example, build(13, m) gives FindUserAccountByMobile with
     * mobile = m, and build(1, a, 0) gives GetUserInfo with userAccount = a.
     */
    public static SoapRequest build(Object... args) {
        SoapRequest request = new SoapRequest();

        // args[0] must be a non-null Integer; anything else fails on this unboxing cast.
        int methodIndex = (Integer) args[0];
        switch (methodIndex) {
            case 0://注册
                request.methodName = "RegisterUser";
                request.params.put("userInfoJson", args[1]);
                break;

            case 1://查看用户信息
                request.methodName = "GetUserInfo";
                request.params.put("userAccount", args[1]);
                break;

            case 2://修改用户信息
                request.methodName = "UpdateUserInfo";
                request.params.put("userInfoJson", args[1]);
                break;

            // Needs four elements: the index, then userAccount, name and mobile in that order.
            case 3://客户实名认证
                request.methodName = "ProcessAuthenticating";
                request.params.put("userAccount", args[1]);
                request.params.put("name", args[2]);
                request.params.put("mobile", args[3]);
                break;

            case 4://检测账号是否存在
                request.methodName = "IsExistUser";
                request.params.put("userAccount", args[1]);
                break;

            // Needs ten elements. With {5, u, n, m, c, p, ch, c0, c1, t}, u becomes fromUID, p
            // becomes payment and t becomes payType.
            case 5://新增付款信息
                request.methodName = "UserPay";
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

            case 6://查看用户积分记录
                request.methodName = "GetScoreRecord";
                request.params.put("userId", args[1]);
                break;

            case 7://查看用户付款记录
                request.methodName = "GetUserPayRecord";
                request.params.put("userId", args[1]);
                request.params.put("isPayForOther", args[2]);
                break;

            case 8://根据IMIS账号查找用户信息
                request.methodName = "LookforUserAndPwd";
                request.params.put("imis", args[1]);
                break;

            // Two values: userAccount, then mobile.
            case 9://忘记密码
                request.methodName = "ForgotPassord";
                request.params.put("userAccount", args[1]);
                request.params.put("mobile", args[2]);
                break;

            case 10://是否需要同步数据库
                request.methodName = "IsNeedSyncDb";
                request.params.put("curDbVersion", args[1]);
                break;

            case 11://根据数据库版本获取同步内容
                request.methodName = "GetDbSyncContent";
                request.params.put("curDbVersion", args[1]);
                break;

            case 12://获取公告信息
                request.methodName = "GetSysMessage";
                request.params.put("type", args[1]);
                break;

            case 13://查找用户
                request.methodName = "FindUserAccountByMobile";
                request.params.put("mobile", args[1]);
                break;

            case 14://上传崩溃日志
                request.methodName = "sendCrashInfo";
                request.params.put("user", args[1]);
                request.params.put("crashInfoJson", args[2]);
                break;

            // userID comes from args[1] and content from args[2].
            case 15://用户反馈
                request.methodName = "userFeedback";
                request.params.put("userID", args[1]);
                request.params.put("content", args[2]);
                break;

            case 16://保存荐办单信息
                request.methodName = "saveSuggestContent";
                request.params.put("suggestCode", args[1]);
                request.params.put("content", args[2]);
                break;

            case 17://检查其他用户是否已使用相同资格证号
                request.methodName = "IsOtherHasSameQualificationCard";
                request.params.put("userAccount", args[1]);
                request.params.put("qualificationNum", args[2]);
                break;

            // Needs five elements: from, to, filename and data follow the index.
            case 18://离线过程中上传文件信息
                request.methodName = "uploadOfflineFile";
                request.params.put("from", args[1]);
                request.params.put("to", args[2]);
                request.params.put("filename", args[3]);
                request.params.put("data", args[4]);
                break;

            case 19://离线过程中删除文件信息
                request.methodName = "deleteOfflineFile";
                request.params.put("from", args[1]);
                request.params.put("filename", args[2]);
                break;

            // pageNum, pageSize and status come from args[1] to args[3].
            case 20://获取保险资讯
                request.methodName = "GetInsuranceNews";
                request.params.put("pageNum", args[1]);
                request.params.put("pageSize", args[2]);
                request.params.put("status", args[3]);
                break;

            // Needs six elements, filled in the order uid, modelId, useCnt, lastUseTime,
            // createTime.
            case 21://用户业务模块使用数据
                request.methodName = "UserHabitStatistics";
                request.params.put("uid", args[1]);
                request.params.put("modelId", args[2]);
                request.params.put("useCnt", args[3]);
                request.params.put("lastUseTime", args[4]);
                request.params.put("createTime", args[5]);
                break;

            // Same nine keys in the same positions as case 5; only the method name differs.
            case 22://上传补单信息
                request.methodName = "uploadFailedOrder";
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

            // The only case with no parameters, so {23} on its own is enough.
            case 23://获得app最新的信息
                request.methodName = "GetLatestAppVersion";
                break;

            case 24://上传Wnzh数据
                request.methodName = "UploadWnzhData";
                request.params.put("wnzhDataJson", args[1]);
                break;

            // pageNum and pageSize come from args[1] and args[2], in that order.
            case 25://分页获取视频
                request.methodName = "GetBdVideos";
                request.params.put("pageNum", args[1]);
                request.params.put("pageSize", args[2]);
                break;

            case 26://获取分享视频记录信息
                request.methodName = "GetShareVideoRecords";
                request.params.put("uid", args[1]);
                break;

            // Needs six elements: uid, vid, shareToJson, desc and sendChannel after the index.
            case 27://分享视频记录信息
                request.methodName = "ShareVideoRecord";
                request.params.put("uid", args[1]);
                request.params.put("vid", args[2]);
                request.params.put("shareToJson", args[3]);
                request.params.put("desc", args[4]);
                request.params.put("sendChannel", args[5]);
                break;

            case 28://获取分享视频详情
                request.methodName = "GetShareVideoDetail";
                request.params.put("uid", args[1]);
                break;

            // Cases 29, 32, 33, 34 and 35 each read only args[1].
            case 29:
                request.methodName = "UploadUserHabit";
                request.params.put("jsonHabitList", args[1]);
                break;

            // Two values: args[1] is jsondata_content and args[2] is jsondata_product.
            case 30:
                request.methodName = "Plan_Suggest_Product_Data_Upload";
                request.params.put("jsondata_content", args[1]);
                request.params.put("jsondata_product", args[2]);
                break;

            // Needs four elements, filled as UID, selectCondition, pageNumber.
            case 31:
                request.methodName = "Plan_Product_Data_DownLst";
                request.params.put("UID", args[1]);
                request.params.put("selectCondition", args[2]);
                request.params.put("pageNumber", args[3]);
                break;

            case 32:
                request.methodName = "Plan_Product_Data_Del";
                request.params.put("pid", args[1]);
                break;

            case 33:
                request.methodName = "OnlineSales_GetUserPower";
                request.params.put("uid", args[1]);
                break;

            case 34:
                request.methodName = "User_LoadLatestMsg";
                request.params.put("uid", args[1]);
                break;

            case 35:
                request.methodName = "GetUserInfoByAccountList";
                request.params.put("accountList", args[1]);
                break;

        }

        // There is no default branch, so an unmatched index arrives here with an empty method name
        // and no parameters.
        return request;
    }
}
