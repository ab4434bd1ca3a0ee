/*
 * Pairs each message form with an integer code; a static map built once from values() turns a code
 * back into its constant, so forValue(0) gives Message and any other code gives null.
 */
package fenroNix.Net.Chat;

import java.util.HashMap;

/**
 * The form in which a pending chat message is sent.
 */
public enum MessageFormat {
	Message(0);

	private static final HashMap<Integer, MessageFormat> mappings = new HashMap<Integer, MessageFormat>();

	static {
		for (MessageFormat item : values()) {
			mappings.put(item.intValue, item);
		}
	}

	private final int intValue;

	MessageFormat(int value) {
		intValue = value;
	}

	public int getValue() {
		return intValue;
	}

	public static MessageFormat forValue(int value) {
		return mappings.get(value);
	}
}
