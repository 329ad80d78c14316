/*
 * Turns a SoapRequest into a SOAP 1.1 call against the endpoint named by the server_address
 * resource and returns the first property of the reply as a string. It uses one
 * RemoteServiceClient that lives as long as this object. Both constructors build that transport
 * and call createConnection straight away, and they only print a failure. call swallows errors and
 * returns an empty string, while callOrThrow rethrows them; both return "_TIMEOUT" on a socket
 * timeout. Unless disableAutoClose ran first, every call ends by disconnecting the transport.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.util.Log;

import com.jaldato.bdv8.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class ApiClient {
    final String TAG = ApiClient.class.getSimpleName();
    private Context context;
    private RemoteServiceClient transport;
    /**
     * When true, call and callOrThrow both disconnect the transport in their finally blocks.
     */
    private boolean autoClose = true;

    public ApiClient(Context ctx) {
        this.context = ctx;
        transport = new RemoteServiceClient(context.getString(R.string.server_address), 30 * 1000);//30s
        try {
            transport.createConnection(context.getString(R.string.server_address));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ApiClient(Context ctx, byte timeout) {
        this.context = ctx;
        transport = new RemoteServiceClient(context.getString(R.string.server_address), 30 * 60 * 1000);//30m
        try {
            transport.createConnection(context.getString(R.string.server_address));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Call this before a series of requests to keep the transport open between them; the caller
     * then has to close it with disconnect.
     */
    public final void disableAutoClose() {
        autoClose = false;
    }

    public final void connect() {
        transport.connect();
    }

    public final void disconnect() {
        transport.disconnect();
    }


    public final String call(SoapRequest request) {
        String result = "";

        SoapObject obj = new SoapObject(context.getString(R.string.namespace), request.getMethodName());

        Log.i(TAG, request.getMethodName());

        // Properties are added in the map's insertion order, each under its map key.
        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            obj.addProperty(entry.getKey(), entry.getValue());
            Log.i(TAG, "" + entry.getValue());
        }

        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.bodyOut = obj;
        // Turns on ksoap2's .NET-compatible encoding of the request.
        env.dotNet = true;

        try {
            transport.invoke(env);

            // If the reply body is not a SoapObject, this cast throws, and call turns that into an
            // empty result.
            SoapObject response = ((SoapObject) env.bodyIn);
            if (response != null && response.getPropertyCount() > 0) {
                result = response.getProperty(0).toString();
            }
        } catch (SocketTimeoutException e) {
            // This catch comes before the general one because SocketTimeoutException is an
            // IOException; the finally block still runs before the sentinel is returned.
            e.printStackTrace();
            return "_TIMEOUT";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (autoClose) {
                transport.disconnect();
            }
        }

        Log.i(TAG, "length=" + result.length());

        return result;
    }

    public final String callOrThrow(SoapRequest request) throws IOException, XmlPullParserException {
        String result = "";

        SoapObject obj = new SoapObject(context.getString(R.string.namespace), request.getMethodName());
        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            obj.addProperty(entry.getKey(), entry.getValue());
        }

        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.bodyOut = obj;
        env.dotNet = true;
        try {
            transport.invoke(env);
            SoapObject response = ((SoapObject) env.bodyIn);
            if (response != null && response.getPropertyCount() > 0) {
                result = response.getProperty(0).toString();
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return "_TIMEOUT";
        } catch (Exception e) {
            e.printStackTrace();
            // Other failures reach the caller, but a timeout still comes back as "_TIMEOUT" rather
            // than as an exception.
            throw e;
        } finally {
            if (autoClose) {
                transport.disconnect();
            }
        }

        Log.i(TAG, result);

        return result;
    }
}
