/*
 * ACRA report sender that, on a crash, stops the app's five IM and sync services. It writes each
 * report field into one JSON object keyed by field name and uploads it through ApiClient, logging
 * success only when the service answers "0".
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.im.service.AndroidContacterSyncService;
import com.jaldato.im.service.IMChatService;
import com.jaldato.im.service.IMContactService;
import com.jaldato.im.service.IMSystemMsgService;
import com.jaldato.im.service.ReConnectService;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportSender implements ReportSender {
    private final String logTag = CrashReportSender.class.getSimpleName();
    private Context context;
    
    public CrashReportSender(Context context) {
        this.context = context;
    }

    @Override
    public final void send(CrashReportData errorContent) {
        // 停止服务。
        Intent intentContact = new Intent(context, IMContactService.class);
        context.stopService(intentContact);
        Intent intentChat = new Intent(context, IMChatService.class);
        context.stopService(intentChat);
        Intent intentReconnect = new Intent(context, ReConnectService.class);
        context.stopService(intentReconnect);
        Intent intentSystemMsg = new Intent(context, IMSystemMsgService.class);
        context.stopService(intentSystemMsg);
        Intent intentContacterSync = new Intent(context, AndroidContacterSyncService.class);
        context.stopService(intentContacterSync);
        
        // If put throws JSONException, errMsg stays empty and an empty report is still uploaded.
        JSONObject json = new JSONObject();
        String errMsg = "";
        try {
            Iterator<Entry<ReportField, String>> iter = errorContent.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                ReportField  key = (ReportField) entry.getKey();
                String value = (String) entry.getValue();
                json.put(key.name(), value);
            }
            errMsg = json.toString();
            
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        Log.d(logTag, errMsg);

        // JSON escaping turns a stack trace's newline and tab into the literal text \n\t; this
        // turns each into a CRLF line break, so "at a\n\tat b" becomes two lines.
        errMsg = errMsg.replace("\\n\\t", "\r\n");
        
        ApiClient api = new ApiClient(context);
        // The username from the login config is sent as the sender identifier, held in imei.
        String imei = LoginPreferences.getInstance(context).getConfig().getUsername();
        String result = api.call(SoapRequest.build(14, imei, errMsg));
        
        if(result != null && result.equals("0")) {
            // 上传成功。
            Log.i(logTag, "report crash info successfully!");
        } else {
            // 上传失败。
            Log.e(logTag, "report crash info failed!");
        }
    }
}
