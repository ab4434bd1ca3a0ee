package fenroNix.Adapters.Communicator;
import android.util.Log;

import fenroNix.Adapters.Approval.ApprovalFactory;
import fenroNix.Adapters.Approval.ApprovalProcessor;
import fenroNix.Adapters.Approval.FinancialTransactionType;
import fenroNix.Adapters.Tasks.AmpRequestType;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Approval.AmpFinancialApproval;
import fenroNix.Amp.Approval.ApprovalType;
import fenroNix.Amp.Approval.FinancialApprovalDataMode;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Net.Client.CancelEventArgs;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Trading.Approval.ApprovalRequests;
import fenroNix.Trading.Approval.DualKey;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Approval.FinancialApprovals;
import fenroNix.Trading.Approval.FinancialTransferMode;
import fenroNix.Trading.Approval.NewDeposit;
import fenroNix.Trading.Approval.NewWithdrawal;
import fenroNix.Trading.Approval.TripleKey;
import fenroNix.Trading.Connection.ConnectionQualityChangedEventArgs;
import fenroNix.Trading.Connection.ConnectionQualityEventArgs;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Journal.JournalEntry;
import fenroNix.Trading.PayGateSetting;
import fenroNix.Trading.PayGateSettings;
import fenroNix.Trading.PayGateTransaction;
import fenroNix.Trading.PayGateTransactionEventArgs;
import fenroNix.Trading.PayGateTransactions;
import fenroNix.Trading.PayProcessStatus;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Search.SearchInfo;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.CurrecyList;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCollectionStatusEventArgs;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.UserInfo;
import fenroNix.Trading.Validation.DepositValidationInfo;
import fenroNix.Trading.Validation.DepositValidator;
import fenroNix.Trading.Validation.Validator;
import fenroNix.Trading.Validation.WithdrawalValidationInfo;
import fenroNix.Trading.Validation.WithdrawalValidator;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.UnitConversion;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;
import tangible.RefObject;

public class CommunicatorAdapter implements IDisposable
{
    /**
     * Event raised with the outcome of pay gate transaction requests.
     */
    public static final EventSource PayGateTransactionResponse =
            new EventSource("PayGateTransactionResponse ",
                    PayGateTransactionEventArgs.class);

    protected PayGateTransaction ParsePayGateTransMasterResponse(Message message,
                                                                 RefObject<Boolean> isNewTransaction) {
        // Set before any return so the flag is false on every path, including a null message, a
        // rejected response and an unstorable transaction.
        isNewTransaction.argvalue = false;
        PayGateTransaction transaction = null;
        if (message == null) {
            return null;
        }
        // Ids that are missing or do not parse become -1. A -1 request id makes
        // AddOrUpdatePayGateTransaction refuse the transaction, and a -1 pay gate id gives a null
        // PayGate.
        int sessionId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.ReferenceId), -1);
        int requestId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.TransMasterId), -1);
        int payGateId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.PayGateId), -1);
        int accountId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.Account), -1);

        String status = null;
        Object tempVar = message.getItem(MessageTagKey.StatusUpdate);
        status = (String) ((tempVar instanceof String) ? tempVar : null);

        String requestedDateString = null;
        String strRequestedDate = null;
        Object tempVar2 = message.getItem(MessageTagKey.RequestedDate);
        strRequestedDate =
                tempVar2 instanceof String ? (String) (tempVar2) : null;

        if (strRequestedDate != null)
            requestedDateString = strRequestedDate;

        String errorMsg = null;
        Object tempVar4 = message.getItem(MessageTagKey.ErrorId);
        errorMsg = (String) ((tempVar4 instanceof String) ? tempVar4 : null);

        String strAmount = null;
        Object tempVar5 = message.getItem(MessageTagKey.Amount);
        strAmount = (String) ((tempVar5 instanceof String) ? tempVar5 : null);

        String strTransactedBy = null;
        Object tempVar6 = message.getItem(MessageTagKey.ActionBy);
        strTransactedBy = (String) ((tempVar6 instanceof String) ? tempVar6 : null);

        String strTransactionRemarks = null;
        Object tempVar7 = message.getItem(MessageTagKey.Remarks);
        strTransactionRemarks = (String) ((tempVar7 instanceof String) ? tempVar7 : null);

        String strEmail = null;
        Object tempVar8 = message.getItem(MessageTagKey.MailId);
        strEmail = (String) ((tempVar8 instanceof String) ? tempVar8 : null);

        String strPayGateTransKey = null;
        Object tempVar9 = message.getItem(MessageTagKey.TransactionDetails);
        strPayGateTransKey = (String) ((tempVar9 instanceof String) ? tempVar9 : null);


        transaction = new PayGateTransaction();
        transaction.setRequestId(requestId);
        transaction.setClientSessionId(sessionId);
        transaction.setAccountId(accountId);
        transaction.setPayGateId(payGateId);
        transaction.setPayGate(GetPayGateSetting(payGateId));
        transaction.setRemarks(strTransactionRemarks);
        transaction.setEmail(strEmail);
        transaction.setTransactionKey(strPayGateTransKey);
        transaction.setPayRequestAmount(NumberHelper.TryParseDoubleOrDefault(strAmount));
        transaction.setRequestedByUserId(NumberHelper.TryParseIntOrDefault(
                strTransactedBy));
        transaction.setStatus(EnumHelper.GetEnum(status, PayProcessStatus.class));
        transaction.setRequestTime(AmpDateFormatter.ConvertStringToDateFormat(requestedDateString));

        // A positive error id means the server rejected the request. The transaction goes back to
        // the caller but is not stored, and isNewTransaction stays false.
        if (NumberHelper.TryParseIntOrDefault(errorMsg) > 0) {
            return transaction;
        }

        // Returns null when the request id is not positive, in which case the caller gets null
        // instead of the unsaved transaction.
        PayGateTransaction storedTransaction = AddOrUpdatePayGateTransaction(transaction);
        if (storedTransaction == null) {
            return null;
        }

        // AddOrUpdatePayGateTransaction stores and returns the same instance it is given, so any
        // transaction that reaches this point was stored and is reported as new.
        if (storedTransaction == transaction) {
            isNewTransaction.argvalue = true;
        }

        return storedTransaction;
    }

    protected final void RaiseEventPayGateTransactionResponse(PayGateTransactionEventArgs args) {
        if (CommunicatorAdapter.PayGateTransactionResponse != null) {
            PayGateTransactionResponse(args);
        }
    }

    private void PayGateTransactionResponse(PayGateTransactionEventArgs e) {
        // Handler exceptions are caught and printed so raising the event never throws into the
        // caller.
        try {
            eventManager.triggerEvent(this,
                    e, PayGateTransactionResponse);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected final PayGateTransaction AddOrUpdatePayGateTransaction(
            PayGateTransaction tran) {

        // Only transactions with a positive request id are kept, because that id is the key they
        // are stored under.
        if (tran == null || tran.getRequestId() <= 0) {
            return null;
        }
        payGateTransactions.put(tran.getRequestId(), tran);
        return tran;
    }


    protected final PayGateSetting GetPayGateSetting(int payGateId) {
        // Non-positive ids, including the -1 used for an unparseable id, skip the lookup and
        // return null.
        if (payGateId <= 0) {
            return null;
        }
        return payGateSettings.get(payGateId);
    }

    private AmpFinancialApproval CreateAmpFinancialApproval(NewDeposit request) {
        AmpFinancialApproval approval = new AmpFinancialApproval();
        // Deposits credit the beneficiary account, are never collateral and carry the bank details
        // of both the source and the destination account.
        approval.setFinancialTransactionTypeId((byte) FinancialTransactionType.DEP.getValue());
        approval.setBeneficiaryAccount(request.getAccount().getAccountId());
        approval.setRequestedAmount(request.getAmount());
        approval.setIsCollateral(false);

        approval.setTransferMode(request.getMode().getValue());

        approval.setDateOfTransaction(request.getDepositDate());

        approval.setBankName(request.getBankName());
        approval.setBranch(request.getBankBranch());

        approval.setSourceBankAccount(request.getSourceAccount());

        approval.setDestinationBankAccount(request.getDepositedAccount());

        return approval;
    }

    private AmpFinancialApproval CreateAmpFinancialApproval(NewWithdrawal request) {
        AmpFinancialApproval approval =
                new AmpFinancialApproval();
        // Withdrawals debit the benefactor account and carry only the amount, with no bank
        // details.
        approval.setFinancialTransactionTypeId((byte)
                FinancialTransactionType.WID.getValue());
        approval.setBenefactorAccount(request.getAccount().getAccountId());
        approval.setRequestedAmount(request.getAmount());
        return approval;
    }

    public void SendDepositRequest(NewDeposit request) {
        DepositValidationInfo validationData = new DepositValidationInfo(request);
        validationData.setSystemCurrency(getSystemCurrency());

        boolean isValid = Validate(CreateDepositValidator(), validationData);
        if (isValid == false) {
            return;
        }

        // The id is taken only after validation passes, so a rejected request does not use up a
        // number. Post-increment hands out 0 first, then 1, 2 and so on, shared with withdrawals.
        int requestId = 0;
        requestId = orderRequestId++;


        Message message = null;
        // Online payments go to the pay gate, while every other transfer mode becomes a financial
        // approval request. The tags set below are common to both message types.
        if (request.getMode() == FinancialTransferMode.OnlinePayment) {
            message = CreateDepositPayGateRequest(request);
        } else {
            message = CreateDepositApprovalRequest(request);
        }

        message.setItem(MessageTagKey.Remarks, request.getRemarks());
        message.setItem(MessageTagKey.RequestId, requestId);
        message.setItem(MessageTagKey.ActionBy, getUserId());

        // The key pairs the local request id with the connection's reference id.
        request.setRequestKey(CreateKey(requestId));

        SetMessageProperties(message);

        Log.i("Deposit Message", "" + Message.BuildStringMessage(message).toString());

        SendMessage(message);
    }

    private Message CreateDepositApprovalRequest(NewDeposit request) {
        FinancialApprovalDataMode dataMode = FinancialApprovalDataMode.AllData;
        Message message = new Message(MessageType.ApprovalRequest);
        message.setItem(MessageTagKey.ApprovalType,
                ApprovalType.FinancialApproval.getValue());
        message.setItem(MessageTagKey.ActionType, MessageTagValue.Deposit.getValue());
        message.setItem(MessageTagKey.ApprovalDetails, CreateAmpFinancialApproval(request).
                GetString(dataMode));
        // The format tag records the mode that ApprovalDetails was serialised with, so both must
        // use the same dataMode.
        message.setItem(MessageTagKey.ApprovalDetailsDataFormat, dataMode.getValue());
        return message;
    }

    private Message CreateDepositPayGateRequest(NewDeposit request) {

        Message message = new Message(MessageType.PayGateMasterRequest);
        // For an online payment the request must carry a pay gate. Amount holds the requested
        // amount and the Deposit tag holds the estimated amount.
        message.setItem(MessageTagKey.PayGateId,
                request.getPayGate().getPayGateId());
        message.setItem(MessageTagKey.MailId, request.getEmail());
        message.setItem(MessageTagKey.Account, request.getAccount());
        message.setItem(MessageTagKey.Amount, request.getAmount());
        message.setItem(MessageTagKey.Deposit, request.getEstimatedAmount());

        return message;


    }

    public void SendWithdrawalRequest(NewWithdrawal request) {

        WithdrawalValidationInfo validationData = new WithdrawalValidationInfo(
                request);
        // The validator is given the current withdrawal approvals so it can take requests already
        // in progress into account.
        validationData.setApprovals(financialApprovals.GetWithdrawalApprovals());

        boolean isValid = Validate(CreateWithdrawalValidator(), validationData);
        if (isValid == false) {
            return;
        }

        FinancialApprovalDataMode dataMode = FinancialApprovalDataMode.AllData;

        int requestId = 0;
        requestId = orderRequestId++;

        Message message = new Message(MessageType.ApprovalRequest);
        message.setItem(MessageTagKey.ApprovalType,
                ApprovalType.FinancialApproval.getValue());
        message.setItem(MessageTagKey.ActionType, MessageTagValue.Withdrawal.getValue());
        message.setItem(MessageTagKey.Remarks,
                request.getRemarks());
        message.setItem(MessageTagKey.RequestId, requestId);
        message.setItem(MessageTagKey.ActionBy, getUserId());

        message.setItem(MessageTagKey.ApprovalDetails,
                CreateAmpFinancialApproval(request).
                        GetString(dataMode));
        message.setItem(MessageTagKey.ApprovalDetailsDataFormat, dataMode.getValue());

        // Withdrawals keep the bare request id as their key, unlike deposits, which use a DualKey.
        request.setRequestKey(requestId);

        SetMessageProperties(message);

        Log.i("Withdrawal Message", "" + Message.BuildStringMessage(message).toString());

        SendMessage(message);
    }

    protected Validator CreateDepositValidator() {
        return new DepositValidator();
    }

    protected Validator CreateWithdrawalValidator() {
        return new WithdrawalValidator();
    }

    protected boolean Validate(Validator validator, Object data) {
        // A null validator or null data counts as invalid, so a subclass whose factory returns
        // null stops the request from being sent.
        if (validator == null || data == null) {
            return false;
        }
        return validator.Validate(data);
    }

    void messageCracker_OnApprovalResponse(Message message, Object param) {
        OnProcessApprovalMessage(message);
    }

    protected void OnProcessApprovalMessage(Message message) {
        // Messages that the factory has no processor for are dropped without error.
        ApprovalProcessor processor = approvalFactory().CreateProcessor
                (message);
        if (processor == null)
            return;

        processor.ProcessResponse(message);
    }

    /**
     Approval requests and their responses from the server
     */
    private ApprovalRequests approvalRequests = new ApprovalRequests();

    public final ApprovalRequests getApprovalRequests() {
        return approvalRequests;
    }

    /**
     Financial approvals
     */
    private FinancialApprovals financialApprovals = new FinancialApprovals();

    public final FinancialApprovals getFinancialApprovals() {
        return financialApprovals;
    }

    private ApprovalFactory approvalFactory = null;

    /**
     * The factory is created on first use, which lets subclasses replace it by overriding
     * CreateApprovalFactory.
     */
    protected ApprovalFactory approvalFactory() {
        if (approvalFactory == null) {
            approvalFactory = CreateApprovalFactory();
        }
        return approvalFactory;
    }

    protected ApprovalFactory CreateApprovalFactory() {
        return new ApprovalFactory(this);
    }

    public final DualKey CreateKey(int requestId) {
        return new DualKey(requestId, connection.getReferenceId());
    }

    public final DualKey CreateKey(int requestId, String referenceId) {
        return new DualKey(requestId, referenceId);
    }

    public final TripleKey CreateKey(int requestId, String referenceId,
                                     String extraId) {
        return new TripleKey(requestId, referenceId, extraId);
    }

    /**
     * Totals the amounts still held by open withdrawal approvals for one account. If approval A
     * asked for 500 and had 300 approved, and approval B asked for 200 with nothing approved yet,
     * the result is 300 + 200 = 500.
     */
    public double ExistingWithdrawalAmount(IAccount benefactorAccount) {
        double existingRequestedAmount = 0;
        // Go through all the active approvals of the given benefactor account that are still open

        FinancialApproval[] financialApprovals = getFinancialApprovals().GetActiveApprovals();

        for (int i = 0; i < financialApprovals.length; i++) {

            // Approvals with no positive benefactor account are skipped, and so are requests that
            // are no longer open. benefactorAccount must not be null.
            if (financialApprovals[i].getBenefactorAccount() > 0 &&
                    (financialApprovals[i].getBenefactorAccount() ==
                            benefactorAccount.getAccountId()
                            &&
                            financialApprovals[i].getRequest().getIsOpen())) {
                // Prefer the approved amount over the requested one
                if (financialApprovals[i].getApprovedAmount() > 0) {
                    existingRequestedAmount += financialApprovals[i].getApprovedAmount();
                } else {
                    existingRequestedAmount += financialApprovals[i].getRequestedAmount();
                }


            }
        }

        return existingRequestedAmount;
    }

    public AmpServerRequest RequestBankAccountBankName(IAccount account) {
        // Returns null without starting a task when there is no account or no connection. The
        // account is passed as the task state.
        if (account == null || getConnected() == false) {
            return null;
        }
        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(AmpTaskId.GetBankAccountBankName);
        request.setNoOfRecords(numberOfHistoryRecords);
        request.setState(account);

        AmpTask.getFactory().Start(request);
        return request;
    }

    /**
     * The symbol collection is checked first and the currency list second. An id found in neither
     * gives an empty string.
     */
    public String GetCurrecyName(int currId) {

        String currShortName = "";
        Symbol symbol = symbolCollection.GetSymbolById(currId);
        if (symbol != null) {
            currShortName = symbol.getItemCode();
        } else {
            if (currecnyList.containsKey(currId)) {
                currShortName = currecnyList.get(currId).getCode();
            }
        }

        return currShortName;
    }

    public double GetQuantityWithUnitValue(ISymbol symbol)
    {
        UnitConversion convertUnit = new UnitConversion();
        UnitConversion.Mass amtMass = UnitConversion.Mass.Unkown,
                priceMass = UnitConversion.Mass.Unkown;


        // Maps the symbol's amount unit to a mass unit, and the price unit in the same way below.
        if (UnitsExp.forValue(symbol.getUnitId()) == UnitsExp.Gram)
        {
            amtMass = UnitConversion.Mass.Grams;
        }
        else if (UnitsExp.forValue(symbol.getUnitId()) == UnitsExp.Kilogram)
        {
            amtMass = UnitConversion.Mass.KiloGrams;
        }

        if (UnitsExp.forValue(symbol.getPriceUnitId()) == UnitsExp.Gram)
        {
            priceMass = UnitConversion.Mass.Grams;
        }
        else if (UnitsExp.forValue(symbol.getPriceUnitId()) == UnitsExp.Kilogram)
        {
            priceMass = UnitConversion.Mass.KiloGrams;
        }

        double qty;
        // Quantity is price unit value × contract size, or just the contract size when no price
        // unit value is set. A price unit value of 10 and a contract size of 5 give 50.
        if (symbol.getPriceUnitValue() > 0)
        {
            qty = symbol.getPriceUnitValue() * symbol.getContractSize();
        }
        else
        {
            qty = symbol.getContractSize();
        }
        // Conversion happens only when both units are known and differ. Any unit other than gram
        // or kilogram stays Unkown and leaves the quantity as it is.
        if (priceMass != amtMass
                && amtMass != UnitConversion.Mass.Unkown
                && priceMass != UnitConversion.Mass.Unkown)
        {
            qty = convertUnit.ConvertUnit(priceMass, amtMass, qty);
        }

        return  qty;
    }

    /**
     * Returns true only once the icon task has completed. Until then each call queues another
     * request, when connected, and returns false, so callers are expected to call again later.
     */
    public final boolean EnsureIconResourcesCreated() {
            if (IsTaskCompleted(AmpTaskId.GetAllIconResources)) {
                return true;
            }
            RequestIconResources(AmpRequestType.Default);
            return false;
    }

    protected final AmpServerRequest RequestIconResources(AmpRequestType requestType) {
        if (getConnected() == false) {
            return null;
        }

        FileResource resourceInfo = new FileResource();
        resourceInfo.setSearchKey("IIC");
        resourceInfo.setProductId(userInfo.getProductId());

        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(AmpTaskId.GetAllIconResources);
        request.setNoOfRecords(numberOfHistoryRecords);
        request.setState(resourceInfo);

        AmpTask.getFactory().QueueTask(request);
        return request;
    }


    public final AmpServerRequest IconResourceDownload(String iconSrc) {
        FileResource res = null;
        res = GetFileResourceByName(fileResourceMap, iconSrc);
        return FileResourceDownloadInternal(res, AmpTaskId.IconResourceDownload);
    }

    protected final FileResource GetFileResourceByName(HashMap<String,
            FileResource> resources,
                                                       String searchText) {
        // A null map or an empty name gives null, and so does a name with no exact key match.
        // FileResourceDownloadInternal then returns null too.
        if (resources == null || DotNetToJavaStringHelper.isNullOrEmpty(searchText) == true) {
            return null;
        }
        FileResource info = resources.get(searchText);

        if (info == null) {
            return null;
        }


        return info;
    }

    /**
     * Download a specific file resource
     */

    protected AmpServerRequest FileResourceDownloadInternal(FileResource fileResource,
                                                            AmpTaskId taskId) {
        // Nothing is queued while disconnected or when no resource was found, and the caller gets
        // null.
        if (getConnected() == false || fileResource == null) {
            return null;
        }

        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(taskId);
        request.setNoOfRecords(numberOfHistoryRecords);
        request.setState(fileResource);

        AmpTask.getFactory().QueueTask(request);
        return request;
    }


    public final AmpServerRequest RequestCancelledOrders(SearchInfo searchInfo){
        return RequestCancelledOrders(AmpRequestType.Search, searchInfo);

    }

    protected final AmpServerRequest RequestCancelledOrders(AmpRequestType requestType, SearchInfo searchInfo) {
        // A search request needs search criteria, while other request types may pass a null state.
        if (getConnected() == false || (requestType == AmpRequestType.Search && searchInfo == null)) {
            return null;
        }
        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(AmpTaskId.GetAllCancelledOrders);
        request.setNoOfRecords(this.numberOfHistoryRecords);
        request.setRequestType(requestType);
        request.setState(searchInfo);
        AmpTask.getFactory().Start(request);
        return request;
    }

    private AccountCurrency systemCurrency;

    public final AccountCurrency getSystemCurrency() {
        return systemCurrency;
    }

    public final void setSystemCurrency(AccountCurrency value) {
        systemCurrency = value;
    }

    private final EventManagerInstance eventManager = new EventManagerInstance();

    /**
     Maximum number of records that should be considered when fetching values
     */
    protected int numberOfHistoryRecords = 1000;
    /**
     Temporary Order Request Id
     */
    protected int orderRequestId = 0;

    private SymbolCollection symbolCollection = new SymbolCollection();
    private HashMap<Integer, CurrecyList> currecnyList = new HashMap<Integer, CurrecyList>();

    /**
     Resources (e.g. icons, etc.) related to the currently logged in user
     */
    private HashMap<String, FileResource> fileResourceMap = new HashMap<String, FileResource>();

    /**
     PayGate setting information for the creating PayGate transactions
     */
    private PayGateSettings payGateSettings = new PayGateSettings();
    /**
     PayGate transactions
     */
    private PayGateTransactions payGateTransactions = new PayGateTransactions();
    /**
     Additional user information
     */
    private UserInfo userInfo = new UserInfo();

    /**
     * Runs during field initialisation, so only the fields declared above this line are set when
     * CreateConnection is called.
     */
    protected CommunicatorConnection connection = CreateConnection();

    protected boolean getSubscribeLiveMarketData() {
        return false;
    }

    private void connection_BeforeLoginAttempt(Object sender,
                                               CancelEventArgs args) {

    }

    public class AccountSummaryRunnable implements Runnable {
        @Override
        public void run() {
            CommunicatorAdapter.this.StartCalculatingPL();
        }
    }

    private void ClearPendingRequest() {

    }

    private void ConnectExternalPriceSource() {

    }

    private void ProcessPriceMessage(Message message) {

    }

    private void connection_ConnectionFailed(Object sender, MessageEventArgs args) {

    }

    private void connection_ConnectionQualityChanged(Object sender, ConnectionQualityEventArgs args) {

    }

    private void messageCracker_OnTimeAndSaleResponse(Message message, Object param) {

    }

    private void messageCracker_OnUnknownMessage(Message message, Object param) {

    }

    protected final void AddJournalEntry(JournalEntry entry) {

    }

    protected final void LogOrderStatusToJournal(Order order) {

    }

    protected void OnConnectionQualityChanged(ConnectionQualityChangedEventArgs args) {

    }

    protected void OnOrderCollectionStatusChanged(OrderCollectionStatusEventArgs args) {

    }

    protected void SetAccessRole() {

    }

    protected void SubscribeChatClientEvents() {

    }

    protected final void WriteLog(String message,
                                  boolean withTimeStamp) {


    }

    protected final void WriteLog(String message) {

    }

    protected final void WriteLog(RuntimeException ex,
                                  boolean showStackTrace) {

    }

    protected final void WriteLog(String message, RuntimeException ex,
                                  boolean showStackTrace) {

    }

    /*
     * All translations from international symbols to Amp should be standard and use UTF-8
     */
    protected final String getStandardEncoding() {
        return "UTF-8";
    }

    private class SubscribeSymbolsInfo
    {
        public String Itemcode;
        public String Marketdepth;
    }

    /**
     * Flags for the pending, settled and cancelled order lists. Each flag is false until it is
     * set.
     */
    private static class InitializingMarker {
        public final boolean getInitializingPendingOrders() {
            return initializingPendingOrders;
        }

        public final void setInitializingPendingOrders(boolean value) {
            initializingPendingOrders = value;
        }

        private boolean initializingPendingOrders;
        public final boolean getInitializingSettledOrders() {
            return initializingSettledOrders;
        }

        public final void setInitializingSettledOrders(boolean value) {
            initializingSettledOrders = value;
        }

        private boolean initializingSettledOrders;
        public final boolean getInitializingCancelledOrders() {
            return initializingCancelledOrders;
        }

        public final void setInitializingCancelledOrders(boolean value) {
            initializingCancelledOrders = value;
        }

        private boolean initializingCancelledOrders;
    }
}
