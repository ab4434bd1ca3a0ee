/*
 * Holds the settings of one trade group, which are twenty-one fields of ids, feature switches,
 * limits and risk levels, and converts them to and from one separator-delimited record of
 * data-server text. The string constructor calls LoadFromString, which reads only the first outer
 * record and assigns each field by its position through a switch. Ints, doubles and booleans are
 * parsed with NumberHelper, and GetString writes the same twenty-one values back in that order
 * through a twenty-one-slot format. Unlike the records built on AmpObject, it has no unique id or
 * data mode, and LoadFromString is final, so a subclass cannot change the layout.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

/**
 * Trade group sent at login, with its feature flags and account limits.
 */
public class AmpGroup {

    /**
     * Set from field 0 and written first by GetString; nothing in this class keys or compares
     * groups by it.
     */
    private int privateGroupId;

    public final int getGroupId() {
        return privateGroupId;
    }

    public final void setGroupId(int value) {
        privateGroupId = value;
    }

    /**
     * Field 1, stored as raw text. GetString writes a null name as an empty field, and because
     * that field sits in the middle of the record, it reads back as an empty string, not null.
     */
    private String privateName;

    public final String getName() {
        return privateName;
    }

    public final void setName(String value) {
        privateName = value;
    }

    /**
     * Field 2, parsed with TryParseBooleanOrDefault like every switch here; the switches are
     * primitives, so a fresh group reads false for each one until it is loaded.
     */
    private boolean privateTradingEnabled;

    public final boolean getTradingEnabled() {
        return privateTradingEnabled;
    }

    public final void setTradingEnabled(boolean value) {
        privateTradingEnabled = value;
    }

    private int privateCompanyId;

    public final int getCompanyId() {
        return privateCompanyId;
    }

    public final void setCompanyId(int value) {
        privateCompanyId = value;
    }

    private boolean privateIsNewsEnabled;

    public final boolean getIsNewsEnabled() {
        return privateIsNewsEnabled;
    }

    public final void setIsNewsEnabled(boolean value) {
        privateIsNewsEnabled = value;
    }

    private boolean privateIsMailEnabled;

    public final boolean getIsMailEnabled() {
        return privateIsMailEnabled;
    }

    public final void setIsMailEnabled(boolean value) {
        privateIsMailEnabled = value;
    }

    private boolean privateIsChatEnabled;

    public final boolean getIsChatEnabled() {
        return privateIsChatEnabled;
    }

    public final void setIsChatEnabled(boolean value) {
        privateIsChatEnabled = value;
    }

    private boolean privateIsEAEnabled;

    public final boolean getIsEAEnabled() {
        return privateIsEAEnabled;
    }

    public final void setIsEAEnabled(boolean value) {
        privateIsEAEnabled = value;
    }

    private boolean privateIsTrailingStopEnabled;

    public final boolean getIsTrailingStopEnabled() {
        return privateIsTrailingStopEnabled;
    }

    public final void setIsTrailingStopEnabled(boolean value) {
        privateIsTrailingStopEnabled = value;
    }

    /**
     * Fields 9 and 10 are plain ints with no range check, so zero or negative values in the text
     * are kept as sent.
     */
    private int privateInstrumentLimit;

    public final int getInstrumentLimit() {
        return privateInstrumentLimit;
    }

    public final void setInstrumentLimit(int value) {
        privateInstrumentLimit = value;
    }

    private int privateWatchListItemLimit;

    public final int getWatchListItemLimit() {
        return privateWatchListItemLimit;
    }

    public final void setWatchListItemLimit(int value) {
        privateWatchListItemLimit = value;
    }

    /**
     * Fields 11 through 16 are doubles read with TryParseDoubleOrDefault; nothing here checks that
     * OrderQtyStep divides MaxOrderQty or that the levels stand in any order to each other.
     */
    private double privateMaxOrderQty;

    public final double getMaxOrderQty() {
        return privateMaxOrderQty;
    }

    public final void setMaxOrderQty(double value) {
        privateMaxOrderQty = value;
    }

    private double privateOrderQtyStep;

    public final double getOrderQtyStep() {
        return privateOrderQtyStep;
    }

    public final void setOrderQtyStep(double value) {
        privateOrderQtyStep = value;
    }

    private double privateMarginCallLevel;

    public final double getMarginCallLevel() {
        return privateMarginCallLevel;
    }

    public final void setMarginCallLevel(double value) {
        privateMarginCallLevel = value;
    }

    private double privateStopOutLevel;

    public final double getStopOutLevel() {
        return privateStopOutLevel;
    }

    public final void setStopOutLevel(double value) {
        privateStopOutLevel = value;
    }

    private double privateLeverageOnFProfit;

    public final double getLeverageOnFProfit() {
        return privateLeverageOnFProfit;
    }

    public final void setLeverageOnFProfit(double value) {
        privateLeverageOnFProfit = value;
    }

    private double privateRevLeverageOnFLoss;

    public final double getRevLeverageOnFLoss() {
        return privateRevLeverageOnFLoss;
    }

    public final void setRevLeverageOnFLoss(double value) {
        privateRevLeverageOnFLoss = value;
    }

    private int privateReportHistoryDaysLimit;

    public final int getReportHistoryDaysLimit() {
        return privateReportHistoryDaysLimit;
    }

    public final void setReportHistoryDaysLimit(int value) {
        privateReportHistoryDaysLimit = value;
    }

    private boolean privateSendMailReports;

    public final boolean getSendMailReports() {
        return privateSendMailReports;
    }

    public final void setSendMailReports(boolean value) {
        privateSendMailReports = value;
    }

    private boolean privateSendExecutionSMS;

    public final boolean getSendExecutionSMS() {
        return privateSendExecutionSMS;
    }

    public final void setSendExecutionSMS(boolean value) {
        privateSendExecutionSMS = value;
    }

    /**
     * Field 20, the last in the layout. If it arrives empty at the end of the text, split drops it
     * and the current value stays, which is 0 for a fresh group.
     */
    private int privateCreditRating;

    public final int getCreditRating() {
        return privateCreditRating;
    }

    public final void setCreditRating(int value) {
        privateCreditRating = value;
    }

    /**
     * Leaves every field at its Java default: 0 for the ints, 0.0 for the doubles, false for the
     * switches and null for the name.
     */
    public AmpGroup() {
    }

    /**
     * Requires non-null text, since LoadFromString calls split on it directly.
     */
    public AmpGroup(String commandReceived) {
        LoadFromString(commandReceived);
    }

    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // Index 0 exists even for empty text, because splitting an empty string returns one empty
        // element; that element then goes to GroupId.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 GroupId, 1 Name, 2 TradingEnabled, 3 CompanyId, 4 IsNewsEnabled, 5
        // IsMailEnabled, 6 IsChatEnabled, 7 IsEAEnabled, 8 IsTrailingStopEnabled, 9
        // InstrumentLimit, 10 WatchListItemLimit, 11 MaxOrderQty, 12 OrderQtyStep, 13
        // MarginCallLevel, 14 StopOutLevel, 15 LeverageOnFProfit, 16 RevLeverageOnFLoss, 17
        // ReportHistoryDaysLimit, 18 SendMailReports, 19 SendExecutionSMS, 20 CreditRating.
        for (int x = 0; x < info.length; x++) {
            // Fields beyond index 20 match no case and are ignored, so a longer record still loads
            // its first twenty-one fields.
            String inf = info[x];
            // Only the fields present are assigned. For example, a record of just three fields
            // sets GroupId, Name and TradingEnabled and leaves the other eighteen as they were.
            switch (x) {
                case 0:
                    setGroupId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    // Keeps the field text exactly, including any surrounding spaces.
                    setName(inf);
                    break;
                case 2:
                    // What counts as true here is decided by
                    // NumberHelper.TryParseBooleanOrDefault, not by
                    // AmpDataExtensions.ParseNullableBoolean, and the result can't be null.
                    setTradingEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 3:
                    setCompanyId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 4:
                    setIsNewsEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 5:
                    setIsMailEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 6:
                    setIsChatEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 7:
                    setIsEAEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 8:
                    setIsTrailingStopEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 9:
                    setInstrumentLimit(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 10:
                    setWatchListItemLimit(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 11:
                    setMaxOrderQty(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 12:
                    setOrderQtyStep(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 13:
                    setMarginCallLevel(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 14:
                    setStopOutLevel(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 15:
                    setLeverageOnFProfit(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 16:
                    setRevLeverageOnFLoss(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 17:
                    setReportHistoryDaysLimit(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 18:
                    setSendMailReports(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 19:
                    setSendExecutionSMS(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 20:
                    setCreditRating(NumberHelper.TryParseIntOrDefault(inf));
                    break;
            }
        }
    }

    /**
     * The argument list must stay equal in count to GetMessageFormat(21) and in the same order as
     * the switch cases. Adding a field means extending the switch, its layout comment, the format
     * size and this call together, or later fields shift into the wrong setters on reload.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(21), getGroupId(), AmpDataExtensions.FormatText(getName()), getTradingEnabled(), getCompanyId(), getIsNewsEnabled(), getIsMailEnabled(), getIsChatEnabled(), getIsEAEnabled(), getIsTrailingStopEnabled(), getInstrumentLimit(), getWatchListItemLimit(), getMaxOrderQty(), getOrderQtyStep(), getMarginCallLevel(), getStopOutLevel(), getLeverageOnFProfit(), getRevLeverageOnFLoss(), getReportHistoryDaysLimit(), getSendMailReports(), getSendExecutionSMS(), getCreditRating());
    }
}
