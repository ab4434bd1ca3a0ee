package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ksoap2 SOAP client library (not available here): an XML element as named,
 * ordered properties. A property is a nested SoapObject or, for an element holding only text,
 * its text.
 */
public class SoapObject {
	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.setName(name);
		info.setValue(value);
		properties.add(info);
		return this;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/**
	 * The first property of that name; a missing one throws, as it does for the real library.
	 */
	public Object getProperty(String name) {
		for (PropertyInfo info : properties) {
			if (info.getName().equals(name)) {
				return info.getValue();
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public String getPropertyAsString(int index) {
		return String.valueOf(getProperty(index));
	}

	public String getPropertyAsString(String name) {
		return String.valueOf(getProperty(name));
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		PropertyInfo property = properties.get(index);
		info.setName(property.getName());
		info.setValue(property.getValue());
	}
}
