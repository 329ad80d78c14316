// Stand-in for kSOAP2's SoapObject: a named SOAP element (namespace, name) holding its child values in order.
package org.b.a;

import java.util.ArrayList;

public class h {
	final String namespace;
	final String name;
	final ArrayList<String> names = new ArrayList<String>();
	final ArrayList<Object> values = new ArrayList<Object>();

	public h(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a child value under the given name (addProperty). */
	public h b(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** The child value at index (getProperty): a String for a text element, an h for a nested one. */
	public Object a(int index) {
		return values.get(index);
	}

	/** Number of child values (getPropertyCount). */
	public int a_() {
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
