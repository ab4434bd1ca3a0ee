/*
 * Holds one approval request and converts it to and from the Amp record form. LoadFromString
 * splits the first outer record by the inner separator and assigns the ten fields by position. It
 * parses numbers and flags through NumberHelper and the request time through AmpDateFormatter.
 * GetString writes the same ten fields back in that order. AmpApprovalRequests builds one instance
 * per outer record and reads getApprovalRequestId() as the key when it puts the instance, so
 * changing the id afterwards does not move the map entry.
 */
package fenroNix.Amp.Approval;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * A request waiting for approval, as the server lists it.
 * Layout: 0 ApprovalRequestId, 1 ApprovalTypeId, 2 ApprovalSubTypeId, 3 RefRequestId, 4
 * RequestedByUserId, 5 RequestedDateTime, 6 IsOpen, 7 IsRequestSentToCMS, 8 IsReadyToPost, 9
 * Remarks.
 */
public class AmpApprovalRequest {

    /**
     * Key of the request in AmpApprovalRequests; AmpFinancialApproval uses the same id as its
     * unique id, so the two records share a key.
     */
    private int privateApprovalRequestId;

    public final int getApprovalRequestId() {
        return privateApprovalRequestId;
    }

    public final void setApprovalRequestId(int value) {
        privateApprovalRequestId = value;
    }

    /**
     * ApprovalType value.
     */
    private int privateApprovalTypeId;

    public final int getApprovalTypeId() {
        return privateApprovalTypeId;
    }

    public final void setApprovalTypeId(int value) {
        privateApprovalTypeId = value;
    }

    private int privateApprovalSubTypeId;

    public final int getApprovalSubTypeId() {
        return privateApprovalSubTypeId;
    }

    public final void setApprovalSubTypeId(int value) {
        privateApprovalSubTypeId = value;
    }

    private int privateRefRequestId;

    public final int getRefRequestId() {
        return privateRefRequestId;
    }

    public final void setRefRequestId(int value) {
        privateRefRequestId = value;
    }

    private int privateRequestedByUserId;

    public final int getRequestedByUserId() {
        return privateRequestedByUserId;
    }

    public final void setRequestedByUserId(int value) {
        privateRequestedByUserId = value;
    }

    private Date privateRequestedDateTime;

    public final Date getRequestedDateTime() {
        return privateRequestedDateTime;
    }

    public final void setRequestedDateTime(Date value) {
        privateRequestedDateTime = value;
    }

    private boolean privateIsOpen;

    public final boolean getIsOpen() {
        return privateIsOpen;
    }

    public final void setIsOpen(boolean value) {
        privateIsOpen = value;
    }

    private boolean privateIsRequestSentToCMS;

    public final boolean getIsRequestSentToCMS() {
        return privateIsRequestSentToCMS;
    }

    public final void setIsRequestSentToCMS(boolean value) {
        privateIsRequestSentToCMS = value;
    }

    private boolean privateIsReadyToPost;

    public final boolean getIsReadyToPost() {
        return privateIsReadyToPost;
    }

    public final void setIsReadyToPost(boolean value) {
        privateIsReadyToPost = value;
    }

    private String privateRemarks;

    public final String getRemarks() {
        return privateRemarks;
    }

    public final void setRemarks(String value) {
        privateRemarks = value;
    }

    public AmpApprovalRequest() {
    }

    public AmpApprovalRequest(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Reads the first outer record; positions missing from it keep their values.
     */
    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is used: a string holding two records separated by
        // MessageInnerTagSeperatorthrString loads just the first. String.split treats the
        // separator as a regular expression.
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // Because String.split drops trailing empty strings, an empty Remarks at the end yields
        // nine fields, and Remarks keeps whatever it held before. On a fresh instance that is
        // null, which GetString writes as an empty field.
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        for (int j = 0; j < data.length; j++) {
            String info = data[j];
            switch (j) {
                case 0:
                    setApprovalRequestId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 1:
                    setApprovalTypeId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 2:
                    setApprovalSubTypeId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 3:
                    setRefRequestId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 4:
                    setRequestedByUserId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 5:
                    setRequestedDateTime(AmpDateFormatter.ConvertStringToDateFormat(info));
                    break;
                case 6:
                    setIsOpen(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 7:
                    setIsRequestSentToCMS(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 8:
                    setIsReadyToPost(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 9:
                    // Remarks is stored as received. Text after an inner separator inside it lands
                    // at index 10 or later, which the switch ignores, so only the part before the
                    // separator is kept.
                    setRemarks(info);
                    break;
            }
        }
    }

    /**
     * Ten %s slots, one per field in layout order. Each value is written by its toString, so the
     * int ids print as plain digits and the flags as true or false.
     */
    public final String GetString() {
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(10),
                getApprovalRequestId(), getApprovalTypeId(), getApprovalSubTypeId(), getRefRequestId(),
                getRequestedByUserId(), AmpDateFormatter.ConvertDateToAmpFormat(getRequestedDateTime()),
                getIsOpen(), getIsRequestSentToCMS(), getIsReadyToPost(), Text(getRemarks()));
    }

    /**
     * Turns a null Remarks into an empty field, so the record never contains the text null.
     */
    private static String Text(Object value) {
        return value == null ? "" : value.toString();
    }
}
