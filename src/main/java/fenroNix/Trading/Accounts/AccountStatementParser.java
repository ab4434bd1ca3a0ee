/*
 * Parses an account statement held in one XML string into an AccountStatementInfo, reading it once
 * from start to end with an XmlPullParser. Each table element, Table and Table1 through Table11,
 * either creates a new record object or sets a flag. The text of each child element is saved in a
 * local variable and written into the active record when that child's end tag arrives. At the
 * table's own end tag the record is passed to the matching Add or set method on the result, and
 * the local is cleared. Price rows and binary orders look up instruments stored by earlier Table5
 * rows, so element order in the XML matters.
 */
package fenroNix.Trading.Accounts;

import android.util.Log;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Trade.AccountMarginStatus;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AutoExecutionMode;
import fenroNix.Amp.Trade.FinancialTransactionType;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Amp.Trade.TradeAccountType;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Trading.Utilities.StringConstants;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Has no fields of its own, and all parsing state lives in locals of ParseAccountStatement, so two
 * calls on different strings never share records or flags.
 */
public class AccountStatementParser {

    private static ApplicationConstantsBase getConstants() {
        return ApplicationConstantsBase.getCurrent();
    }
    /**
     * Builds and returns a new AccountStatementInfo from sXML. An XmlPullParserException or
     * IOException is printed and swallowed, so a malformed document returns whatever was collected
     * before the failure instead of throwing. Other runtime exceptions are not caught and reach
     * the caller.
     */
    public static AccountStatementInfo ParseAccountStatement(String sXML) {

        // Created before the try block so that it can still be returned after a caught parse error
        // stops the loop early.
        AccountStatementInfo data = new AccountStatementInfo();

        // These flags stand in for a record in tables that need none. Margin (Table7), client
        // (Table8) and company (Table9) fields go straight into data. Price fields (Table6) update
        // instruments already stored. Each flag is set at its table's start tag and cleared at its
        // end tag.
        boolean  bMarginStarted  = false;
        boolean  bClientStarted  = false;
        boolean  bCompnyStarted  = false;
        boolean  bPriceStarted  = false;
        // Index passed to AddFinancialTransactionInfo, counting up from zero in document order. It
        // grows only when a Table4 record is actually added, so three Table4 rows get indexes 0, 1
        // and 2.
        int FinancialTransactionIndex = 0;

        try {
            // A new factory and parser are created on every call, so no parser position or input
            // carries over from one statement to the next.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace processing on, getName returns the local element name without any
            // prefix, which is what the string cases below compare against.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(sXML));

            // The first event is START_DOCUMENT. After that the loop moves forward with next(),
            // which reports start tags, end tags, text and the end of the document, so the switch
            // only handles those kinds.
            int event = parser.getEventType();
            // Each of these locals holds the record being filled for one table. It is non-null
            // only between that table's start and end tags, and being non-null is what sends child
            // end tags into that table's branch below.
            AccountHistoryInfo hisRep = null;
            OpenPositionHistoryInfo openPosition = null;
            PendingOrderHistoryInfo pendingPosition = null;
            SettledPositionHistoryInfo settledPosition = null;
            InstrumentHistoryInfo instrumentInfo = null;
            // instrumentInfo2 is never created here; it points at an instrument already stored in
            // data, found by the InstrumentId of the current price row.
            InstrumentHistoryInfo instrumentInfo2 = null;
            // text is cleared at each start tag, and whitespace between tags arrives as TEXT too,
            // so an end tag with no character content of its own stores an empty string.
            String text = null;

            // Open only inside a Table4 element; it is handed to data with the running
            // FinancialTransactionIndex at the Table4 end tag.
            FinancialTransactionHistoryInfo financeTrans = null;


            // Enhancing Account Statement For Binary Options
            BinaryOrderHistoryInfo binaryOrderHistoryInfo = null;
            // Holds one Table11 row. It has the same type as binaryOrderHistoryInfo but goes into
            // a separate collection of data.
            BinaryOrderHistoryInfo binaryActiveOrderHistoryInfo = null;
            // End Enhancing Account Statement For Binary Options
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events. The name is only switched on
                // inside the tag cases, where it holds the element name, because a switch on a
                // null String throws NullPointerException.
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        // Logs under the tag ASum; start of document triggers no parsing state of
                        // its own.
                        Log.i("ASum", "Start Document");
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        Log.i("ASum", "End Document");
                        break;
                    case XmlPullParser.TEXT:
                        // Keeps the latest text chunk. The value used at an end tag is the last
                        // TEXT event since the preceding start tag, or the empty string set there
                        // if none came.
                        text = parser.getText();
                        break;
                    case XmlPullParser.START_TAG:
                        // Without this reset, an element with no content would take the text of
                        // the element before it. For example, an empty Remarks would receive the
                        // previous sibling's value.
                        text = "";
                        // Only table elements do anything at a start tag. Field elements are
                        // handled entirely at their end tags, once their text has been read.
                        switch (name)
                        {
                            // The client, company and margin flags make their tables' field names
                            // reachable only while no record-building table is open, because their
                            // branches come after every record branch below.
                            case "Table8":
                                bClientStarted = true;
                                break;
                            case "Table9":
                                bCompnyStarted = true;
                                break;
                            // Table6 creates no record. It only turns on price mode, so that later
                            // InstrumentId, Bid and Ask end tags update instruments that Table5
                            // rows already stored.
                            case "Table6":
                                bPriceStarted = true;
                                break;
                            case "Table7":
                                bMarginStarted = true;
                                break;
                            // A new object replaces the previous row's, so a Table1 row never
                            // carries over field values from the row before it. The same holds for
                            // each table below.
                            case "Table1":
                                openPosition = new OpenPositionHistoryInfo();
                                break;
                            case "Table2":
                                pendingPosition = new PendingOrderHistoryInfo();
                                break;
                            case "Table3":
                                settledPosition = new SettledPositionHistoryInfo();
                                break;
                            case "Table5":
                                instrumentInfo = new InstrumentHistoryInfo();
                                break;
                            // String cases match whole names exactly, so Table here does not also
                            // catch Table1 through Table11.
                            case "Table":
                                hisRep = new AccountHistoryInfo();
                                break;
                            case "Table4":
                                financeTrans = new FinancialTransactionHistoryInfo();
                                break;
                            // Table10 and Table11 both build BinaryOrderHistoryInfo records with
                            // the same field set. They differ only in which Add method of data
                            // receives them at the end tag.
                            case  "Table10":
                                binaryOrderHistoryInfo = new BinaryOrderHistoryInfo();
                                break;
                            case  "Table11":
                                binaryActiveOrderHistoryInfo = new BinaryOrderHistoryInfo();
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The branches below are tried in a fixed order, and only the first active
                        // one receives the field. A name shared by several tables, such as
                        // AccountId or InstrumentId, therefore goes to whichever record is open.
                        // Each table's end tag clears its record or flag, which keeps one branch
                        // active at a time while tables do not overlap.
                        if(instrumentInfo != null)
                        {
                            switch (name)
                            {
                                // This id is the key later used by GetInstrument, both for price
                                // rows and for attaching instruments to binary orders.
                                case "InstrumentId":
                                    instrumentInfo.setInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "Name":
                                    instrumentInfo.setName(text);
                                    break;
                                case "Code":
                                    instrumentInfo.setCode(text);
                                    break;
                                // The place count is stored first because the format string is
                                // derived from it in the next line.
                                case "DecimalPlaces":
                                    instrumentInfo.setDecimalPlaces(NumberHelper.TryParseIntOrDefault(text));
                                    // The format string comes from the parsed count cast to byte.
                                    // DecimalPlaces 5 gives FixedNumberformat(5), while a value
                                    // above 127 wraps under the cast, so 200 would become -56.
                                    instrumentInfo.setFormatString(StringConstants.FixedNumberformat((byte) instrumentInfo.getDecimalPlaces()));
                                    break;
                            }
                        }
                        else if( bPriceStarted)
                        {
                            // A price row carries only an instrument id and a quote. The id must
                            // come before Bid and Ask, because they update the instrument found by
                            // that id. A Bid that arrives before any matched InstrumentId is
                            // dropped.
                            switch (name)
                            {
                                case "InstrumentId":
                                    // GetInstrument searches only instruments already added to
                                    // data, so a Table6 row can match only instruments whose
                                    // Table5 row appears earlier in the document. When it returns
                                    // null, this row's Bid and Ask are skipped.
                                    instrumentInfo2 = data.GetInstrument(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "Bid":
                                    if(instrumentInfo2 != null)
                                        instrumentInfo2.setBid(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Ask":
                                    if(instrumentInfo2 != null)
                                        instrumentInfo2.setAsk(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                            }
                        }
                        else if(hisRep != null) {
                            // Account-level fields. Enum ids go through EnumHelper.GetEnum with
                            // the target enum class, and numbers through the TryParse…OrDefault
                            // helpers, so an unparsable value gives the helper's default instead
                            // of stopping the parse.
                            switch (name) {
                                case "TAHId":
                                    hisRep.setTAHId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                // Dates are converted by
                                // AmpDateFormatter.ConvertStringToDateFormatDataSet. TAHDate
                                // matters beyond storage because the Table end tag uses it to
                                // order the start and end records.
                                case "TAHDate":
                                    hisRep.setTAHDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "TAHEntryDateTime":
                                    hisRep.setTAHEntryDateTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "AccountId":
                                    hisRep.setAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AccountTypeId":
                                    // Converts the text to a TradeAccountType by passing the raw
                                    // string and the enum class to EnumHelper.GetEnum; the stored
                                    // field is the enum, not the text.
                                    hisRep.setAccountType(EnumHelper.GetEnum(text, TradeAccountType.class));
                                    break;

                                case "AccountName":
                                    hisRep.setAccountName(text);
                                    break;
                                case "TradingEnabled":
                                    // TradingEnabled and Enabled are separate booleans, each
                                    // parsed from its own element text by
                                    // TryParseBooleanOrDefault.
                                    hisRep.setTradingEnabled(NumberHelper.TryParseBooleanOrDefault(text));
                                    break;
                                case "Enabled":
                                    hisRep.setEnabled(NumberHelper.TryParseBooleanOrDefault(text));
                                    break;
                                case "GroupId":
                                    hisRep.setGroupId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "OrganizationId":
                                    hisRep.setOrganizationId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "OpeningBalanceOfDay":
                                    hisRep.setOpeningBalanceOfDay(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Balance":
                                    hisRep.setBalance(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "UnrealisedPL":
                                    hisRep.setUnRealisedPL(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "LeverageOnPositions":
                                    hisRep.setLeverageOnPositions(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "CollateralSecurity":
                                    hisRep.setCollateralSecurity(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "UsedMargin":
                                    hisRep.setUsedMargin(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Equity":
                                    hisRep.setEquity(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "AvailableMargin":
                                    hisRep.setAvailableMargin(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Remarks":
                                    hisRep.setRemarks(text);
                                    break;
                                case "InterestWaiveoffExpiryDate":
                                    hisRep.setInterestWaiveoffExpiryDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "HedgeModeId":
                                    // HedgeModeId is kept as a plain int, unlike the
                                    // AccountTypeId, AutoExecutionModeId, TradingStatusId and
                                    // MarginStatusId values here, which become enums.
                                    hisRep.setHedgeMode(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AutoExecutionModeId":
                                    hisRep.setAutoExecutionMode(EnumHelper.GetEnum(text, AutoExecutionMode.class));
                                    break;
                                case "CurrencyID":
                                    hisRep.setCurrencyID(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "StorageWaiveoffDays":
                                    hisRep.setStorageWaiveoffDays(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AccumulatingStorage":
                                    hisRep.setAccumulatingStorage(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "StorageWaiveOffModeId":
                                    hisRep.setStorageWaiveOffModeId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "TradingStatusId":
                                    hisRep.setTradingStatus(EnumHelper.GetEnum(text, AccountTradingStatus.class));
                                    break;
                                case "UnrealisedCharges":
                                    hisRep.setUnrealisedCharges(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "AgentAccountId":
                                    hisRep.setAgentAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "MarginStatusId":
                                    hisRep.setMarginStatus(EnumHelper.GetEnum(text, AccountMarginStatus.class));
                                    break;
                                case "CreditRating":
                                    hisRep.setCreditRating(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "TradingPatternId":
                                    hisRep.setTradingPatternId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                            }
                        }
                        else if(openPosition != null) {
                            // Open position fields. This branch is reached only while no account
                            // history record is open, because hisRep is tested first.
                            switch (name) {
                                case "TOPHId":
                                    openPosition.setTOPHId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "TOPDate":
                                    openPosition.setTOPDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "TOPEntryDateTime":
                                    openPosition.setTOPEntryDateTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "PositionId":
                                    // PositionId decides at the Table1 end tag whether this record
                                    // is kept at all; it must parse to a value greater than zero.
                                    openPosition.setPositionId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AccountId":
                                    openPosition.setAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "InstrumentId":
                                    openPosition.setInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "IsBuy":
                                    // IsBuy maps to TradingMode.B when TryParseBooleanOrDefault
                                    // returns true and to TradingMode.S otherwise, so whatever the
                                    // helper returns for empty or unparsable text decides the
                                    // side.
                                    openPosition.setMode(NumberHelper.TryParseBooleanOrDefault(text) ? TradingMode.B: TradingMode.S);
                                    break;
                                case "RefOrderTicketId":
                                    openPosition.setRefOrderTicketId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "RefPendingOrderId":
                                    // The XML field RefPendingOrderId is stored under the record's
                                    // pending order id.
                                    openPosition.setPendingOrderId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "PositionInitialQty":
                                    openPosition.setPositionInitialQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "PositionQty":
                                    openPosition.setPositionQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OrderPrice":
                                    openPosition.setOrderPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "CommisionPaid":
                                    openPosition.setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "PositionDate":
                                    openPosition.setPositionDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "ConfirmationModeId":
                                    openPosition.setConfirmationModeId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "ConfirmedBy":
                                    openPosition.setConfirmedBy(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "UnrealisedPL":
                                    // UnrealisedPL has the same element name as the account
                                    // history field, but it reaches this record only because
                                    // hisRep is null between Table end tags.
                                    openPosition.setUnRealisedPL(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;

                                case "TradeRouteId":
                                    openPosition.setTradeRouteId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "RoutePositionId":
                                    openPosition.setRoutePositionId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "DeliveryModeId":
                                    openPosition.setDeliveryMode(EnumHelper.GetEnum(text, DeliveryMode.class));
                                    break;
                                case "AccumulatingStorage":
                                    openPosition.setAccumulatingStorage(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "ValueDate":
                                    openPosition.setValueDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "ExpiryDate":
                                    openPosition.setExpiryDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "UnrealisedCharges":
                                    openPosition.setUnRealisedCharges(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                            }
                        }
                        else if(pendingPosition != null) {
                            // Pending order fields. Here the prices, OCO levels and touch values
                            // are all read as doubles, and the several Id fields become enums.
                            switch (name)
                            {
                                case "TPOH":
                                    pendingPosition.setTPOH(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "TPOHDate":
                                    pendingPosition.setTPOHDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "TPOHEntryDateTime":
                                    pendingPosition.setTPOHEntryDateTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "PendingOrderId":
                                    // PendingOrderId decides at the Table2 end tag whether this
                                    // record is added; only values greater than zero are kept.
                                    pendingPosition.setPendingOrderId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "RefTicketId":
                                    pendingPosition.setRefTicketId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AccountId":
                                    pendingPosition.setAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "InstrumentId":
                                    pendingPosition.setInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "IsBuy":
                                    // Same side mapping as open positions: true gives
                                    // TradingMode.B, anything else gives TradingMode.S.
                                    pendingPosition.setMode(NumberHelper.TryParseBooleanOrDefault(text) ?  TradingMode.B:TradingMode.S);
                                    break;
                                case "OrderTypeId":
                                    // Text goes through EnumHelper.GetEnum with OrderType.class,
                                    // so the stored order type is the enum.
                                    pendingPosition.setOrderType(EnumHelper.GetEnum(text, OrderType.class));
                                    break;
                                case "OrderQty":
                                    pendingPosition.setOrderQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "MinQty":
                                    pendingPosition.setMinQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "DisclosedQty":
                                    pendingPosition.setDisclosedQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "RemainingQty":
                                    pendingPosition.setRemainingQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OrderPrice":
                                    pendingPosition.setOrderPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "LimitPrice":
                                    pendingPosition.setLimitPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "StopPrice":
                                    pendingPosition.setStopPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "TralingStopPrice":
                                    pendingPosition.setTralingStopPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "DeliveryModeId":
                                    pendingPosition.setDeliveryMode(EnumHelper.GetEnum(text, DeliveryMode.class));
                                    break;
                                case "TimeInForceId":
                                    pendingPosition.setTimeInForce(EnumHelper.GetEnum(text, TimeInForce.class));
                                    break;
                                case "ExpiryDateTime":
                                    pendingPosition.setExpiryDateTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "OCOLLimitPrice":
                                    pendingPosition.setOCOLLimitPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OCOLStopPrice":
                                    pendingPosition.setOCOLStopPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OCOSLimit":
                                    pendingPosition.setOCOSLimit(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OCOSStop":
                                    pendingPosition.setOCOSStop(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Spread":
                                    pendingPosition.setSpread(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "TradeRouteId":
                                    pendingPosition.setTradeRouteId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "RoutePendingOrderId":
                                    pendingPosition.setRoutePendingOrderId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "ExecutedQty":
                                    pendingPosition.setExecutedQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OrderStatusId":
                                    // The XML's OrderStatusId becomes the record's status enum
                                    // through EnumHelper.GetEnum with OrderStatus.class.
                                    pendingPosition.setStatus(EnumHelper.GetEnum(text, OrderStatus.class));
                                    break;
                                case "OrderTime":
                                    pendingPosition.setOrderTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;

                                case "RefPosIdOfBracket":
                                    // The XML name RefPosIdOfBracket is stored through
                                    // setPosIdOfBracket, which keeps the bracket's position id as
                                    // an int.
                                    pendingPosition.setPosIdOfBracket(NumberHelper.TryParseIntOrDefault(text));
                                    break;

                                case "TouchQty":
                                    pendingPosition.setTouchQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "TouchPrice":
                                    pendingPosition.setTouchPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "TouchTime":
                                    pendingPosition.setTouchTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                            }
                        }
                        else if(settledPosition != null) {
                            // Settled position fields, reached only while no account history, open
                            // position or pending order record is open.
                            switch (name)
                            {
                                case "SettlementId":
                                    // SettlementId decides at the Table3 end tag whether this
                                    // record is kept; it must be greater than zero.
                                    settledPosition.setSettlementId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AccountId":
                                    settledPosition.setAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "InstrumentId":
                                    settledPosition.setInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "RefPositionId":
                                    // The two reference ids link the settlement to the opening and
                                    // the closing position by their position ids.
                                    settledPosition.setOpenPositionId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "RefClosingPositionId":
                                    settledPosition.setClosingPositionId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "SettledQty":
                                    settledPosition.setSettledQty(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "IsBuy":
                                    // Side mapping is the same as in the other position tables:
                                    // true gives TradingMode.B, otherwise TradingMode.S.
                                    settledPosition.setMode(NumberHelper.TryParseBooleanOrDefault(text) ? TradingMode.B:TradingMode.S);
                                    break;
                                case "SettledPL":
                                    settledPosition.setSettledPl(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "SettlementDate":
                                    settledPosition.setSettlementDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "CurrencyRate":
                                    settledPosition.setCurrencyRate(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "AccumulatingStorage":
                                    settledPosition.setAccumulatingStorage(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "CommisionPaid":
                                    settledPosition.setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OtherCharges":
                                    settledPosition.setOtherCharges(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OpenPrice":
                                    settledPosition.setOpenPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "ClosePrice":
                                    settledPosition.setClosePrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OpenDate":
                                    settledPosition.setOpenDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "CloseDate":
                                    settledPosition.setCloseDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "DeliveryModeId":
                                    settledPosition.setDeliveryMode(EnumHelper.GetEnum(text, DeliveryMode.class));
                                    break;
                                case "AccountCurrencyRate":
                                    settledPosition.setAccountCurrencyRate(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;

                            }
                        }
                        else if(financeTrans != null) {
                            // Five fields are read from a financial transaction row. Any other
                            // child element of Table4 matches no case and is ignored.
                            switch (name)
                            {
                                case "DrAmount":
                                    financeTrans.setDrAmount(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "CrAmount":
                                    financeTrans.setCrAmount(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;

                                case "FinancialTransactionTypeId":
                                    financeTrans.setTransactionType(EnumHelper.GetEnum(text, FinancialTransactionType.class));
                                    break;
                                case "SubFinancialTransactionTypeId":
                                    // The sub-type is parsed with the same enum class,
                                    // FinancialTransactionType, as the main type.
                                    financeTrans.setSubTransactionType(EnumHelper.GetEnum(text, FinancialTransactionType.class));
                                    break;
                                case "AccountId":
                                    financeTrans.setAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                            }
                        }
                        else if(bMarginStarted)
                        {
                            // Writes straight onto data. A later MarginCallCount inside another
                            // Table7 overwrites the earlier value.
                            switch (name)
                            {
                                case "MarginCallCount":
                                    data.setMarginCallCount(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                            }
                        }
                        else if(bClientStarted)
                        {
                            switch (name)
                            {
                                case "Address1":
                                    // Wraps the one Address1 value in a one-element array. A later
                                    // Address1 replaces the whole array instead of adding to it.
                                    data.setClientAddress(new String[]{text});
                                    break;
                            }
                        }
                        else if(bCompnyStarted)
                        {
                            switch (name)
                            {
                                case "CompanyAddress":
                                    // Stored directly on data as a single string; a second
                                    // CompanyAddress replaces the first.
                                    data.setCompanyAddress(text);
                                    break;
                            }
                        }
                        else if(binaryOrderHistoryInfo != null) {
                            // Closed or settled binary order fields (Table10). Ids and the payout
                            // percentage are read as ints, money and prices as doubles, and the
                            // side, status and result as enums.
                            switch (name) {
                                case "BOOrderId":
                                    binaryOrderHistoryInfo.setBOOrderId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AccountId":
                                    binaryOrderHistoryInfo.setAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "BOContractId":
                                    binaryOrderHistoryInfo.setBOContractId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "StrikePrice":
                                    binaryOrderHistoryInfo.setStrikePrice(NumberHelper.TryParseDoubleOrDefault(text));

                                    break;
                                case "OrderType":
                                    // The XML OrderType becomes the order side through the
                                    // BinaryOptionTradingMode enum.
                                    binaryOrderHistoryInfo.setOrderSide(EnumHelper.GetEnum(text, BinaryOptionTradingMode.class));
                                    break;
                                case "Amount":
                                    binaryOrderHistoryInfo.setAmount(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "PayoutAmount":
                                    binaryOrderHistoryInfo.setPayoutAmount(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Status":
                                    binaryOrderHistoryInfo.setStatus(EnumHelper.GetEnum(text, BinaryOptionOrderStatus.class));
                                    break;
                                case "OrderDate":
                                    binaryOrderHistoryInfo.setOrderDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "ClientOrderId":
                                    binaryOrderHistoryInfo.setClientOrderId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "ClientSessionId":
                                    binaryOrderHistoryInfo.setClientSessionId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "PriceLastUpdateAtClient":
                                    binaryOrderHistoryInfo.setPriceLastUpdateAtClient(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "RequestedByUserid":
                                    binaryOrderHistoryInfo.setRequestedByUserid(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "OrderResult":
                                    binaryOrderHistoryInfo.setBOOrderResult(EnumHelper.GetEnum(text, BinaryOptionOrderResult.class));
                                    break;
                                case "LastUpdateTime":
                                    binaryOrderHistoryInfo.setLastUpdateTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "CommisionPaid":
                                    binaryOrderHistoryInfo.setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OtherCharges":
                                    binaryOrderHistoryInfo.setOtherCharges(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Interval":
                                    binaryOrderHistoryInfo.setInterval(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "InstrumentId":
                                    // This InstrumentId is what the Table10 end tag uses to attach
                                    // the instrument, so the link is made only if it matches a
                                    // stored instrument.
                                    binaryOrderHistoryInfo.setInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "BOInstrumentId":
                                    binaryOrderHistoryInfo.setBOInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "PayoutPercentage":
                                    binaryOrderHistoryInfo.setPayoutPercentage(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "ExpiryPrice":
                                    binaryOrderHistoryInfo.setExpiryPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "ExpiryTime":
                                    binaryOrderHistoryInfo.setExpiryTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                            }
                        }
                        else if(binaryActiveOrderHistoryInfo != null) {
                            // Same field set as the Table10 branch, filled into the active-order
                            // record. When a field is added to one branch, it must be added to the
                            // other to keep them in step.
                            switch (name) {
                                case "BOOrderId":
                                    binaryActiveOrderHistoryInfo.setBOOrderId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "AccountId":
                                    binaryActiveOrderHistoryInfo.setAccountId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "BOContractId":
                                    binaryActiveOrderHistoryInfo.setBOContractId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "StrikePrice":
                                    binaryActiveOrderHistoryInfo.setStrikePrice(NumberHelper.TryParseDoubleOrDefault(text));

                                    break;
                                case "OrderType":
                                    binaryActiveOrderHistoryInfo.setOrderSide(EnumHelper.GetEnum(text, BinaryOptionTradingMode.class));
                                    break;
                                case "Amount":
                                    binaryActiveOrderHistoryInfo.setAmount(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "PayoutAmount":
                                    binaryActiveOrderHistoryInfo.setPayoutAmount(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Status":
                                    binaryActiveOrderHistoryInfo.setStatus(EnumHelper.GetEnum(text, BinaryOptionOrderStatus.class));
                                    break;
                                case "OrderDate":
                                    binaryActiveOrderHistoryInfo.setOrderDate(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "ClientOrderId":
                                    binaryActiveOrderHistoryInfo.setClientOrderId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "ClientSessionId":
                                    binaryActiveOrderHistoryInfo.setClientSessionId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "PriceLastUpdateAtClient":
                                    binaryActiveOrderHistoryInfo.setPriceLastUpdateAtClient(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "RequestedByUserid":
                                    binaryActiveOrderHistoryInfo.setRequestedByUserid(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "OrderResult":
                                    binaryActiveOrderHistoryInfo.setBOOrderResult(EnumHelper.GetEnum(text, BinaryOptionOrderResult.class));
                                    break;
                                case "LastUpdateTime":
                                    binaryActiveOrderHistoryInfo.setLastUpdateTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                                case "CommisionPaid":
                                    binaryActiveOrderHistoryInfo.setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "OtherCharges":
                                    binaryActiveOrderHistoryInfo.setOtherCharges(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "Interval":
                                    binaryActiveOrderHistoryInfo.setInterval(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "InstrumentId":
                                    binaryActiveOrderHistoryInfo.setInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "BOInstrumentId":
                                    binaryActiveOrderHistoryInfo.setBOInstrumentId(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "PayoutPercentage":
                                    binaryActiveOrderHistoryInfo.setPayoutPercentage(NumberHelper.TryParseIntOrDefault(text));
                                    break;
                                case "ExpiryPrice":
                                    binaryActiveOrderHistoryInfo.setExpiryPrice(NumberHelper.TryParseDoubleOrDefault(text));
                                    break;
                                case "ExpiryTime":
                                    binaryActiveOrderHistoryInfo.setExpiryTime(AmpDateFormatter.ConvertStringToDateFormatDataSet(text));
                                    break;
                            }
                        }
                        // This second switch runs for every end tag, after the field routing
                        // above. A table's own end tag matches no field case there, then finishes
                        // its record here.
                        switch (name) {
                            case "Table5":
                                // Storing the instrument and clearing the local matters because
                                // the instrument branch is tried first. If it stayed non-null,
                                // every later InstrumentId, Name or Code would be written into it.
                                if(instrumentInfo != null)
                                {
                                    data.AddInstrumentInfo(instrumentInfo);
                                    instrumentInfo = null;
                                }
                                break;
                            case "Table6":
                                // The instrument is added only when one was matched. The flag and
                                // the looked-up instrument are cleared either way.
                                if(bPriceStarted && instrumentInfo2 != null)
                                {
                                    // The object passed back is the one GetInstrument returned,
                                    // now carrying this row's Bid and Ask.
                                    data.AddInstrumentInfo(instrumentInfo2);
                                }
                                // Clearing both here means the next price row starts with no
                                // instrument. Its Bid and Ask cannot land on this row's instrument
                                // before its own InstrumentId is read.
                                bPriceStarted = false;
                                instrumentInfo2 = null;
                                break;
                            case "Table7":
                                // Ends margin mode, so a MarginCallCount appearing outside a
                                // Table7 element is ignored.
                                bMarginStarted = false;
                                break;
                            case "Table9":
                                // Ends company mode, so a CompanyAddress outside Table9 is
                                // ignored.
                                bCompnyStarted = false;
                                break;
                            case "Table8":
                                // Ends client mode, so an Address1 outside Table8 is ignored.
                                bClientStarted = false;
                                break;
                            case "Table1":
                                // Rows whose PositionId is zero or negative are not added. The
                                // record is cleared either way.
                                if(openPosition != null && openPosition.getPositionId() >0)
                                {
                                    data.AddOpenPositionInfo(openPosition);
                                }
                                openPosition = null;
                                break;
                            case "Table2":
                                // Same rule as open positions: only a positive PendingOrderId is
                                // added, and the local is cleared either way.
                                if(pendingPosition != null && pendingPosition.getPendingOrderId() >0)
                                {
                                  data.AddPendingOrderInfo(pendingPosition);
                                }
                                pendingPosition = null;
                                break;
                            case "Table3":
                                // Only a positive SettlementId is added, and the local is cleared
                                // either way so the next Table3 row starts fresh.
                                if(settledPosition != null && settledPosition.getSettlementId() >0)
                                {
                                   data.AddSettledPositionInfo(settledPosition);
                                }
                                settledPosition = null;
                                break;
                            case "Table":
                                // The first account history row fills the start slot and the
                                // second fills the end slot. A third or later row is parsed, but
                                // both slots are taken, so it is dropped when hisRep is cleared.
                                if(hisRep != null)
                                {
                                    if(data.getStartInfo() ==null) data.setStartInfo(hisRep);
                                    else if(data.getEndInfo() ==null) data.setEndInfo(hisRep);

                                    // Once both slots are filled they are ordered so that start is
                                    // strictly earlier by TAHDate. For example, rows dated the 5th
                                    // then the 3rd are first stored as start=5th, end=3rd.
                                    // compareTo is not negative, so they are swapped to start=3rd,
                                    // end=5th. Equal dates also take the swap branch.
                                    if(data.getStartInfo() !=null && data.getEndInfo() != null){
                                        AccountHistoryInfo start = data.getStartInfo();
                                        AccountHistoryInfo end = data.getEndInfo();
                                        if(start.getTAHDate().compareTo(end.getTAHDate())<0)
                                        {
                                            // In this branch the same two objects are written back
                                            // unchanged, because they are already in order.
                                            data.setStartInfo(start);
                                            data.setEndInfo(end);
                                        }
                                        else
                                        {
                                            data.setStartInfo(end);
                                            data.setEndInfo(start);
                                        }
                                    }

                                    // Clearing hisRep ends account history routing, so later
                                    // AccountId or UnrealisedPL elements reach whichever table
                                    // opens next.
                                    hisRep = null;
                                }
                                break;
                            case "Table4":
                                if(financeTrans!= null)
                                {
                                    // The index is the count of Table4 records added so far, so
                                    // the first gets 0. It is increased only after a record is
                                    // actually handed over.
                                    data.AddFinancialTransactionInfo(financeTrans, FinancialTransactionIndex);
                                    FinancialTransactionIndex++;
                                    financeTrans = null;
                                }
                                break;
                            case  "Table10":
                                if(binaryOrderHistoryInfo != null) {
                                    // The lookup finds only instruments from Table5 rows earlier
                                    // in the document. If none matches, the order is still added,
                                    // just without an attached instrument.
                                    InstrumentHistoryInfo binaryOptionInstrument = data.GetInstrument(binaryOrderHistoryInfo.getInstrumentId());
                                    if (binaryOptionInstrument != null) {
                                        binaryOrderHistoryInfo.setBinaryOptionInstrument(binaryOptionInstrument);
                                    }
                                    data.AddBinaryOrderHistoryInfo(binaryOrderHistoryInfo);
                                    binaryOrderHistoryInfo = null;
                                }
                                break;
                            case  "Table11":
                                if(binaryActiveOrderHistoryInfo != null) {
                                    // Same lookup as for Table10. An active order is added whether
                                    // or not its instrument is found.
                                    InstrumentHistoryInfo binaryOptionInstrument = data.GetInstrument(binaryActiveOrderHistoryInfo.getInstrumentId());
                                    if (binaryOptionInstrument != null) {
                                        binaryActiveOrderHistoryInfo.setBinaryOptionInstrument(binaryOptionInstrument);
                                    }
                                    data.AddBinaryActiveOrderHistoryInfo(binaryActiveOrderHistoryInfo);
                                    binaryActiveOrderHistoryInfo = null;
                                }
                                break;
                        }
                        break;
                }
                // The only place the loop moves forward. Every break above leaves the inner switch
                // and reaches this line.
                event = parser.next();
            }

        } catch (XmlPullParserException e) {
            // After the stack trace is printed the loop is abandoned. Records opened but not yet
            // closed when the error occurred are never added to data.
            e.printStackTrace();
        } catch (IOException e) {
            // Treated like a parse error: printed, parsing stops, and the partly filled result is
            // still returned.
            e.printStackTrace();
        }

        // Reached both after a full parse and after a caught XmlPullParserException or
        // IOException, so callers cannot tell the two apart from the return value alone.
        return data;
    }

}
