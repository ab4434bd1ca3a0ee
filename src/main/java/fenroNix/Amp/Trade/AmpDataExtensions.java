package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.Resource.AmpFileResource;
import fenroNix.Amp.Resource.AmpFileResourceDataMode;
import fenroNix.Amp.Resource.AmpFileResources;
import fenroNix.Utils.EnumHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Parses record lists out of data-server text and holds the small conversions the Amp record
 * classes share. Records are separated by MessageInnerTagSeperatorthrString and their fields by
 * MessageInnerTagSeperatortwString.
 */
public final class AmpDataExtensions {

    private AmpDataExtensions() {
    }

    /**
     * One map per record, keyed 1, 2, 3 ... in record order. Null or empty text gives an empty
     * collection.
     */
    public static AmpUserAccountMaps GetUserAccountsMap(String data, UserAccountMapDataMode mode) {
        return new AmpUserAccountMaps(data, mode);
    }

    /**
     * One file resource per record, keyed by its unique id.
     */
    public static AmpFileResources GetAmpFileResources(String data, AmpFileResourceDataMode mode) {
        AmpFileResources resources = new AmpFileResources();
        for (String record : SplitRecords(data)) {
            AmpFileResource resource = new AmpFileResource(record, mode);
            resources.put(resource.getUniqueId(), resource);
        }
        return resources;
    }

    /**
     * The non-empty records of the text; none for null or empty text.
     */
    public static String[] SplitRecords(String data) {
        ArrayList<String> records = new ArrayList<String>();
        if (data != null) {
            for (String record : data.split(MessageDelimiterType.MessageInnerTagSeperatorthrString)) {
                if (record.length() > 0) {
                    records.add(record);
                }
            }
        }
        return records.toArray(new String[records.size()]);
    }

    /**
     * Joins records written by GetString, so that SplitRecords gives them back.
     */
    public static String JoinRecords(Collection<String> records) {
        StringBuilder builder = new StringBuilder();
        for (String record : records) {
            if (builder.length() > 0) {
                builder.append(MessageDelimiterType.MessageInnerTagSeperatorthrString);
            }
            builder.append(record);
        }
        return builder.toString();
    }

    /**
     * A date in the Amp format, or an empty field for null (which reads back as null).
     */
    public static String FormatDate(Date value) {
        return value == null ? "" : AmpDateFormatter.ConvertDateToAmpFormat(value);
    }

    /**
     * The value's text, or an empty field for null.
     */
    public static String FormatText(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Null for an empty or missing field, otherwise true for "true" or "1".
     */
    public static Boolean ParseNullableBoolean(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String text = value.trim();
        return Boolean.valueOf(text.equalsIgnoreCase("true") || text.equals("1"));
    }

    /**
     * Null for an empty, missing or non-numeric field.
     */
    public static Integer ParseNullableInt(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * The constants whose (non-zero) value bits are all set in flags. For example, 5 gives the
     * constants valued 1 and 4.
     */
    public static <T extends Enum<T>> EnumSet<T> GetFlags(int flags, Class<T> enumType) {
        EnumSet<T> set = EnumSet.noneOf(enumType);
        for (T item : enumType.getEnumConstants()) {
            int value = EnumHelper.GetValueSafe(item);
            if (value != 0 && (flags & value) == value) {
                set.add(item);
            }
        }
        return set;
    }

    /**
     * The OR of the values of the set's constants; 0 for null or empty.
     */
    public static <T extends Enum<T>> int GetFlagsValue(EnumSet<T> set) {
        int flags = 0;
        if (set != null) {
            for (T item : set) {
                flags |= EnumHelper.GetValueSafe(item);
            }
        }
        return flags;
    }
}
