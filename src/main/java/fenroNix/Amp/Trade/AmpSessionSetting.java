/*
 * Holds one trading session's id, name, order permissions, colour and status, and converts them to
 * and from a fourteen-field delimited record. LoadFromString keeps the first outer record, splits
 * it on the inner separator and hands each position to its setter. It parses ten flags as booleans
 * and three values as ints, and keeps the name as raw text. GetString writes the same fourteen
 * values back in order through a 14-slot message format.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.NumberHelper;

/**
 * Trading session sent at login: what may be done with orders while an instrument is in it.
 */
public class AmpSessionSetting {

    private int privateSessionId;

    public final int getSessionId() {
        return privateSessionId;
    }

    public final void setSessionId(int value) {
        privateSessionId = value;
    }

    /**
     * The only text field in the record: stored as split, with no parsing, and written back
     * through AmpDataExtensions.FormatText; null on a new setting until position 1 is loaded.
     */
    private String privateSessionName;

    public final String getSessionName() {
        return privateSessionName;
    }

    public final void setSessionName(String value) {
        privateSessionName = value;
    }

    /**
     * Positions 2 to 11 are all flags read with TryParseBooleanOrDefault; each is false on a new
     * setting until its position is read.
     */
    private boolean privateEditLimitOrder;

    public final boolean getEditLimitOrder() {
        return privateEditLimitOrder;
    }

    public final void setEditLimitOrder(boolean value) {
        privateEditLimitOrder = value;
    }

    private boolean privateEditMarketOrder;

    public final boolean getEditMarketOrder() {
        return privateEditMarketOrder;
    }

    public final void setEditMarketOrder(boolean value) {
        privateEditMarketOrder = value;
    }

    private boolean privateEnterLimitOrder;

    public final boolean getEnterLimitOrder() {
        return privateEnterLimitOrder;
    }

    public final void setEnterLimitOrder(boolean value) {
        privateEnterLimitOrder = value;
    }

    private boolean privateEnterMarketOrder;

    public final boolean getEnterMarketOrder() {
        return privateEnterMarketOrder;
    }

    public final void setEnterMarketOrder(boolean value) {
        privateEnterMarketOrder = value;
    }

    private boolean privateEnterMarketMakerOrder;

    public final boolean getEnterMarketMakerOrder() {
        return privateEnterMarketMakerOrder;
    }

    public final void setEnterMarketMakerOrder(boolean value) {
        privateEnterMarketMakerOrder = value;
    }

    private boolean privateExecuteOrders;

    public final boolean getExecuteOrders() {
        return privateExecuteOrders;
    }

    public final void setExecuteOrders(boolean value) {
        privateExecuteOrders = value;
    }

    private boolean privateMatchMMwithMMOrders;

    public final boolean getMatchMMwithMMOrders() {
        return privateMatchMMwithMMOrders;
    }

    public final void setMatchMMwithMMOrders(boolean value) {
        privateMatchMMwithMMOrders = value;
    }

    private boolean privatePublishMarketData;

    public final boolean getPublishMarketData() {
        return privatePublishMarketData;
    }

    public final void setPublishMarketData(boolean value) {
        privatePublishMarketData = value;
    }

    private boolean privatePublishTradeData;

    public final boolean getPublishTradeData() {
        return privatePublishTradeData;
    }

    public final void setPublishTradeData(boolean value) {
        privatePublishTradeData = value;
    }

    private boolean privateAllowManualOrders;

    public final boolean getAllowManualOrders() {
        return privateAllowManualOrders;
    }

    public final void setAllowManualOrders(boolean value) {
        privateAllowManualOrders = value;
    }

    /**
     * ARGB colour the screens paint the symbol with during this session.
     */
    private int privateSessionColor;

    public final int getSessionColor() {
        return privateSessionColor;
    }

    public final void setSessionColor(int value) {
        privateSessionColor = value;
    }

    /**
     * Read from the last position, 13, so a record cut short after the colour leaves it unchanged.
     */
    private int privateMarketTradingStatus;

    public final int getMarketTradingStatus() {
        return privateMarketTradingStatus;
    }

    public final void setMarketTradingStatus(int value) {
        privateMarketTradingStatus = value;
    }

    /**
     * Leaves the name null and every flag and number at false or 0 for callers that use the
     * setters.
     */
    public AmpSessionSetting() {
    }

    public AmpSessionSetting(String commandReceived) {
        LoadFromString(commandReceived);
    }

    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // The separators go to String.split as regular expressions; an empty input yields one
        // empty field, so only SessionId is parsed, from empty text.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 SessionId, 1 SessionName, 2 EditLimitOrder, 3 EditMarketOrder, 4
        // EnterLimitOrder, 5 EnterMarketOrder, 6 EnterMarketMakerOrder, 7 ExecuteOrders, 8
        // MatchMMwithMMOrders, 9 PublishMarketData, 10 PublishTradeData, 11 AllowManualOrders, 12
        // SessionColor, 13 MarketTradingStatus.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // For an inner record of three fields, say 4, Open and true, the loop sets SessionId
            // to 4, SessionName to Open and EditLimitOrder from the text true, leaving the other
            // eleven fields unchanged; positions after 13 match no case.
            switch (x) {
                case 0:
                    setSessionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    // No parse step, so whatever text lies between the separators becomes the
                    // name, including an empty string when the field is present but blank.
                    setSessionName(inf);
                    break;
                case 2:
                    setEditLimitOrder(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 3:
                    setEditMarketOrder(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 4:
                    setEnterLimitOrder(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 5:
                    setEnterMarketOrder(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 6:
                    setEnterMarketMakerOrder(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 7:
                    setExecuteOrders(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 8:
                    setMatchMMwithMMOrders(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 9:
                    setPublishMarketData(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 10:
                    setPublishTradeData(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 11:
                    setAllowManualOrders(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 12:
                    // Read as a plain int through TryParseIntOrDefault, the same way as the ids.
                    setSessionColor(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 13:
                    setMarketTradingStatus(NumberHelper.TryParseIntOrDefault(inf));
                    break;
            }
        }
    }

    /**
     * Fourteen slots, one per argument; the name goes through FormatText while the flags and ints
     * are passed as they are.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(14), getSessionId(), AmpDataExtensions.FormatText(getSessionName()), getEditLimitOrder(), getEditMarketOrder(), getEnterLimitOrder(), getEnterMarketOrder(), getEnterMarketMakerOrder(), getExecuteOrders(), getMatchMMwithMMOrders(), getPublishMarketData(), getPublishTradeData(), getAllowManualOrders(), getSessionColor(), getMarketTradingStatus());
    }
}
