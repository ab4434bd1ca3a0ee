/*
 * Holds one binary option order, converts it to and from a text record of fifteen fields, and
 * serves as the base for subclasses that extend the record. LoadFromString splits the first outer
 * record on the inner separator and passes each position, with its text, to the overridable Load.
 * A subclass that overrides Load therefore receives every position and can claim those past 14.
 * GetString writes the fields in the same order and is also overridable, so a subclass can append
 * its own fields. The String constructor runs that whole load.
 */
package fenroNix.Amp.Trade.BinaryOptions;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * Binary option order of an account. Side, status and result travel as the wire values of the
 * trading enums.
 */
public class AmpBinaryOptionOrder {

    /**
     * Key used by AmpBinaryOptionExpiredOrders for the subclass; equal ids there leave only the
     * later record.
     */
    private int privateBOOrderId;

    public final int getBOOrderId() {
        return privateBOOrderId;
    }

    public final void setBOOrderId(int value) {
        privateBOOrderId = value;
    }

    private int privateAccountId;

    public final int getAccountId() {
        return privateAccountId;
    }

    public final void setAccountId(int value) {
        privateAccountId = value;
    }

    private int privateBOContractId;

    public final int getBOContractId() {
        return privateBOContractId;
    }

    public final void setBOContractId(int value) {
        privateBOContractId = value;
    }

    private double privateAmount;

    public final double getAmount() {
        return privateAmount;
    }

    public final void setAmount(double value) {
        privateAmount = value;
    }

    /**
     * Side of the order (up or down).
     */
    private BinaryOptionTradingMode privateOrderType;

    public final BinaryOptionTradingMode getOrderType() {
        return privateOrderType;
    }

    public final void setOrderType(BinaryOptionTradingMode value) {
        privateOrderType = value;
    }

    private double privateStrikePrice;

    public final double getStrikePrice() {
        return privateStrikePrice;
    }

    public final void setStrikePrice(double value) {
        privateStrikePrice = value;
    }

    private double privatePayoutAmount;

    public final double getPayoutAmount() {
        return privatePayoutAmount;
    }

    public final void setPayoutAmount(double value) {
        privatePayoutAmount = value;
    }

    /**
     * Status, OrderType and OrderResult all travel as integers: each is read through
     * EnumHelper.GetEnum with its enum class and written through EnumHelper.GetValueSafe.
     */
    private BinaryOptionOrderStatus privateStatus;

    public final BinaryOptionOrderStatus getStatus() {
        return privateStatus;
    }

    public final void setStatus(BinaryOptionOrderStatus value) {
        privateStatus = value;
    }

    /**
     * The two dates, at positions 8 and 10, are read with
     * AmpDateFormatter.ConvertStringToDateFormat and written with AmpDataExtensions.FormatDate.
     */
    private Date privateOrderDate;

    public final Date getOrderDate() {
        return privateOrderDate;
    }

    public final void setOrderDate(Date value) {
        privateOrderDate = value;
    }

    private int privateClientSessionId;

    public final int getClientSessionId() {
        return privateClientSessionId;
    }

    public final void setClientSessionId(int value) {
        privateClientSessionId = value;
    }

    private Date privatePriceLastUpdateAtClient;

    public final Date getPriceLastUpdateAtClient() {
        return privatePriceLastUpdateAtClient;
    }

    public final void setPriceLastUpdateAtClient(Date value) {
        privatePriceLastUpdateAtClient = value;
    }

    private int privateRequestedByUserid;

    public final int getRequestedByUserid() {
        return privateRequestedByUserid;
    }

    public final void setRequestedByUserid(int value) {
        privateRequestedByUserid = value;
    }

    private BinaryOptionOrderResult privateOrderResult;

    public final BinaryOptionOrderResult getOrderResult() {
        return privateOrderResult;
    }

    public final void setOrderResult(BinaryOptionOrderResult value) {
        privateOrderResult = value;
    }

    private double privateCommisionPaid;

    public final double getCommisionPaid() {
        return privateCommisionPaid;
    }

    public final void setCommisionPaid(double value) {
        privateCommisionPaid = value;
    }

    private double privateOtherCharges;

    public final double getOtherCharges() {
        return privateOtherCharges;
    }

    public final void setOtherCharges(double value) {
        privateOtherCharges = value;
    }

    /**
     * Leaves every field at 0 or null; the subclass constructors call it implicitly before they
     * load.
     */
    public AmpBinaryOptionOrder() {
    }

    /**
     * Runs the full load on a new object, so fields missing from the record stay at 0 or null.
     */
    public AmpBinaryOptionOrder(String commandReceived) {
        LoadFromString(commandReceived);
    }

    /**
     * Final, so subclasses cannot change the splitting; they change only what each position sets,
     * through Load.
     */
    public final void LoadFromString(String commandReceived) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // Both delimiters are treated as regular expressions by String.split. An empty input still
        // gives one empty field, so position 0 is parsed from an empty string. A null input throws
        // NullPointerException.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 BOOrderId, 1 AccountId, 2 BOContractId, 3 Amount, 4 OrderType, 5 StrikePrice, 6
        // PayoutAmount, 7 Status, 8 OrderDate, 9 ClientSessionId, 10 PriceLastUpdateAtClient, 11
        // RequestedByUserid, 12 OrderResult, 13 CommisionPaid, 14 OtherCharges.
        for (int x = 0; x < info.length; x++) {
            // A virtual call: on an AmpBinaryOptionExpiredOrder it reaches that class's override,
            // which handles positions 15 to 23 and sends the rest back here.
            Load(x, info[x]);
        }
    }

    /**
     * Sets the field at position x of the layout from its text.
     */
    protected void Load(int x, String inf) {
        // Positions with no case, such as 15 and above, change nothing here. For example, with
        // "7", "101", "33", "50" a new order gets BOOrderId 7, AccountId 101, BOContractId 33 and
        // Amount 50.0, while Status and the dates stay null.
        switch (x) {
            case 0:
                setBOOrderId(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 1:
                setAccountId(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 2:
                setBOContractId(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 3:
                setAmount(NumberHelper.TryParseDoubleOrDefault(inf));
                break;
            case 4:
                setOrderType(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), BinaryOptionTradingMode.class));
                break;
            case 5:
                setStrikePrice(NumberHelper.TryParseDoubleOrDefault(inf));
                break;
            case 6:
                setPayoutAmount(NumberHelper.TryParseDoubleOrDefault(inf));
                break;
            case 7:
                setStatus(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), BinaryOptionOrderStatus.class));
                break;
            case 8:
                setOrderDate(AmpDateFormatter.ConvertStringToDateFormat(inf));
                break;
            case 9:
                setClientSessionId(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 10:
                setPriceLastUpdateAtClient(AmpDateFormatter.ConvertStringToDateFormat(inf));
                break;
            case 11:
                setRequestedByUserid(NumberHelper.TryParseIntOrDefault(inf));
                break;
            case 12:
                setOrderResult(EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(inf), BinaryOptionOrderResult.class));
                break;
            case 13:
                setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(inf));
                break;
            case 14:
                setOtherCharges(NumberHelper.TryParseDoubleOrDefault(inf));
                break;
        }
    }

    /**
     * Not final: AmpBinaryOptionExpiredOrder appends its nine fields after this string. The 15
     * passed to GetMessageFormat matches the fifteen values here, so adding a field means changing
     * the count, this argument list and the Load layout together.
     */
    public String GetString() {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(15), getBOOrderId(), getAccountId(), getBOContractId(), getAmount(), EnumHelper.GetValueSafe(getOrderType()), getStrikePrice(), getPayoutAmount(), EnumHelper.GetValueSafe(getStatus()), AmpDataExtensions.FormatDate(getOrderDate()), getClientSessionId(), AmpDataExtensions.FormatDate(getPriceLastUpdateAtClient()), getRequestedByUserid(), EnumHelper.GetValueSafe(getOrderResult()), getCommisionPaid(), getOtherCharges());
    }
}
