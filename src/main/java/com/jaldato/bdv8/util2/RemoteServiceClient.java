/*
 * Sends ksoap2 web-service calls over HTTP with a connect timeout, keeping the connection it opens
 * so callers can connect or disconnect it themselves.
 */
package com.jaldato.bdv8.util2;

import android.content.ServiceConnection;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;

/**
 * Webservice远程调用Client
 * 
 * 
 */
public final class RemoteServiceClient extends HttpTransportSE {

    /**
     * httpconnection
     */
    private HttpConnection connection;

    /**
     * @param name
     * @param timeout
     */
    public RemoteServiceClient(String name, int timeout) {
        super(name);
        // timeout is the field inherited from the ksoap2 transport and is applied to each
        // connection opened below.
        this.timeout = timeout;
    }

    protected final ServiceConnection getServiceConnection(String url) throws IOException {
        // Only the latest connection is kept; connect and disconnect act on it and do nothing
        // before the first call.
        connection = new HttpConnection(url);
        connection.setConnectTimeout(timeout);
        return connection;
    }

    public final void disconnect() {
        try {
            if (connection != null && connection.isConnected()) connection.disconnect();
        } catch (IOException e) {
            // IO errors are printed, not thrown, in both connect and disconnect.
            e.printStackTrace();
        }
    }

    public final void connect() {
        try {
            if (connection != null && !connection.isConnected()) connection.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
