package fenroNix.Utils;

import java.lang.reflect.Method;

/**
 * Maps wire values to enum constants. The protocol enums carry their number in getValue(); an enum
 * without it counts by declaration position.
 */
public final class EnumHelper {
	public static int GetValueSafe(Enum<?> value) {
		if (value == null) {
			return 0;
		}
		try {
			Method getValue = value.getDeclaringClass().getMethod("getValue");
			return ((Number) getValue.invoke(value)).intValue();
		} catch (ReflectiveOperationException ex) {
			return value.ordinal();
		}
	}

	/**
	 * The constant whose value is given, or null when there is none.
	 */
	public static <T extends Enum<T>> T GetEnum(int value, Class<T> enumType) {
		for (T constant : enumType.getEnumConstants()) {
			if (GetValueSafe(constant) == value) {
				return constant;
			}
		}
		return null;
	}

	/**
	 * Text that is a number is read as the value, other text as the constant's name.
	 */
	public static <T extends Enum<T>> T GetEnum(String value, Class<T> enumType) {
		if (value == null) {
			return null;
		}
		String text = value.trim();
		try {
			return GetEnum(Integer.parseInt(text), enumType);
		} catch (NumberFormatException ex) {
			for (T constant : enumType.getEnumConstants()) {
				if (constant.name().equalsIgnoreCase(text)) {
					return constant;
				}
			}
			return null;
		}
	}
}
