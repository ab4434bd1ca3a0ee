package org.ksoap2.serialization;

/**
 * Stand-in for the ksoap2 SOAP client library (not available here): the name and value of one
 * property of a SoapObject.
 */
public class PropertyInfo {
	private String name;
	private Object value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
