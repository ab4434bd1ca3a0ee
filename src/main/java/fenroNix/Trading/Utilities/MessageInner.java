package fenroNix.Trading.Utilities;

import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.EnumHelper;

import java.util.HashMap;

/**
 * Reads "key=value" pairs packed inside one message field, separated by the inner tag separator.
 */
public final class MessageInner {
	/**
	 * The pairs whose key (a number or a name) is a constant of the enum; null when there are none.
	 */
	public static <E extends Enum<E>> HashMap<E, String> CreateMessageInner(String text, Class<E> keyType) {
		HashMap<E, String> values = new HashMap<E, String>();
		for (String pair : text.split(MessageDelimiterType.MessageInnerTagSeperatorString)) {
			int split = pair.indexOf('=');
			if (split > 0) {
				E key = EnumHelper.GetEnum(pair.substring(0, split), keyType);
				if (key != null) {
					values.put(key, pair.substring(split + 1));
				}
			}
		}
		return values.isEmpty() ? null : values;
	}
}
