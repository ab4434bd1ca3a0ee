package org.ksoap2;

/**
 * Stand-in for the ksoap2 SOAP client library (not available here): only the members this
 * project calls. A SOAP 1.1 envelope: what is sent and what came back.
 */
public class SoapEnvelope {
	public static final int VER11 = 110;

	public final int version;
	/** The first element inside the reply's Body. */
	public Object bodyIn;
	/** The object to send inside the request's Body. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
