/*
 * Sends a SoapRequest as a SOAP 1.1 call and returns the first property of the reply as text, or
 * an empty string. Endpoint and namespace are read once in the constructor. Each call builds its
 * own RemoteServiceClient with thirty seconds, so calls share no connection state. Every failure,
 * including a timeout, is printed and ends as an empty result, so callers cannot tell an error
 * from an empty reply.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.util.Log;

import com.jaldato.bdv8.R;

import java.io.IOException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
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

        SoapObject obj = new SoapObject(namespace, request.getMethodName());

        Log.d(TAG + "-----", request.getMethodName());

        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            obj.addProperty(entry.getKey(), entry.getValue());
            // Each parameter value is logged through toString, so every value must be non-null.
            Log.d(TAG + "--" + entry.getKey() + "--------------->", entry.getValue().toString());
        }


        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.bodyOut = obj;
        env.dotNet = true;

        RemoteServiceClient transport = new RemoteServiceClient(endpointUrl, 30 * 1000);//30s
        try {
            // A failure here is only printed; invoke is still attempted below on the same
            // transport.
            transport.createConnection(endpointUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Object response = null;
        try {
            transport.invoke(env);
            response = env.bodyIn;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (response != null && ((SoapObject) response).getProperty(0) != null) {
            result = ((SoapObject) response).getProperty(0).toString();
        }

        Log.i(TAG, result);

        return result;
    }
}
