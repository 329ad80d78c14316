// Stand-in for kSOAP2's SoapObject: a named SOAP element (namespace, name) holding its child values in order.
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * Children are reached by index only here; kSOAP2's SoapObject also finds them by name and keeps
 * attributes.
 */
public class SoapObject {
	final String namespace;
	final String name;
	final ArrayList<String> names = new ArrayList<String>();
	final ArrayList<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a child value under the given name. */
	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** The child value at index: a String for a text element, a SoapObject for a nested one. */
	public Object getProperty(int index) {
		return values.get(index);
	}

	/** Number of child values. */
	public int getPropertyCount() {
		return values.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
