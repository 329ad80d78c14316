/*
 * Builds a plain-text crash report from an exception and uploads it through ApiClient with the
 * same request type, 14, as CrashReportSender. Each report refills the shared static deviceInfo
 * map with the app's version name and code and every field of android.os.Build, read by
 * reflection. It writes those as key=value lines, then appends the stack traces of the exception
 * and of each cause.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.Log;

import com.jaldato.bdv8.im.manager.LoginPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class CrashReporter {
    private static final String logTag = CrashReporter.class.getSimpleName();
    
    // 用来存储设备信息
    private static Map<String, String> deviceInfo = new HashMap<String, String>();

    public static void reportCrash(Context context, Exception ex) {
        if (ex == null) {
            return;
        }
        // The map is static and shared by all calls, so clearing it first keeps an earlier
        // report's entries out.
        deviceInfo.clear();
        StringBuilder sb = new StringBuilder();
        
        collectDeviceInfo(context);

        Iterator<Entry<String, String>> iter = deviceInfo.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the Caused by chain, and the loop below appends each
        // cause's trace again after it.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String stringTrace = writer.toString();
        sb.append(stringTrace);

        // 发送错误报告
        ApiClient api = new ApiClient(context);
        String imei = LoginPreferences.getInstance(context).getConfig().getUsername();
        String result = api.call(SoapRequest.build(14, imei, sb.toString()));
        
        // Only the answer "0" counts as success; anything else, including null, logs a failure,
        // and nothing is retried.
        if(result != null && result.equals("0")) {
            // 上传成功。
            Log.i("", "report crash info successfully!");
        } else {
            // 上传失败。
            Log.e("", "report crash info failed!");
        }
    }

    /**
     * 收集设备参数信息
     * @param ctx
     */
    private static void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // If the package can't be found, the error is logged and the version keys are left
            // out.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (NameNotFoundException e) {
            Log.e(logTag, "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build's fields are static, hence get(null); a null value makes toString throw,
                // and that field is skipped with an error log.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(logTag, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(logTag, "an error occured when collect crash info", e);
            }
        }
    }
}
