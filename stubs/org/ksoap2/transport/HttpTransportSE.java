// Stand-in for kSOAP2's HTTP transport (HttpTransportSE): POSTs a SOAP 1.1 envelope to one URL over HttpURLConnection.
package org.ksoap2.transport;

import android.content.ServiceConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;
	/** Connect timeout in milliseconds (no read timeout). */
	protected int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** The connection hook a subclass fills in; this transport keeps none of its own. */
	protected ServiceConnection getServiceConnection(String url) throws IOException {
		// Null here; kSOAP2 returns a ServiceConnectionSE, which is its own connection type, not
		// Android's.
		return null;
	}

	public ServiceConnection createConnection(String url) throws IOException {
		return getServiceConnection(url);
	}

	/**
	 * One call: POSTs env.bodyOut and puts the response body's first element into env.bodyIn. A connect timeout comes
	 * out as a SocketTimeoutException, a SOAP fault or an HTTP error status as an IOException.
	 */
	public void invoke(SoapSerializationEnvelope env) throws IOException, XmlPullParserException {
		// kSOAP2 names this call(soapAction, envelope); here the SOAPAction header is always sent
		// as empty quotes.
		byte[] request = env.write();
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		try {
			http.setUseCaches(false);
			http.setDoOutput(true);
			http.setDoInput(true);
			http.setConnectTimeout(timeout);
			http.setRequestMethod("POST");
			http.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			http.setRequestProperty("SOAPAction", "\"\"");
			http.setFixedLengthStreamingMode(request.length);
			OutputStream out = http.getOutputStream();
			out.write(request);
			out.close();
			int status = http.getResponseCode();
			if (status >= 400) {
				InputStream err = http.getErrorStream();
				if (err != null) {
					env.parse(err);
				}
				throw new IOException("HTTP " + status);
			}
			InputStream in = http.getInputStream();
			try {
				env.parse(in);
			} finally {
				in.close();
			}
		} finally {
			http.disconnect();
		}
	}
}
