// Stand-in for kSOAP2's SoapSerializationEnvelope: writes a SOAP 1.1 request envelope and parses the response body.
package org.b.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class j {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** bodyIn: the first element of the response Body (an h), set by {@link #parse}. */
	public Object a;
	/** bodyOut: the request (an h). */
	public Object b;
	/** dotNet: the request's children take the method's namespace. */
	public boolean p;

	/** The request envelope as UTF-8 bytes. */
	public byte[] write() {
		h body = (h) b;
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
				.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"").append(ENV).append("\">")
				.append("<v:Header /><v:Body>");
		if (p) {
			sb.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append('"');
		} else {
			sb.append("<n0:").append(body.name).append(" xmlns:n0=\"").append(escape(body.namespace)).append('"');
		}
		sb.append(" id=\"o0\" c:root=\"1\">");
		for (int k = 0; k < body.a_(); k++) {
			String name = body.names.get(k);
			Object value = body.a(k);
			sb.append('<').append(name);
			if (!p) {
				sb.append(" xmlns=\"\"");
			}
			if (value == null) {
				sb.append(" i:nil=\"true\" />");
				continue;
			}
			sb.append(" i:type=\"d:").append(type(value)).append("\">").append(escape(value.toString()))
					.append("</").append(name).append('>');
		}
		sb.append(p ? "</" : "</n0:").append(body.name).append("></v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Reads a response envelope; the first element in its Body becomes {@link #a}. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		a = null;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
				while ((event = parser.next()) != XmlPullParser.START_TAG) {
					if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
						return;
					}
				}
				if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
					throw new IOException("SOAP fault: " + element(parser));
				}
				Object body = element(parser);
				a = body instanceof h ? body : new h(parser.getNamespace(), parser.getName()).b(parser.getName(), body);
				return;
			}
		}
		throw new XmlPullParserException("no SOAP Body in the response");
	}

	/**
	 * Reads the element the parser stands on: xsi:nil gives "", text gives that String, child elements give an h
	 * holding them; an element with neither gives an empty h.
	 */
	private static Object element(XmlPullParser parser) throws IOException, XmlPullParserException {
		String ns = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		h obj = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (obj == null) {
					obj = new h(ns, name);
				}
				String child = parser.getName();
				obj.b(child, element(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of the response");
			}
		}
		if (nil) {
			return "";
		}
		if (obj != null) {
			return obj;
		}
		return text.length() > 0 ? text.toString() : new h(ns, name);
	}

	private static String type(Object value) {
		if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		} else if (value instanceof Float) {
			return "float";
		} else if (value instanceof Double) {
			return "double";
		}
		return "string";
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char ch = s.charAt(k);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\r': sb.append("&#13;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
