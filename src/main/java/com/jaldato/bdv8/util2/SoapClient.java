package com.jaldato.bdv8.util2;

import android.content.Context;
import android.util.Log;

import com.jaldato.bdv8.R;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class SoapClient {
    private final String TAG = ApiClient.class.getSimpleName();

    private final String endpointUrl;
    private final String namespace;

    /**
     * The endpoint and namespace come from the server_address and namespace settings.
     */
    public SoapClient(Context context) {
        endpointUrl = context.getString(R.string.server_address);
        namespace = context.getString(R.string.namespace);
    }

    public final String call(SoapRequest request) {
        String result = "";

        org.b.a.h obj = new org.b.a.h(namespace, request.getMethodName());

        Log.d(TAG + "-----", request.getMethodName());

        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            obj.b(entry.getKey(), entry.getValue());
            Log.d(TAG + "--" + entry.getKey() + "--------------->", entry.getValue().toString());
        }


        org.b.a.j env = new org.b.a.j();
        env.b = obj;
        env.p = true;

        env.b = obj;
        RemoteServiceClient transport = new RemoteServiceClient(endpointUrl, 30 * 1000);//30s
        try {
            transport.createConnection(endpointUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Object response = null;
        try {
            transport.invoke(env);
            response = env.a;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (response != null && ((org.b.a.h) response).a(0) != null) {
            result = ((org.b.a.h) response).a(0).toString();
        }

        Log.i(TAG, result);

        return result;
    }
}
