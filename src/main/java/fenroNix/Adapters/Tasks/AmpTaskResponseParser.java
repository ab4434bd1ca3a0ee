/*
 * Turns one reply part of a request into a typed result chosen by the request's task id.
 * GetAllSessionSchedules and IconResourceDownload replies go to dedicated parsers picked once in
 * the constructor. Every other id goes through a switch that builds the matching Amp list from the
 * part's reply text. The request's state can steer a result: an Integer state picks the instrument
 * data mode, and for equity price infos the state is the fallback account number.
 */
package fenroNix.Adapters.Tasks;

import fenroNix.Adapters.AmpSessionSchedulesParser;
import fenroNix.Adapters.Approval.IAmpResponseParser;
import fenroNix.Adapters.Communicator.AmpFileResourceDownloadParser;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpPayGateSettings;
import fenroNix.Amp.Approval.AmpApprovalRequests;
import fenroNix.Amp.Approval.AmpFinancialApprovals;
import fenroNix.Amp.Approval.FinancialApprovalDataMode;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.Resource.AmpFileResourceDataMode;
import fenroNix.Amp.Trade.AmpBankAccountDataMode;
import fenroNix.Amp.Trade.AmpBankAccounts;
import fenroNix.Amp.Trade.AmpCancelledOrders;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfoDataMode;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfos;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Amp.Trade.AmpOpenPositions;
import fenroNix.Amp.Trade.AmpPendingOrders;
import fenroNix.Amp.Trade.AmpSettledPositions;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.FinancialTransactionDataMode;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Amp.Trade.UserAccountMapDataMode;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContracts;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrders;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstruments;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrders;
import fenroNix.Trading.Accounts.AccountStatementParser;
import fenroNix.Trading.Equity.EquityHitResponseInfo;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import tangible.DotNetToJavaStringHelper;

/**
 * Default reply parser of a request: reads the DSResData text of a reply part into the Amp list
 * of the request's task id.
 */
class AmpTaskResponseParser implements IAmpResponseParser {

    private final AmpServerRequest request;
    private IAmpResponseParser delegate;

    /**
     * The request must be non-null, because getTaskId is called on it at once. For ids other than
     * the two special ones the delegate stays null, and ParseCurrentResponse falls through to its
     * switch.
     */
    AmpTaskResponseParser(AmpServerRequest request) {
        this.request = request;
        if (request.getTaskId() == AmpTaskId.GetAllSessionSchedules) {
            delegate = new AmpSessionSchedulesParser();
        } else if (request.getTaskId() == AmpTaskId.IconResourceDownload) {
            delegate = new AmpFileResourceDownloadParser(request);
        }
    }

    @Override
    public Object ParseCurrentResponse(AmpMessageResponse response) {
        // A delegate handles the whole part, ahead of the null task-id check below.
        if (delegate != null) {
            return delegate.ParseCurrentResponse(response);
        }
        // A switch on a null enum throws NullPointerException, so a request without a task id
        // yields null instead.
        if (request.getTaskId() == null) {
            return null;
        }
        String data = response.getResponse();
        // The switch lists every constant except GetAllSessionSchedules and IconResourceDownload.
        // Those two always have a delegate and return above, so default is reached by no declared
        // constant.
        switch (request.getTaskId()) {
            case GetAllDisabledInstruments:
                // Disabled instruments default to the id/code list and advanced info to
                // AdvancedInfo. An Integer state naming another mode overrides either default, as
                // InstrumentMode shows.
                return new AmpInstruments(data, InstrumentMode(InstrumentDataMode.InstrumentIdCodeList));
            case GetAllInstrumentsAdvancedInfo:
                return new AmpInstruments(data, InstrumentMode(InstrumentDataMode.AdvancedInfo));
            case GetAllOpenPositions:
                return new AmpOpenPositions(data);
            case GetAllSettledPositions:
                return new AmpSettledPositions(data);
            case GetAllPendingOrders:
                return new AmpPendingOrders(data);
            case GetAllCancelledOrders:
                return new AmpCancelledOrders(data);
            case GetAllApprovalRequests:
                return new AmpApprovalRequests(data);
            case GetAllFinancialApprovals:
                return new AmpFinancialApprovals(data, FinancialApprovalDataMode.AllData);
            case GetAllFinancialTransactions:
                return new AmpFinancialTransactions(data, FinancialTransactionDataMode.allData);
            case GetEquityPriceInfos: {
                // The account comes from the message's Account tag, or from the request state when
                // the tag is absent. Either one is parsed by TryParseIntOrDefault. The hit time is
                // converted only when NotifiedTime is a String; any other value leaves it null.
                EquityHitResponseInfo info = new EquityHitResponseInfo(new AmpEquityHitPriceInfos(data, AmpEquityHitPriceInfoDataMode.AllData));
                Object account = response.getMessage().getItem(MessageTagKey.Account);
                info.setAccount(NumberHelper.TryParseIntOrDefault(account != null ? account : request.getState()));
                Object hitTime = response.getMessage().getItem(MessageTagKey.NotifiedTime);
                info.setHitTime(hitTime instanceof String ? AmpDateFormatter.ConvertStringToDateFormat((String) hitTime) : null);
                return info;
            }
            case GetUsersMapWithMyAccount:
                return AmpDataExtensions.GetUserAccountsMap(data, UserAccountMapDataMode.MapWithUserName);
            case EditUserAccountAccessByClient:
                // A null or empty reply text gives null rather than an empty map.
                // GetAccountStatment handles an empty statement the same way.
                return DotNetToJavaStringHelper.isNullOrEmpty(data) ? null : new AmpUserAccountMaps(data, UserAccountMapDataMode.MapOnly);
            case GetAllPayGateSettings:
                return new AmpPayGateSettings(data);
            case GetAccountStatment:
                return DotNetToJavaStringHelper.isNullOrEmpty(data) ? null : AccountStatementParser.ParseAccountStatement(data);
            case GetBankAccountBankName:
                return new AmpBankAccounts(data, AmpBankAccountDataMode.AllData);
            case GetAllIconResources:
                return AmpDataExtensions.GetAmpFileResources(data, AmpFileResourceDataMode.AllData);
            case GetAllBinaryOptionInstruments:
                return new AmpBinaryOptionInstruments(data);
            case GetAllBinaryOptionContracts:
                return new AmpBinaryOptionContracts(data);
            case GetAllBinaryOptionOrders:
                return new AmpBinaryOptionOrders(data);
            case GetAllBinaryOptionExpiredOrders:
                return new AmpBinaryOptionExpiredOrders(data);
            default:
                return null;
        }
    }

    /**
     * The instrument data mode whose value the request state holds, else the given default.
     */
    private InstrumentDataMode InstrumentMode(InstrumentDataMode defaultMode) {
        // Only a boxed Integer state is considered; a Long or String state leaves the default in
        // force. When the number matches no InstrumentDataMode and GetEnum returns null, the
        // default is used as well.
        if (request.getState() instanceof Integer) {
            InstrumentDataMode mode = EnumHelper.GetEnum((Integer) request.getState(), InstrumentDataMode.class);
            if (mode != null) {
                return mode;
            }
        }
        return defaultMode;
    }
}
