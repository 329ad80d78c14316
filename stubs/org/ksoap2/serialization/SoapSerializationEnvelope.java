// Stand-in for kSOAP2's SoapSerializationEnvelope: writes a SOAP 1.1 request envelope and parses the response body.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The request's children take the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The request envelope as UTF-8 bytes. */
	public byte[] write() {
		SoapObject body = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
				.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"").append(ENV).append("\">")
				.append("<v:Header /><v:Body>");
		if (dotNet) {
			sb.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append('"');
		} else {
			sb.append("<n0:").append(body.name).append(" xmlns:n0=\"").append(escape(body.namespace)).append('"');
		}
		sb.append(" id=\"o0\" c:root=\"1\">");
		for (int k = 0; k < body.getPropertyCount(); k++) {
			String name = body.names.get(k);
			Object value = body.getProperty(k);
			sb.append('<').append(name);
			if (!dotNet) {
				sb.append(" xmlns=\"\"");
			}
			if (value == null) {
				sb.append(" i:nil=\"true\" />");
				continue;
			}
			sb.append(" i:type=\"d:").append(type(value)).append("\">").append(escape(value.toString()))
					.append("</").append(name).append('>');
		}
		sb.append(dotNet ? "</" : "</n0:").append(body.name).append("></v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Reads a response envelope; the first element in its Body becomes {@link #bodyIn}. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		bodyIn = null;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
				while ((event = parser.next()) != XmlPullParser.START_TAG) {
					if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
						return;
					}
				}
				// A fault is thrown here as an IOException; kSOAP2 instead puts a SoapFault into
				// bodyIn and leaves the call to return normally.
				if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
					throw new IOException("SOAP fault: " + element(parser));
				}
				Object body = element(parser);
				bodyIn = body instanceof SoapObject ? body : new SoapObject(parser.getNamespace(), parser.getName()).addProperty(parser.getName(), body);
				return;
			}
		}
		throw new XmlPullParserException("no SOAP Body in the response");
	}

	/**
	 * Reads the element the parser stands on: xsi:nil gives "", text gives that String, child elements give a
	 * SoapObject holding them; an element with neither gives an empty SoapObject.
	 */
	private static Object element(XmlPullParser parser) throws IOException, XmlPullParserException {
		// A text element comes back as a plain String here, where kSOAP2 gives a SoapPrimitive.
		String ns = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject obj = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (obj == null) {
					obj = new SoapObject(ns, name);
				}
				String child = parser.getName();
				obj.addProperty(child, element(parser));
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
		return text.length() > 0 ? text.toString() : new SoapObject(ns, name);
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
