/*
 * Parses and rebuilds the user record of a login reply, a fixed-position list of sixteen fields.
 * LoadFromString splits the text into records and keeps only the first. It splits that record into
 * fields and routes each position through a switch to its setter with the matching parser.
 * GetString passes all sixteen getters back to a format in the same order. Each field is a plain
 * value with a getter and setter, so a load overwrites only the positions present and leaves the
 * rest as they were.
 */
package fenroNix.Amp.Login;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * The logged-in user as the login reply describes it, with the ports of the servers to use.
 * Layout: 0 UserId, 1 UserTypeId, 2 AppModeId, 3 UserEnabled, 4 CanChangePassword, 5 DdeEnabled,
 * 6 ExpiryDate, 7 SecondLevelPassword, 8 CurrencyId, 9 LastRefId, 10 NewRefId, 11 ForceLogoutRefId,
 * 12 ForceLogoutLoadServerId, 13 TradePubPort, 14 MarketdepthPort, 15 HdServerPort.
 */
public class AmpUserInfo {

    private int privateUserId;

    public final int getUserId() {
        return privateUserId;
    }

    public final void setUserId(int value) {
        privateUserId = value;
    }

    private int privateUserTypeId;

    public final int getUserTypeId() {
        return privateUserTypeId;
    }

    public final void setUserTypeId(int value) {
        privateUserTypeId = value;
    }

    private int privateAppModeId;

    public final int getAppModeId() {
        return privateAppModeId;
    }

    public final void setAppModeId(int value) {
        privateAppModeId = value;
    }

    private boolean privateUserEnabled;

    public final boolean getUserEnabled() {
        return privateUserEnabled;
    }

    public final void setUserEnabled(boolean value) {
        privateUserEnabled = value;
    }

    private boolean privateCanChangePassword;

    public final boolean getCanChangePassword() {
        return privateCanChangePassword;
    }

    public final void setCanChangePassword(boolean value) {
        privateCanChangePassword = value;
    }

    private boolean privateDdeEnabled;

    public final boolean getDdeEnabled() {
        return privateDdeEnabled;
    }

    public final void setDdeEnabled(boolean value) {
        privateDdeEnabled = value;
    }

    /**
     * Converted with AmpDateFormatter in both directions: ConvertStringToDateFormat on load and
     * ConvertDateToAmpFormat in GetString.
     */
    private Date privateExpiryDate;

    public final Date getExpiryDate() {
        return privateExpiryDate;
    }

    public final void setExpiryDate(Date value) {
        privateExpiryDate = value;
    }

    /**
     * Stays null until loaded or set; GetString then writes it as empty text.
     */
    private String privateSecondLevelPassword;

    public final String getSecondLevelPassword() {
        return privateSecondLevelPassword;
    }

    public final void setSecondLevelPassword(String value) {
        privateSecondLevelPassword = value;
    }

    private int privateCurrencyId;

    public final int getCurrencyId() {
        return privateCurrencyId;
    }

    public final void setCurrencyId(int value) {
        privateCurrencyId = value;
    }

    private int privateLastRefId;

    public final int getLastRefId() {
        return privateLastRefId;
    }

    public final void setLastRefId(int value) {
        privateLastRefId = value;
    }

    /**
     * Reference id of this session; the connection reports it as its reference id.
     */
    private int privateNewRefId;

    public final int getNewRefId() {
        return privateNewRefId;
    }

    public final void setNewRefId(int value) {
        privateNewRefId = value;
    }

    private int privateForceLogoutRefId;

    public final int getForceLogoutRefId() {
        return privateForceLogoutRefId;
    }

    public final void setForceLogoutRefId(int value) {
        privateForceLogoutRefId = value;
    }

    private int privateForceLogoutLoadServerId;

    public final int getForceLogoutLoadServerId() {
        return privateForceLogoutLoadServerId;
    }

    public final void setForceLogoutLoadServerId(int value) {
        privateForceLogoutLoadServerId = value;
    }

    /**
     * Port of the dealing server.
     */
    private short privateTradePubPort;

    public final short getTradePubPort() {
        return privateTradePubPort;
    }

    public final void setTradePubPort(short value) {
        privateTradePubPort = value;
    }

    /**
     * Port of the price and market depth publisher.
     */
    private short privateMarketdepthPort;

    public final short getMarketdepthPort() {
        return privateMarketdepthPort;
    }

    public final void setMarketdepthPort(short value) {
        privateMarketdepthPort = value;
    }

    /**
     * Port of the history (data request) server.
     */
    private short privateHdServerPort;

    public final short getHdServerPort() {
        return privateHdServerPort;
    }

    public final void setHdServerPort(short value) {
        privateHdServerPort = value;
    }

    /**
     * Ints and shorts start at zero, booleans at false, and the date and password at null.
     */
    public AmpUserInfo() {
    }

    /**
     * Equivalent to the default constructor followed by LoadFromString, so positions the text
     * lacks stay at those defaults.
     */
    public AmpUserInfo(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Reads the first outer record; positions missing from it keep their values.
     */
    public final void LoadFromString(String commandReceived) {
        // Text with no record separator gives one element holding the whole string, so datas[0] is
        // the record itself. Any later records are ignored.
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // split drops trailing empty fields, so a record whose last fields are blank yields fewer
        // entries. Those positions keep their previous values instead of being cleared; for
        // example, ten filled fields followed by six blanks gives data.length 10.
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        // Positions beyond 15 match no case and are skipped, so extra fields in a longer record
        // have no effect.
        for (int j = 0; j < data.length; j++) {
            String info = data[j];
            switch (j) {
                case 0:
                    setUserId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 1:
                    setUserTypeId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 2:
                    setAppModeId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 3:
                    setUserEnabled(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 4:
                    setCanChangePassword(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 5:
                    setDdeEnabled(NumberHelper.TryParseBooleanOrDefault(info));
                    break;
                case 6:
                    setExpiryDate(AmpDateFormatter.ConvertStringToDateFormat(info));
                    break;
                case 7:
                    // Stored as received, without parsing; a blank inner field stores an empty
                    // string, not null.
                    setSecondLevelPassword(info);
                    break;
                case 8:
                    setCurrencyId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 9:
                    setLastRefId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 10:
                    setNewRefId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 11:
                    setForceLogoutRefId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 12:
                    setForceLogoutLoadServerId(NumberHelper.TryParseIntOrDefault(info));
                    break;
                case 13:
                    // The ports are shorts, so these fields hold values from -32768 to 32767.
                    setTradePubPort(NumberHelper.TryParseShortOrDefault(info));
                    break;
                case 14:
                    setMarketdepthPort(NumberHelper.TryParseShortOrDefault(info));
                    break;
                case 15:
                    setHdServerPort(NumberHelper.TryParseShortOrDefault(info));
                    break;
            }
        }
    }

    /**
     * Passes the sixteen values in the order LoadFromString reads them, formatted with the locale
     * from LanguageSetting.getAppLocale(). The date goes through AmpDateFormatter and the password
     * through Text.
     */
    public final String GetString() {
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(16),
                getUserId(), getUserTypeId(), getAppModeId(), getUserEnabled(), getCanChangePassword(), getDdeEnabled(),
                AmpDateFormatter.ConvertDateToAmpFormat(getExpiryDate()), Text(getSecondLevelPassword()), getCurrencyId(),
                getLastRefId(), getNewRefId(), getForceLogoutRefId(), getForceLogoutLoadServerId(), getTradePubPort(),
                getMarketdepthPort(), getHdServerPort());
    }

    /**
     * Turns null into an empty string, so the format receives empty text for an unset password
     * instead of null.
     */
    private static String Text(String value) {
        return value == null ? "" : value;
    }
}
