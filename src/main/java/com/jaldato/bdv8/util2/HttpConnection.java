/*
 * Wraps an HttpURLConnection set up for both input and output with caching off. It also holds a
 * connected flag that only the ServiceConnection binding callbacks change; connect() and
 * disconnect() never touch that flag.
 */
package com.jaldato.bdv8.util2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpConnection implements ServiceConnection {
    private HttpURLConnection connectio;
    private boolean connected = false;

    public HttpConnection(String url) throws IOException {
        // The cast requires an http or https URL. openConnection only creates the object, and
        // nothing goes over the network until connect().
        this.connectio = (HttpURLConnection) new URL(url).openConnection();

        this.connectio.setUseCaches(false);
        this.connectio.setDoOutput(true);
        this.connectio.setDoInput(true);
        this.connectio.setConnectTimeout(3000);
    }

    public final void connect() throws IOException {
        this.connectio.connect();
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void disconnect() throws IOException {
        this.connectio.disconnect();
    }

    /**
     * Replaces the 3000 ms default; it has to run before connect() to take effect.
     */
    public final void setConnectTimeout(int timeout) {
        connectio.setConnectTimeout(timeout);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.connected = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.connected = false;
    }
}
