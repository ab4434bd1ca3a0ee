package fenroNix.Adapters.Tasks;

import fenroNix.Adapters.Approval.IAmpResponseParser;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Resource.AmpFileResourceDataMode;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.UserAccountMapDataMode;
import fenroNix.Trading.ComponentModel.TimePeriod;
import fenroNix.Trading.Data.SessionScheduleInfo;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Search.AccountSearchInfo;
import fenroNix.Trading.Search.SearchInfo;
import fenroNix.Trading.Search.TransationsSearchInfo;
import fenroNix.Trading.Trade.AccountStatementRequestInfo;
import fenroNix.Trading.Trade.IAccount;

import java.util.Date;

/**
 * One data-server request: what to ask for (task id, request type, record count, state), the
 * DSRequest message built for it, and the progress of its reply. AmpTaskFactory runs it; see
 * AmpTaskFactory for the life cycle.
 */
public class AmpServerRequest {

    private AmpTaskId taskId;
    private AmpRequestType requestType = AmpRequestType.Default;
    private int noOfRecords;
    private Object state;
    private Object tag;
    private int requestId;
    private Message requestMessage;
    private boolean requestCreated;
    private IAmpResponseParser responseParser;
    private Object currentResponse;
    private AmpMessageResponse currentMessageResponse;
    private int pagesReceived;
    private int totalPages;
    private boolean failed;
    private boolean cancelled;
    private boolean completed;
    private ServerError serverError;

    public final AmpTaskId getTaskId() {
        return taskId;
    }

    public final void setTaskId(AmpTaskId value) {
        taskId = value;
    }

    public final AmpRequestType getRequestType() {
        return requestType;
    }

    public final void setRequestType(AmpRequestType value) {
        requestType = value == null ? AmpRequestType.Default : value;
    }

    public final boolean IsDefault() {
        return requestType == AmpRequestType.Default;
    }

    public final boolean IsRefresh() {
        return requestType == AmpRequestType.Refresh;
    }

    public final boolean IsSearch() {
        return requestType == AmpRequestType.Search;
    }

    /**
     * Most records the server should send, as DSReqRowCount; 0 or less sends no count.
     */
    public final int getNoOfRecords() {
        return noOfRecords;
    }

    public final void setNoOfRecords(int value) {
        noOfRecords = value;
    }

    /**
     * The request's parameters (search criteria, account, market ...), read when the message is
     * built and by the reply handlers.
     */
    public final Object getState() {
        return state;
    }

    public final void setState(Object value) {
        state = value;
    }

    /**
     * Free for the reply handlers, which gather search results here.
     */
    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object value) {
        tag = value;
    }

    /**
     * Id that the factory gave the request, sent as the RequestId tag; 0 before the start.
     */
    public final int getRequestId() {
        return requestId;
    }

    final void setRequestId(int value) {
        requestId = value;
    }

    /**
     * The DSRequest message; null until the request was created.
     */
    public final Message getRequestMesage() {
        return requestMessage;
    }

    public final boolean getRequestCreated() {
        return requestCreated;
    }

    /**
     * The parsed data of the latest reply part (an Amp list, EquityHitResponseInfo ...); null
     * before a reply or when the part had no data the parser knows.
     */
    public final Object getCurrentResponse() {
        return currentResponse;
    }

    public final void setCurrentResponse(Object value) {
        currentResponse = value;
    }

    public final AmpMessageResponse getCurrentMessageResponse() {
        return currentMessageResponse;
    }

    public final int getPagesReceived() {
        return pagesReceived;
    }

    /**
     * Reply parts the server announced (DSResTotalPage); at least 1 once a part arrived.
     */
    public final int getTotalPages() {
        return totalPages;
    }

    /**
     * True when the server answered with an error, the request could not be built or sent, or
     * no reply came in time.
     */
    public final boolean getFailed() {
        return failed;
    }

    public final void setFailed(boolean value) {
        failed = value;
    }

    /**
     * True when a BeforeStartTask listener cancelled the request.
     */
    public final boolean getCancelled() {
        return cancelled;
    }

    public final boolean getCompleted() {
        return completed;
    }

    /**
     * The error of a failed reply; null when the server reported none.
     */
    public final ServerError getServerError() {
        return serverError;
    }

    // #region Overridables

    /**
     * Builds the DSRequest: DSReqContext from the task id, DSReqRowCount, and the parameters taken
     * from the state. The factory adds the RequestId.
     */
    public Message CreateRequestMessage() {
        if (taskId == null) {
            return null;
        }
        Message request = new Message(MessageType.DSRequest);
        request.setItem(MessageTagKey.DSReqContext, taskId.getContext());
        if (noOfRecords > 0) {
            request.setItem(MessageTagKey.DSReqRowCount, "" + noOfRecords);
        }

        Object st = getState();
        switch (taskId) {
            case GetAllDisabledInstruments:
            case GetAllInstrumentsAdvancedInfo:
                // The instrument data mode value
                if (st instanceof Integer) {
                    request.setItem(MessageTagKey.AmpDataMode, st);
                }
                break;
            case GetEquityPriceInfos:
            case GetUsersMapWithMyAccount:
                if (st instanceof Integer) {
                    request.setItem(MessageTagKey.Account, st);
                }
                break;
            case EditUserAccountAccessByClient:
                if (st instanceof AmpUserAccountMaps) {
                    request.setItem(MessageTagKey.AmpData, ((AmpUserAccountMaps) st).GetString(UserAccountMapDataMode.MapOnly));
                }
                break;
            case GetAllCancelledOrders:
            case GetAllFinancialTransactions:
                if (IsSearch() && st instanceof SearchInfo) {
                    request.setItem(MessageTagKey.AmpData, SearchCriteria((SearchInfo) st));
                }
                break;
            case GetAccountStatment:
                if (st instanceof AccountStatementRequestInfo) {
                    AccountStatementRequestInfo info = (AccountStatementRequestInfo) st;
                    if (info.getAccount() != null) {
                        request.setItem(MessageTagKey.Account, info.getAccount().getAccountId());
                    }
                    request.setItem(MessageTagKey.AmpData, Fields(Date(info.getFromDate()), Date(info.getToDate())));
                }
                break;
            case GetAllSessionSchedules:
                if (st instanceof SessionScheduleInfo && ((SessionScheduleInfo) st).getMarketId() >= 0) {
                    request.setItem(MessageTagKey.MarketId, ((SessionScheduleInfo) st).getMarketId());
                }
                break;
            case GetBankAccountBankName:
                if (st instanceof IAccount) {
                    request.setItem(MessageTagKey.Account, ((IAccount) st).getAccountId());
                }
                break;
            case GetAllIconResources:
            case IconResourceDownload:
                if (st instanceof FileResource) {
                    request.setItem(MessageTagKey.AmpData, ((FileResource) st).getAmpFileResource().GetString(AmpFileResourceDataMode.AllData));
                }
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * The parser that turns a reply part into CurrentResponse; by default chosen by task id.
     */
    protected IAmpResponseParser CreateAmpResponseParser() {
        return new AmpTaskResponseParser(this);
    }

    /**
     * Task id of the message this request waits for.
     */
    public AmpTaskId GetSynchronizationMessageTaskId() {
        return getTaskId();
    }

    /**
     * Whether the request must wait for a synchronization message; none does by default.
     */
    public boolean NeedsSynchronization() {
        return false;
    }

    // #endregion

    // #region Life cycle, used by the factory

    /**
     * Builds the request message and stamps the request id on it. A failure to build marks the
     * request failed.
     */
    final boolean CreateRequest() {
        try {
            requestMessage = CreateRequestMessage();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            requestMessage = null;
        }
        if (requestMessage != null) {
            requestMessage.setItem(MessageTagKey.RequestId, "" + requestId);
            if (taskId != null && !requestMessage.MessageDetails.containsKey(MessageTagKey.DSReqContext)) {
                requestMessage.setItem(MessageTagKey.DSReqContext, taskId.getContext());
            }
        }
        requestCreated = requestMessage != null;
        return requestCreated;
    }

    /**
     * Takes one reply part: counts it and parses its data into CurrentResponse.
     */
    final void ReceiveResponse(AmpMessageResponse response) {
        currentMessageResponse = response;
        pagesReceived++;
        totalPages = Math.max(1, response.getTotalPages());
        if (responseParser == null) {
            responseParser = CreateAmpResponseParser();
        }
        Object parsed = null;
        try {
            parsed = responseParser == null ? null : responseParser.ParseCurrentResponse(response);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        currentResponse = parsed;
    }

    /**
     * True once every announced reply part arrived.
     */
    final boolean IsLastPartReceived() {
        return pagesReceived >= Math.max(1, totalPages);
    }

    final void Fail(ServerError error) {
        failed = true;
        serverError = error;
    }

    final void Cancel() {
        cancelled = true;
    }

    final void Complete() {
        completed = true;
    }

    // #endregion

    private static String SearchCriteria(SearchInfo info) {
        TimePeriod period = info.getPeriod();
        String from = period == null ? "" : Date(period.getStart());
        String to = period == null ? "" : Date(period.getEnd());
        if (info instanceof TransationsSearchInfo) {
            TransationsSearchInfo t = (TransationsSearchInfo) info;
            return Fields(from, to, "" + t.getAccountId(), t.getTransationsCode() == null ? "" : t.getTransationsCode());
        }
        if (info instanceof AccountSearchInfo) {
            return Fields(from, to, "" + ((AccountSearchInfo) info).getAccountId());
        }
        return Fields(from, to);
    }

    private static String Date(Date value) {
        return value == null ? "" : AmpDateFormatter.ConvertDateToAmpFormat(value);
    }

    private static String Fields(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(MessageDelimiterType.MessageInnerTagSeperatortwString);
            }
            sb.append(fields[i]);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "AmpServerRequest " + taskId + " #" + requestId + " (" + requestType + ")";
    }
}
