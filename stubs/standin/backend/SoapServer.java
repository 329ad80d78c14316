// The stand-in backend's SOAP 1.1 service: dispatches on the Body's first element to a handler by method name and answers its text escaped in METHODResult (never a fault).
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SoapServer {

	/** One SOAP method: parameters by element name -> result text ("" is answered as xsi:nil). */
	public interface Method {
		String call(Map<String, String> params) throws Exception;
	}

	public static final String PATH = "/WEBSERVICE/SERVICE.ASMX";
	public static final String NAMESPACE = "http://tempuri.org/";

	private final Map<String, Method> methods = new ConcurrentHashMap<>();
	private HttpServer http;

	/** Adds (or replaces) the handler of a method. */
	public void handle(String name, Method method) {
		methods.put(name, method);
	}

	void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(PATH, this::exchange);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		byte[] answer;
		try (InputStream in = ex.getRequestBody()) {
			byte[] body = in.readAllBytes();
			// Any request other than POST gets a fixed HTML placeholder here, while an ASP.NET
			// ASMX endpoint answers a GET with its generated service help page.
			answer = "POST".equals(ex.getRequestMethod()) ? answer(body).getBytes(StandardCharsets.UTF_8)
					: "<html><body>SERVICE</body></html>".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, answer.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(answer);
		}
	}

	/** Parses the envelope, calls the method and wraps its result. */
	String answer(byte[] envelope) {
		String name = "Unknown";
		String result = "";
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(envelope));
			Element call = firstElement(doc.getElementsByTagNameNS("*", "Body").item(0));
			name = call.getLocalName();
			Map<String, String> params = new LinkedHashMap<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			Method m = methods.get(name);
			// Here a method with no handler, like one whose handler throws, gets an empty xsi:nil
			// result with HTTP 200. An ASP.NET ASMX service instead answers an unrecognised method
			// or an unhandled exception with a soap:Fault and HTTP 500.
			if (m == null) {
				System.err.println("[standin soap] no handler for " + name + " " + params);
			} else {
				result = m.call(params);
			}
		} catch (Exception e) {
			System.err.println("[standin soap] " + name + " failed: " + e);
			result = "";
		}
		String value = result == null || result.isEmpty() ? "<" + name + "Result xsi:nil=\"true\"/>"
				: "<" + name + "Result>" + esc(result) + "</" + name + "Result>";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><" + name + "Response xmlns=\""
				+ NAMESPACE + "\">" + value + "</" + name + "Response></soap:Body></soap:Envelope>";
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty Body");
	}

	public static String esc(String s) {
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '&': b.append("&amp;"); break;
			case '"': b.append("&quot;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	/** A .NET-DataSet-like document: NewDataSet with one rowName element per row, children in the order of keys. */
	public static String dataSet(String rowName, List<? extends Map<String, String>> rows, String... keys) {
		StringBuilder b = new StringBuilder("<NewDataSet>");
		for (Map<String, String> row : rows) {
			b.append('<').append(rowName).append('>');
			for (String k : keys) {
				String v = row.get(k);
				b.append('<').append(k).append('>').append(esc(v == null ? "" : v)).append("</").append(k).append('>');
			}
			b.append("</").append(rowName).append('>');
		}
		return b.append("</NewDataSet>").toString();
	}
}
