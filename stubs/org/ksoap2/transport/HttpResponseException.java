package org.ksoap2.transport;

import java.io.IOException;

/**
 * Stand-in for the ksoap2 SOAP client library (not available here): the server answered with an
 * HTTP error status.
 */
public class HttpResponseException extends IOException {
	private static final long serialVersionUID = 1L;
	private final int statusCode;

	public HttpResponseException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
