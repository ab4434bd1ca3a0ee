/*
 * Holds one trading account's identity, group, limits, balances, rights and status, and converts
 * it to and from the delimited wire text. LoadFromString takes the first outer record, splits it
 * into positional fields and routes each one through a switch to its setter. Along the way it
 * parses ints, doubles and booleans, maps account type, auto-execution mode and trading status
 * through their forValue methods, and turns the order-type bit mask into an EnumSet. GetString
 * writes the same 29 fields back in that order. It passes the enums through
 * EnumHelper.GetValueSafe and the set through AmpDataExtensions.GetFlagsValue.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.EnumSet;

/**
 * Trading account sent at login, with its type, group, balances, rights and status.
 */
public class TradingAccount {

    private int privateAccountId;

    public final int getAccountId() {
        return privateAccountId;
    }

    public final void setAccountId(int value) {
        privateAccountId = value;
    }

    private String privateName;

    public final String getName() {
        return privateName;
    }

    public final void setName(String value) {
        privateName = value;
    }

    private TradeAccountType privateAccountType;

    public final TradeAccountType getAccountType() {
        return privateAccountType;
    }

    public final void setAccountType(TradeAccountType value) {
        privateAccountType = value;
    }

    private int privateTradeGroupId;

    public final int getTradeGroupId() {
        return privateTradeGroupId;
    }

    public final void setTradeGroupId(int value) {
        privateTradeGroupId = value;
    }

    /**
     * Enabled and IsSimulationAccount come from positions 4 and 5 through
     * NumberHelper.TryParseBooleanOrDefault, and GetString writes them back as plain booleans.
     */
    private boolean privateEnabled;

    public final boolean getEnabled() {
        return privateEnabled;
    }

    public final void setEnabled(boolean value) {
        privateEnabled = value;
    }

    private boolean privateIsSimulationAccount;

    public final boolean getIsSimulationAccount() {
        return privateIsSimulationAccount;
    }

    public final void setIsSimulationAccount(boolean value) {
        privateIsSimulationAccount = value;
    }

    private String privateEmailId;

    public final String getEmailId() {
        return privateEmailId;
    }

    public final void setEmailId(String value) {
        privateEmailId = value;
    }

    private int privateHedgeModeId;

    public final int getHedgeModeId() {
        return privateHedgeModeId;
    }

    public final void setHedgeModeId(int value) {
        privateHedgeModeId = value;
    }

    private int privateRouteInterfaceId;

    public final int getRouteInterfaceId() {
        return privateRouteInterfaceId;
    }

    public final void setRouteInterfaceId(int value) {
        privateRouteInterfaceId = value;
    }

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
     * The money and margin figures at positions 11 to 18 are doubles parsed from text, so they
     * carry binary floating-point rounding. GetString writes the stored double values, not the
     * text that was received.
     */
    private double privateCollateralSecurity;

    public final double getCollateralSecurity() {
        return privateCollateralSecurity;
    }

    public final void setCollateralSecurity(double value) {
        privateCollateralSecurity = value;
    }

    private double privateLeverageOnPositions;

    public final double getLeverageOnPositions() {
        return privateLeverageOnPositions;
    }

    public final void setLeverageOnPositions(double value) {
        privateLeverageOnPositions = value;
    }

    private double privateBalance;

    public final double getBalance() {
        return privateBalance;
    }

    public final void setBalance(double value) {
        privateBalance = value;
    }

    private double privateUsedMargin;

    public final double getUsedMargin() {
        return privateUsedMargin;
    }

    public final void setUsedMargin(double value) {
        privateUsedMargin = value;
    }

    private double privateAvailableMargin;

    public final double getAvailableMargin() {
        return privateAvailableMargin;
    }

    public final void setAvailableMargin(double value) {
        privateAvailableMargin = value;
    }

    private double privateUnrealisedPL;

    public final double getUnrealisedPL() {
        return privateUnrealisedPL;
    }

    public final void setUnrealisedPL(double value) {
        privateUnrealisedPL = value;
    }

    private double privateEquity;

    public final double getEquity() {
        return privateEquity;
    }

    public final void setEquity(double value) {
        privateEquity = value;
    }

    private double privateStorage;

    public final double getStorage() {
        return privateStorage;
    }

    public final void setStorage(double value) {
        privateStorage = value;
    }

    private AutoExecutionMode privateAutoExecutionMode;

    public final AutoExecutionMode getAutoExecutionMode() {
        return privateAutoExecutionMode;
    }

    public final void setAutoExecutionMode(AutoExecutionMode value) {
        privateAutoExecutionMode = value;
    }

    private int privateAccountAccessTypeId;

    public final int getAccountAccessTypeId() {
        return privateAccountAccessTypeId;
    }

    public final void setAccountAccessTypeId(int value) {
        privateAccountAccessTypeId = value;
    }

    private int privatePrimaryAccountHolderUserid;

    public final int getPrimaryAccountHolderUserid() {
        return privatePrimaryAccountHolderUserid;
    }

    public final void setPrimaryAccountHolderUserid(int value) {
        privatePrimaryAccountHolderUserid = value;
    }

    private int privateHighlightColor;

    public final int getHighlightColor() {
        return privateHighlightColor;
    }

    public final void setHighlightColor(int value) {
        privateHighlightColor = value;
    }

    /**
     * Starts as an empty set rather than null, so before any load or set the getter never returns
     * null. The getter returns this stored set itself, not a copy, so changes made through it
     * change the account.
     */
    private EnumSet<AvailableOrderType> privateAvailableOrderTypes = EnumSet.noneOf(AvailableOrderType.class);

    public final EnumSet<AvailableOrderType> getAvailableOrderTypes() {
        return privateAvailableOrderTypes;
    }

    public final void setAvailableOrderTypes(EnumSet<AvailableOrderType> value) {
        privateAvailableOrderTypes = value;
    }

    private AccountTradingStatus privateTradingStatus;

    public final AccountTradingStatus getTradingStatus() {
        return privateTradingStatus;
    }

    public final void setTradingStatus(AccountTradingStatus value) {
        privateTradingStatus = value;
    }

    /**
     * Raw AccountSettings1 flags.
     */
    private int privateAccountSettings1;

    /**
     * Unlike AvailableOrderTypes, both settings words stay raw ints; this class never turns them
     * into sets.
     */
    public final int getAccountSettings1() {
        return privateAccountSettings1;
    }

    public final void setAccountSettings1(int value) {
        privateAccountSettings1 = value;
    }

    /**
     * Raw account settings 2 flags.
     */
    private int privateAccountSettings2;

    public final int getAccountSettings2() {
        return privateAccountSettings2;
    }

    public final void setAccountSettings2(int value) {
        privateAccountSettings2 = value;
    }

    /**
     * NaN when the server sends none.
     */
    private double privateOneSideMargin = Double.NaN;

    /**
     * Test the result with Double.isNaN, because NaN compares unequal to every value, itself
     * included.
     */
    public final double getOneSideMargin() {
        return privateOneSideMargin;
    }

    public final void setOneSideMargin(double value) {
        privateOneSideMargin = value;
    }

    private int privateCurrencyId;

    public final int getCurrencyId() {
        return privateCurrencyId;
    }

    public final void setCurrencyId(int value) {
        privateCurrencyId = value;
    }

    public TradingAccount() {
    }

    /**
     * Same as the no-argument constructor followed by LoadFromString. commandReceived must not be
     * null, because LoadFromString calls split on it directly.
     */
    public TradingAccount(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Parsing is positional: each field's index alone picks its setter. A sender that shifts or
     * leaves out a field in the middle moves every later value into the wrong property. For
     * example, a record of 42, Demo and 1 sends 42 to the AccountId parse, stores Demo as the
     * name, and maps 1, once parsed, to TradeClient.
     */
    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // String.split treats both delimiters as regular expressions. An empty commandReceived
        // still yields one empty field, and that field reaches case 0 only.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 AccountId, 1 Name, 2 AccountType, 3 TradeGroupId, 4 Enabled, 5
        // IsSimulationAccount, 6 EmailId, 7 HedgeModeId, 8 RouteInterfaceId, 9 InstrumentLimit, 10
        // WatchListItemLimit, 11 CollateralSecurity, 12 LeverageOnPositions, 13 Balance, 14
        // UsedMargin, 15 AvailableMargin, 16 UnrealisedPL, 17 Equity, 18 Storage, 19
        // AutoExecutionMode, 20 AccountAccessTypeId, 21 PrimaryAccountHolderUserid, 22
        // HighlightColor, 23 AvailableOrderTypes, 24 TradingStatus, 25 AccountSettings1, 26
        // AccountSettings2, 27 OneSideMargin, 28 CurrencyId.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            // There is no default branch, so any fields past position 28 are ignored.
            switch (x) {
                case 0:
                    setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setName(inf);
                    break;
                case 2:
                    // The text is parsed to an int first and then mapped.
                    // TradeAccountType.forValue returns null for any number outside 1 to 7, so the
                    // account type can end up null instead of the load failing.
                    setAccountType(TradeAccountType.forValue(NumberHelper.TryParseIntOrDefault(inf)));
                    break;
                case 3:
                    setTradeGroupId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 4:
                    setEnabled(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 5:
                    setIsSimulationAccount(NumberHelper.TryParseBooleanOrDefault(inf));
                    break;
                case 6:
                    setEmailId(inf);
                    break;
                case 7:
                    setHedgeModeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 8:
                    setRouteInterfaceId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 9:
                    setInstrumentLimit(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 10:
                    setWatchListItemLimit(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 11:
                    setCollateralSecurity(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 12:
                    setLeverageOnPositions(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 13:
                    setBalance(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 14:
                    setUsedMargin(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 15:
                    setAvailableMargin(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 16:
                    setUnrealisedPL(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 17:
                    setEquity(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 18:
                    setStorage(NumberHelper.TryParseDoubleOrDefault(inf));
                    break;
                case 19:
                    setAutoExecutionMode(AutoExecutionMode.forValue(NumberHelper.TryParseIntOrDefault(inf)));
                    break;
                case 20:
                    setAccountAccessTypeId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 21:
                    setPrimaryAccountHolderUserid(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 22:
                    setHighlightColor(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 23:
                    // Position 23 is a bit mask. AmpDataExtensions.GetFlags turns it into
                    // AvailableOrderType constants, and the setter replaces the stored set object
                    // instead of adding to it.
                    setAvailableOrderTypes(AmpDataExtensions.GetFlags(NumberHelper.TryParseIntOrDefault(inf), AvailableOrderType.class));
                    break;
                case 24:
                    setTradingStatus(AccountTradingStatus.forValue(NumberHelper.TryParseIntOrDefault(inf)));
                    break;
                case 25:
                    setAccountSettings1(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 26:
                    setAccountSettings2(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 27:
                    // NaN is handed over as the fallback, in line with the field's initial value.
                    // The other doubles use the one-argument overload instead.
                    setOneSideMargin(NumberHelper.TryParseDoubleOrDefault(inf, Double.NaN));
                    break;
                case 28:
                    setCurrencyId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
            }
        }
    }

    /**
     * The 29 passed to GetMessageFormat matches the 29 arguments that follow, one per layout
     * position. A new field needs its case in LoadFromString, its argument here in the same
     * position and this count raised, all together. The name and email go through
     * AmpDataExtensions.FormatText, and the numbers and booleans are passed as they are.
     */
    public final String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(29), getAccountId(), AmpDataExtensions.FormatText(getName()), EnumHelper.GetValueSafe(getAccountType()), getTradeGroupId(), getEnabled(), getIsSimulationAccount(), AmpDataExtensions.FormatText(getEmailId()), getHedgeModeId(), getRouteInterfaceId(), getInstrumentLimit(), getWatchListItemLimit(), getCollateralSecurity(), getLeverageOnPositions(), getBalance(), getUsedMargin(), getAvailableMargin(), getUnrealisedPL(), getEquity(), getStorage(), EnumHelper.GetValueSafe(getAutoExecutionMode()), getAccountAccessTypeId(), getPrimaryAccountHolderUserid(), getHighlightColor(), AmpDataExtensions.GetFlagsValue(getAvailableOrderTypes()), EnumHelper.GetValueSafe(getTradingStatus()), getAccountSettings1(), getAccountSettings2(), getOneSideMargin(), getCurrencyId());
    }
}
