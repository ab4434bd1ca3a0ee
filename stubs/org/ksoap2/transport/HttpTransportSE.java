/*
 * Posts the envelope and reads the reply's Body. Unlike ksoap2, it always writes a SOAP 1.1
 * envelope, whatever version the envelope was built with, and it turns leaf elements of the reply
 * into plain Strings where ksoap2 gives SoapPrimitive objects.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ksoap2 SOAP client library (not available here): posts a SOAP 1.1 envelope
 * over HTTP and reads the reply's Body into SoapObjects.
 */
public class HttpTransportSE {
	private final String url;
	public boolean debug;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(Write(envelope).getBytes(StandardCharsets.UTF_8));
			}
			int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
			}
			String reply;
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int count; (count = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, count);
				}
				reply = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
			}
			// With debug set, this stub fills only responseDump, while ksoap2 also keeps the sent
			// request in requestDump.
			if (debug) {
				responseDump = reply;
			}
			envelope.bodyIn = ReadBody(reply);
		} finally {
			connection.disconnect();
		}
	}

	private static String Write(SoapEnvelope envelope) {
		SoapObject body = (SoapObject) envelope.bodyOut;
		boolean qualified = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		xml.append('<').append(body.getName()).append(" xmlns=\"").append(Escape(body.getNamespace())).append("\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			body.getPropertyInfo(i, info);
			// Each value is written as its String.valueOf text, so a nested SoapObject is not
			// serialized as child elements, as ksoap2 would do.
			xml.append('<').append(info.getName()).append(qualified ? "" : " xmlns=\"\"").append('>')
					.append(Escape(String.valueOf(info.getValue()))).append("</").append(info.getName()).append('>');
		}
		xml.append("</").append(body.getName()).append("></soap:Body></soap:Envelope>");
		return xml.toString();
	}

	private static String Escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * The first element inside Body, as a SoapObject; null when the Body is empty.
	 */
	private static SoapObject ReadBody(String reply) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(reply));
		boolean inBody = false;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				if (inBody) {
					return (SoapObject) ReadElement(parser);
				}
				inBody = "Body".equals(parser.getName());
			}
		}
		return null;
	}

	/**
	 * Reads the element the parser stands on: its text when it has no child elements, else a
	 * SoapObject of its children.
	 */
	private static Object ReadElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		boolean hasChildren = false;
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				hasChildren = true;
				String name = parser.getName();
				element.addProperty(name, ReadElement(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return hasChildren ? element : text.toString();
	}
}
