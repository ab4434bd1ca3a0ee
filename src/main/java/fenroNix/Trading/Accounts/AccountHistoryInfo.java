/*
 * A mutable bean holding one account's snapshot: identifiers, flags, balance and margin figures,
 * waiver and storage settings, and statuses, each behind a plain getter and setter. No getter
 * computes or checks anything, so a value reads back exactly as it was last set. Unset numbers
 * read as 0, unset booleans as false, and unset dates, enums and strings as null. Nothing links
 * the figures to each other; for example, equity is stored as given, not derived from balance and
 * unrealised profit and loss.
 */
package fenroNix.Trading.Accounts;

import fenroNix.Amp.Trade.AccountMarginStatus;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AutoExecutionMode;
import fenroNix.Amp.Trade.TradeAccountType;

import java.util.Date;

/**
 * An account's state on one statement date (one Table row of the statement).
 */
public class AccountHistoryInfo {

    /**
     * A primitive int, so a row whose id was never set reads as 0, not null; callers cannot tell
     * an unset id from a real 0.
     */
    private int tahId;

    public final int getTAHId() {
        return this.tahId;
    }

    public final void setTAHId(int value) {
        this.tahId = value;
    }

    private Date tahDate;

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object also changes
     * this row's date.
     */
    public final Date getTAHDate() {
        return this.tahDate;
    }

    public final void setTAHDate(Date value) {
        this.tahDate = value;
    }

    /**
     * Kept apart from the statement date above; nothing here checks that the two agree or orders
     * them.
     */
    private Date tahEntryDateTime;

    public final Date getTAHEntryDateTime() {
        return this.tahEntryDateTime;
    }

    public final void setTAHEntryDateTime(Date value) {
        this.tahEntryDateTime = value;
    }

    private int accountId;

    public final int getAccountId() {
        return this.accountId;
    }

    public final void setAccountId(int value) {
        this.accountId = value;
    }

    /**
     * This enum field stays null until it is set, unlike the numeric fields, which default to 0.
     */
    private TradeAccountType accountType;

    public final TradeAccountType getAccountType() {
        return this.accountType;
    }

    public final void setAccountType(TradeAccountType value) {
        this.accountType = value;
    }

    private String accountName;

    public final String getAccountName() {
        return this.accountName;
    }

    public final void setAccountName(String value) {
        this.accountName = value;
    }

    /**
     * These two flags are independent booleans that default to false; neither setter changes the
     * other flag or the trading status enum.
     */
    private boolean tradingEnabled;

    public final boolean getTradingEnabled() {
        return this.tradingEnabled;
    }

    public final void setTradingEnabled(boolean value) {
        this.tradingEnabled = value;
    }

    private boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    private int groupId;

    public final int getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(int value) {
        this.groupId = value;
    }

    private int organizationId;

    public final int getOrganizationId() {
        return this.organizationId;
    }

    public final void setOrganizationId(int value) {
        this.organizationId = value;
    }

    /**
     * Money figures are doubles stored as given, with no rounding or currency conversion; the
     * currency id field further down is not applied to them.
     */
    private double openingBalanceOfDay;

    public final double getOpeningBalanceOfDay() {
        return this.openingBalanceOfDay;
    }

    public final void setOpeningBalanceOfDay(double value) {
        this.openingBalanceOfDay = value;
    }

    private double balance;

    public final double getBalance() {
        return this.balance;
    }

    public final void setBalance(double value) {
        this.balance = value;
    }

    private double unRealisedPL;

    public final double getUnRealisedPL() {
        return this.unRealisedPL;
    }

    public final void setUnRealisedPL(double value) {
        this.unRealisedPL = value;
    }

    private double leverageOnPositions;

    public final double getLeverageOnPositions() {
        return this.leverageOnPositions;
    }

    public final void setLeverageOnPositions(double value) {
        this.leverageOnPositions = value;
    }

    private double collateralSecurity;

    public final double getCollateralSecurity() {
        return this.collateralSecurity;
    }

    public final void setCollateralSecurity(double value) {
        this.collateralSecurity = value;
    }

    private double usedMargin;

    public final double getUsedMargin() {
        return this.usedMargin;
    }

    public final void setUsedMargin(double value) {
        this.usedMargin = value;
    }

    /**
     * Equity is set directly, not computed: setting balance or unrealised profit and loss leaves
     * it unchanged, and the same holds for available margin against used margin.
     */
    private double equity;

    public final double getEquity() {
        return this.equity;
    }

    public final void setEquity(double value) {
        this.equity = value;
    }

    private double availableMargin;

    public final double getAvailableMargin() {
        return this.availableMargin;
    }

    public final void setAvailableMargin(double value) {
        this.availableMargin = value;
    }

    private String remarks;

    public final String getRemarks() {
        return this.remarks;
    }

    public final void setRemarks(String value) {
        this.remarks = value;
    }

    /**
     * Behaves like the other Date fields, sharing its reference with callers; it is null until
     * set.
     */
    private Date interestWaiveoffExpiryDate;

    public final Date getInterestWaiveoffExpiryDate() {
        return this.interestWaiveoffExpiryDate;
    }

    public final void setInterestWaiveoffExpiryDate(Date value) {
        this.interestWaiveoffExpiryDate = value;
    }

    /**
     * An int code, not an enum, so any value is accepted; the setter does no range check.
     */
    private int hedgeMode;

    public final int getHedgeMode() {
        return this.hedgeMode;
    }

    public final void setHedgeMode(int value) {
        this.hedgeMode = value;
    }

    private AutoExecutionMode autoExecutionMode;

    public final AutoExecutionMode getAutoExecutionMode() {
        return this.autoExecutionMode;
    }

    public final void setAutoExecutionMode(AutoExecutionMode value) {
        this.autoExecutionMode = value;
    }

    private int currencyID;

    public final int getCurrencyID() {
        return this.currencyID;
    }

    public final void setCurrencyID(int value) {
        this.currencyID = value;
    }

    /**
     * The day count is taken as given, negative values included; nothing here ties it to the mode
     * id or the expiry date above.
     */
    private int storageWaiveoffDays;

    public final int getStorageWaiveoffDays() {
        return this.storageWaiveoffDays;
    }

    public final void setStorageWaiveoffDays(int value) {
        this.storageWaiveoffDays = value;
    }

    private double accumulatingStorage;

    public final double getAccumulatingStorage() {
        return this.accumulatingStorage;
    }

    public final void setAccumulatingStorage(double value) {
        this.accumulatingStorage = value;
    }

    private int storageWaiveOffModeId;

    public final int getStorageWaiveOffModeId() {
        return this.storageWaiveOffModeId;
    }

    public final void setStorageWaiveOffModeId(int value) {
        this.storageWaiveOffModeId = value;
    }

    /**
     * This status enum and the margin status below default to null, so read them with a null check
     * until they are filled.
     */
    private AccountTradingStatus tradingStatus;

    public final AccountTradingStatus getTradingStatus() {
        return this.tradingStatus;
    }

    public final void setTradingStatus(AccountTradingStatus value) {
        this.tradingStatus = value;
    }

    private double unrealisedCharges;

    public final double getUnrealisedCharges() {
        return this.unrealisedCharges;
    }

    public final void setUnrealisedCharges(double value) {
        this.unrealisedCharges = value;
    }

    /**
     * Another int id that reads as 0 both when unset and when set to 0.
     */
    private int agentAccountId;

    public final int getAgentAccountId() {
        return this.agentAccountId;
    }

    public final void setAgentAccountId(int value) {
        this.agentAccountId = value;
    }

    private AccountMarginStatus marginStatus;

    public final AccountMarginStatus getMarginStatus() {
        return this.marginStatus;
    }

    public final void setMarginStatus(AccountMarginStatus value) {
        this.marginStatus = value;
    }

    /**
     * Stored as a bare int with no bounds.
     */
    private int creditRating;

    public final int getCreditRating() {
        return this.creditRating;
    }

    public final void setCreditRating(int value) {
        this.creditRating = value;
    }

    private int tradingPatternId;

    public final int getTradingPatternId() {
        return this.tradingPatternId;
    }

    public final void setTradingPatternId(int value) {
        this.tradingPatternId = value;
    }
}
