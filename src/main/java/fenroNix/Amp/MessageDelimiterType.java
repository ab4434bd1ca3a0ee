package fenroNix.Amp;

/**
 * Control characters that frame and separate Amp data. A message is MessageStartString, its
 * length, MessageTagSeperatorString, the tags (each preceded by MessageTagSeperatorString) and
 * MessageEndString; a tag may be split further at MessageInnerTagSeperatorString, which also
 * separates the fields of a price line. Amp object strings carried in tag values separate the
 * fields of one record with MessageInnerTagSeperatortwString and the records of a list with
 * MessageInnerTagSeperatorthrString. All six differ, and each is a single character that
 * String.split reads literally.
 */
public final class MessageDelimiterType {
    public static final String MessageStartString = "\u0001";
    public static final String MessageEndString = "\u0002";
    public static final String MessageTagSeperatorString = "\u0003";
    public static final String MessageInnerTagSeperatorString = "\u0004";
    public static final String MessageInnerTagSeperatortwString = "\u0005";
    public static final String MessageInnerTagSeperatorthrString = "\u0006";

    private MessageDelimiterType() {
    }
}
