// Stand-in for kSOAP2's SoapEnvelope: the request and response bodies of one SOAP 1.1 call.
package org.ksoap2;

public class SoapEnvelope {
	/** SOAP 1.1, the version this stand-in writes. */
	public static final int VER11 = 110;

	/** The first element of the response Body, set when a call returns. */
	public Object bodyIn;
	/** The request. */
	public Object bodyOut;

	/**
	 * The version is ignored here; kSOAP2 keeps it.
	 */
	public SoapEnvelope(int version) {
	}
}
