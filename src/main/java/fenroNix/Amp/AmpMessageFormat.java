package fenroNix.Amp;

/**
 * Format strings for one Amp record: the fields, written with %s, separated by
 * MessageDelimiterType.MessageInnerTagSeperatortwString.
 */
public final class AmpMessageFormat {

    private AmpMessageFormat() {
    }

    /**
     * A String.format pattern for fieldCount fields: fieldCount times %s, joined by the separator.
     * Zero or less gives an empty pattern.
     */
    public static String GetMessageFormat(int fieldCount) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fieldCount; i++) {
            if (i > 0) {
                sb.append(MessageDelimiterType.MessageInnerTagSeperatortwString);
            }
            sb.append("%s");
        }
        return sb.toString();
    }
}
