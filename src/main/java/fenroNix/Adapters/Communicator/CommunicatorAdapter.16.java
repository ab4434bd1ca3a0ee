package fenroNix.Adapters.Communicator;

import android.util.Log;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Adapters.Tasks.ServerErrorEx;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Amp.Trade.AmpSessionSchedule;
import fenroNix.Amp.Trade.AmpSessionSchedules;
import fenroNix.Amp.Trade.DayOfWeek;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.BinaryOptions.AccountBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.AddRemoveBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatusEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrumentCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderRejectReason;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderRejectReasonEx;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatusChangedEventArgs;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.SessionScheduleInfo;
import fenroNix.Trading.Dealing.MarketSessionSchedules;
import fenroNix.Trading.Errors.GenericResponseEventArgs;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountStatementRequestInfo;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Utilities.LinearInt32Generator;
import fenroNix.Trading.Validation.BinaryOptionOrderValidator;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/**
 * Keeps the client-side cache of binary option instruments, contracts and pending orders in step
 * with server messages. It raises the public events, and requests reference data from the server
 * on demand.
 */
public class CommunicatorAdapter implements IDisposable {


	/**
	 * Sent as the record count with the session schedule and advanced info requests.
	 */
	protected int numberOfHistoryRecords = 1000;
	protected HashMap<Integer, Order> ordersByRequestId = new HashMap<Integer, Order>();
	private HashMap<Integer, SessionSetting> sessionSettings = new HashMap<Integer, SessionSetting>();

	private AmpInstruments instrumentsAdvancedInfo = new AmpInstruments();
	private MarketSessionSchedules instrumentsMarketSessionSchedules = new MarketSessionSchedules();
	private BinaryOptionInstrumentCollection allBinaryOptionInstruments = new BinaryOptionInstrumentCollection();
	private BinaryOptionContractCollection allBinaryOptionContracts = new BinaryOptionContractCollection();

	public static final EventSource BinaryOptionContractStatusChanged = new EventSource("BinaryOptionContractStatusChanged", BinaryOptionContractStatusEventArgs.class);
	public static final EventSource BinaryOptionOrderStatusChanged = new EventSource("BinaryOptionOrderStatusChanged", BinaryOptionOrderStatusChangedEventArgs.class);
	public static final EventSource BoOrderAdded = new EventSource("BoOrderAdded", AccountBinaryOptionOrderEventArgs.class);
	public static final EventSource BOOrderRemoved = new EventSource("BOOrderRemoved", AccountBinaryOptionOrderEventArgs.class);
	public static final EventSource BOOrderCollectionChanged = new EventSource("BOOrderCollectionChanged", AccountBinaryOptionOrderEventArgs.class);
	public static final EventSource GenericResponse = new EventSource("GenericResponse", GenericResponseEventArgs.class);
	public static final EventSource BinaryOptionOrderResponse = new EventSource("BinaryOptionOrderResponse", GenericResponseEventArgs.class);

	/**
	 * Binary option orders awaiting a server answer, keyed by request id. An entry is added when
	 * the order is placed and removed when an error response arrives.
	 */
	protected HashMap<Integer, BinaryOptionOrder> binaryOptionOrdersByRequestId = new HashMap<Integer, BinaryOptionOrder>();
	protected LinearInt32Generator boOrdRequestIdGenerator = new LinearInt32Generator();

	private final EventManagerInstance eventManager = new EventManagerInstance();

	/**
	 * Creates Expired Binary Order from Binary Order
	 *
	 * @param order Binary Order Object
	 * @return Expired Binary Order Object
	 */
	private BinaryOptionExpiredOrder CreateBinaryOptionExpiredOrder(BinaryOptionOrder order) {
		// A null order yields null. Otherwise the order's symbol, contract and the contract's
		// instrument must all be non-null.
		if (order != null) {
			BinaryOptionExpiredOrder expiredOrder = new BinaryOptionExpiredOrder();
			expiredOrder.setBOOrderId(order.getBOOrderId());
			expiredOrder.setAccountId(order.getAccountId());
			expiredOrder.setBOContractId(order.getBOContractId());
			expiredOrder.setStrikePrice(order.getStrikePrice());
			expiredOrder.setOrderSide(order.getOrderSide());
			expiredOrder.setAmount(order.getAmount());
			expiredOrder.setPayoutAmount(order.getPayoutAmount());
			expiredOrder.setStatus(order.getStatus());
			expiredOrder.setOrderDate(order.getOrderDate());
			expiredOrder.setClientSessionId(order.getClientSessionId());
			expiredOrder.setPriceLastUpdateAtClient(order.getPriceLastUpdateAtClient());
			expiredOrder.setRequestedByUserid(order.getRequestedByUserid());
			expiredOrder.setBOOrderResult(order.getBOOrderResult());
			expiredOrder.setCommisionPaid(order.getCommisionPaid());
			expiredOrder.setOtherCharges(order.getOtherCharges());
			expiredOrder.setCode(order.getSymbol().getItemCode());
			expiredOrder.setInterval(order.getBinaryOptionContract().getBinaryOptionInstrument().getInterval());
			expiredOrder.setInstrumentId(order.getSymbol().getId());
			expiredOrder.setBOInstrumentId(order.getBinaryOptionContract().getBOInstrumentId());
			Log.i("CH", "Contract Order Id:" + order.getBOOrderId());
			Log.i("CH", "Contract ID:" + order.getBinaryOptionContract().getBOContractId());
			Log.i("CH", "Contract Status:" + order.getBinaryOptionContract().getStatus());
			Log.i("CH", "Contract Expiry Price:" + order.getBinaryOptionContract().getExpiryPrice());
			// The expiry price is copied from the order. The contract's expiry price is only
			// logged above.
			expiredOrder.setExpiryPrice(order.getExpiryPrice());
			expiredOrder.setPayoutPercentage(order.getBinaryOptionContract().getPayoutPercentage());
			expiredOrder.setDecimalPlaces(order.getSymbol().getDotPosition());
			expiredOrder.setExpiryTime(order.getBinaryOptionContract().getExpiryTime());
			// The account is attached only if GetAccount finds it, so the expired order may carry
			// no account.
			Account account = GetAccount(order.getAccountId());
			if (account != null) {
				expiredOrder.setAccount(account);
			}
			return expiredOrder;
		}
		return null;
	}

	/**
	 * Change Contract Status from the Message
	 *
	 * @param message Message Object inside a Message Event
	 */
	protected void ProcessBinaryOptionContractStatusChange(Message message) {

		try {

			int contractId = NumberHelper.TryParseStringToInt(message.getItem(MessageTagKey.BOContractId).toString());
			String expiryTime = (String) ((message.getItem(MessageTagKey.ExpiryTime) instanceof String) ? message.getItem(MessageTagKey.ExpiryTime) : null);
			int instrumentId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.BOInstrumentId));
			int currentStatus = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.CurrentStatus));
			// Missing or unparsable fields fall back to the NumberHelper defaults, and those
			// defaults are written into the contract.
			double expiryPrice = NumberHelper.TryParseDoubleOrDefault((String) message.getItem(MessageTagKey.ExpiryPrice));
			boolean enabled = NumberHelper.TryParseBooleanOrDefault((String) message.getItem(MessageTagKey.Enabled));
			byte payoutPercent = NumberHelper.TryParseByteOrDefault((String) message.getItem(MessageTagKey.PayoutPercentage));

			// Only positive contract ids are processed. Zero means the tag was absent or did not
			// parse, and the message is ignored.
			if (contractId > 0) {
				Date expiryDate = AmpDateFormatter.ConvertStringToDateFormat(expiryTime);
				BinaryOptionContract contract = GetBinaryOptionContract(contractId);

				// A known contract is updated in place, so existing holders of the reference see
				// the new values. The message's BOInstrumentId is ignored in this branch.
				if (contract != null) {
					contract.setStatus(BinaryOptionContractStatus.forValue(currentStatus));
					contract.setExpiryTime(expiryDate);
					contract.setEnabled(enabled);
					contract.setExpiryPrice(expiryPrice);
					contract.setPayoutPercentage(payoutPercent);
				} else {
					// A new contract is built only when its instrument is already known. A message
					// naming an unknown instrument is dropped without storing anything or raising
					// an event.
					if (contractId > 0 && instrumentId > 0) {
						BinaryOptionInstrument instrument = GetBinaryOptionInstrument(instrumentId);
						if (instrument == null)
							return;
						contract = new BinaryOptionContract(instrument);
						contract.setBOContractId(contractId);
						contract.setEnabled(enabled);
						contract.setExpiryTime(expiryDate);
						contract.setExpiryPrice(expiryPrice);
						contract.setStatus(BinaryOptionContractStatus.forValue(currentStatus));
						contract.setPayoutPercentage(payoutPercent);
					}
				}
				allBinaryOptionContracts.put(contract.getBOContractId(), contract);
				BinaryOptionContractStatusEventArgs args = new BinaryOptionContractStatusEventArgs();
				args.setBinaryOptionContract(contract);
				// The event fires after the contract is stored, so handlers calling
				// GetBinaryOptionContract get the updated entry.
				OnBinaryOptionContractStatusChanged(args);
			}
		} catch (RuntimeException exc) {
			// Any runtime failure while applying the message is logged, and no event is raised for
			// it.
			WriteLog("messageCracker_OnBinaryOptionContractStatusChange", exc, true);
		}
	}

	public BinaryOptionInstrument GetBinaryOptionInstrument(int instrumentId) {
		return allBinaryOptionInstruments.get(instrumentId);
	}

	public BinaryOptionContract GetBinaryOptionContract(int contractId) {
		return allBinaryOptionContracts.get(contractId);
	}

	/**
	 *
	 * @param order
	 * @return Boolean
	 */
	public final boolean ValidateBinaryOptionOrder(BinaryOptionOrder order) {
		if (!getConnected())
			throw new TraderException(LocalizationId.NotConnected);
		if (!getTradingEnabled())
			throw new TraderException(LocalizationId.TradingNotEnabled);
		return BinaryOptionOrderValidator.getDefault().Validate(order);
	}

	/**
	 *
	 * @param order
	 * @return Binary Order Object
	 */
	public final BinaryOptionOrder PlaceBinaryOptionOrder(BinaryOptionOrder order) {
		// Throws TraderException when disconnected or trading is disabled. It returns null only
		// when the validator rejects the order.
		if (ValidateBinaryOptionOrder(order)) {
			// A positive request id set by the caller is kept. Zero or negative gets a fresh id
			// from boOrdRequestIdGenerator.
			if (order.getRequestId() <= 0) {
				order.setRequestId(boOrdRequestIdGenerator.NewId());
			}
			// The order date is always overwritten with the server message time, even for an order
			// that already had one.
			order.setOrderDate(getConstants().getServerMessageTime());
			// The order is registered before the message is sent, so a generic response for this
			// request id can resolve back to this order object.
			binaryOptionOrdersByRequestId.put(order.getRequestId(), order);
			Message message = CreateNewBinaryOptionOrderMessage(order);
			SetMessageProperties(message);
			SendMessage(message);
			return order;
		}
		return null;

	}

	/**
	 * Creates Message of Binary Option Order
	 *
	 * @param order Binary Option Order
	 * @return Message
	 */
	protected final Message CreateNewBinaryOptionOrderMessage(BinaryOptionOrder order) {

		Message message = new Message(MessageType.BinaryOptionOrderRequest);
		message.setItem(MessageTagKey.Account, order.getAccountId());
		// The same request id goes out as both cliOrderId and RequestId. The generic response
		// handler matches on RequestId.
		message.setItem(MessageTagKey.cliOrderId, order.getRequestId());
		message.setItem(MessageTagKey.RequestId, order.getRequestId());
		message.setItem(MessageTagKey.Instrument, order.getSymbol().getId());
		message.setItem(MessageTagKey.BOContractId, order.getBOContractId());
		message.setItem(MessageTagKey.BOInstrumentId, order.getBinaryOptionContract().getBOInstrumentId());
		message.setItem(MessageTagKey.Amount, String.valueOf(order.getAmount()));
		message.setItem(MessageTagKey.OrderSide, order.getOrderSide().getValue());
		// The strike price is formatted with the order's own format string, so the decimals sent
		// follow the instrument's precision.
		message.setItem(MessageTagKey.OrderPrice, StringHelper.FormatNumber(order.getFormatString(),order.getStrikePrice()));
		message.setItem(MessageTagKey.TimeUpdate, AmpDateFormatter.ConvertDateToAmpFormat(order.getPriceLastUpdateAtClient()));
		message.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(order.getOrderDate()));
		return message;
	}

	/**
	 * Event triggered when Binary Option Contract status is changed
	 *
	 * @param args Binary Option Contract Status Event Argument
	 */
	protected void OnBinaryOptionContractStatusChanged(BinaryOptionContractStatusEventArgs args) {
		try {
			// Handlers run synchronously on the caller's thread. A RuntimeException from a handler
			// is logged, not rethrown, so the message processing that raised the event continues.
			eventManager.triggerEventSynchronously(this, args, BinaryOptionContractStatusChanged);

		} catch (RuntimeException exc) {
			WriteLog("OnBinaryOptionContractStatusChanged", exc, true);
		}
	}

	@SuppressWarnings("unused")
	private void messageCracker_OnBinaryOptionOrderResponse(AmpMessageEventArgs e) {
		ProcessBinaryOptionOrderResponse(e);
	}

	/**
	 * Event triggered when Binary Option Order's status is changed
	 *
	 * @param args Binary Option's Order's Status Event Argument
	 */
	protected final void OnBinaryOptionOrderStatusChanged(BinaryOptionOrderStatusChangedEventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BinaryOptionOrderStatusChanged);

		} catch (RuntimeException exc) {
			WriteLog("OnBinaryOptionOrderStatusChanged", exc, true);
		}
	}

	@SuppressWarnings("unused")
	private void messageCracker_OnBinaryOptionContractStatusChange(AmpMessageEventArgs e) {
		// Only the message is passed on, whereas the order response listener forwards the whole
		// event args.
		ProcessBinaryOptionContractStatusChange(e.getMessage());
	}

	/**
	 * Process Response to Generic Server Request
	 *
	 * @param e Message Event
	 */
	@SuppressWarnings("unused")
	private void messageCracker_OnGenericresponseListener(AmpMessageEventArgs e) {
		ServerError serverError;
		Message message = e.getMessage();

		String requestIdString = (String) ((message.getItem(MessageTagKey.RequestId) instanceof String) ? message.getItem(MessageTagKey.RequestId) : null);
		String errorIdString = (String) ((message.getItem(MessageTagKey.ErrorId) instanceof String) ? message.getItem(MessageTagKey.ErrorId) : null);
		String userNameString = (String) ((message.getItem(MessageTagKey.UserName) instanceof String) ? message.getItem(MessageTagKey.UserName) : null);
		int requestId = NumberHelper.TryParseIntOrDefault(requestIdString);
		// Responses with no positive request id, or addressed to another user, are ignored
		// entirely.
		if ((requestId > 0) && IsMyUser(userNameString)) {
			if (errorIdString != null) {
				// An ErrorId that does not parse falls back to the UnKnownError value.
				int errorId = NumberHelper.TryParseIntOrDefault(errorIdString, ServerError.UnKnownError.getValue());
				serverError = ServerError.forValue(errorId);
				// When the error id maps to no ServerError, no GenericResponse event is raised.
				if (serverError != null) {
					Object request = GetRequestObject(requestId);
					GenericResponseEventArgs args = new GenericResponseEventArgs(message);

					// Requests that were binary option orders get a reject reason from
					// GetServerError. If that reason is not valid, the args id stays unset. Every
					// other request, including an unresolved null one, goes through ServerErrorEx.
					if (request instanceof BinaryOptionOrder) {
						BinaryOptionOrderRejectReason rejectReason = GetServerError(serverError);
						if (BinaryOptionOrderRejectReasonEx.IsValid(rejectReason))
							args.setId(BinaryOptionOrderRejectReasonEx.GetBOOrderRejectReason(rejectReason));
					} else {
						args.setId(ServerErrorEx.TryParseOrDefault(serverError));
					}
					args.setTag(request);
					args.setRequestId(requestId);
					OnGenericResponse(args);
				} else {
					serverError = ServerError.OperationSucceeded;
				}

				// The pending entry is dropped for every response that carries an ErrorId, whether
				// or not an event was raised. A response without an ErrorId leaves the order in
				// the map. ordersByRequestId is never cleared here.
				binaryOptionOrdersByRequestId.remove(requestId);
			}
		}
	}

	/**
	 * Maps server errors to binary option reject reasons. Any error not listed, including
	 * OperationSucceeded, becomes None.
	 */
	public BinaryOptionOrderRejectReason GetServerError(ServerError error) {
		switch (error) {
			case InvalidRequest:
				return BinaryOptionOrderRejectReason.InvalidRequest;
			case InstrumentOrContractDisabled:
				return BinaryOptionOrderRejectReason.InstrumentOrContractDisabled;
			case ContractNotActive:
				return BinaryOptionOrderRejectReason.ContractNotActive;
			case ContractExpiredOrLocked:
				return BinaryOptionOrderRejectReason.ContractExpiredOrLocked;
			case NotEnoughFreeMargin:
				return BinaryOptionOrderRejectReason.NotEnoughFreeMargin;
			// The names differ here: AccountAccessDenied maps to AccessDeniedForAccount.
			case AccountAccessDenied:
				return BinaryOptionOrderRejectReason.AccessDeniedForAccount;
			case AmountGreaterThanMaxContractAmount:
				return BinaryOptionOrderRejectReason.AmountGreaterThanMaxContractAmount;
			case AmountGreaterThanMaxOrderAmount:
				return BinaryOptionOrderRejectReason.AmountGreaterThanMaxOrderAmount;
			case AmountLessThanMinOrderAmount:
				return BinaryOptionOrderRejectReason.AmountLessThanMinOrderAmount;
			case NoLivePrice:
				return BinaryOptionOrderRejectReason.NoLivePrice;
			default:
				return BinaryOptionOrderRejectReason.None;
		}
	}

	protected void OnGenericResponse(GenericResponseEventArgs eventArgs) {
		try {
			eventManager.triggerEventSynchronously(this, eventArgs, GenericResponse);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBinaryOptionOrderResponse(GenericResponseEventArgs eventArgs) {
		try {
			eventManager.triggerEventSynchronously(this, eventArgs, BinaryOptionOrderResponse);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBOOrderAdded(AccountBinaryOptionOrderEventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BoOrderAdded);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBOOrderRemoved(AccountBinaryOptionOrderEventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BOOrderRemoved);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBOOrderCollectionChanged(EventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BOOrderCollectionChanged);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	private void account_BoOrderRemoved(Object sender, AddRemoveBinaryOptionOrderEventArgs args) {
		AccountBinaryOptionOrderEventArgs eventArgs = new AccountBinaryOptionOrderEventArgs(args.getBoOrder());
		// If the sender is not an IAccount, the event is raised with a null account.
		eventArgs.setAccount((sender instanceof IAccount) ? (IAccount) sender : null);
		OnBOOrderRemoved(eventArgs);
	}

	private void account_BoOrderAdded(Object sender, AddRemoveBinaryOptionOrderEventArgs args) {
		AccountBinaryOptionOrderEventArgs eventArgs = new AccountBinaryOptionOrderEventArgs(args.getBoOrder());
		eventArgs.setAccount((sender instanceof IAccount) ? (IAccount) sender : null);
		OnBOOrderAdded(eventArgs);
	}

	private void account_BoOrderCollectionChanged(Object sender, EventArgs args) {
		OnBOOrderCollectionChanged(args);
	}

	/**
	 * The regular order map is checked first. If both maps hold the same request id, the Order
	 * wins over the BinaryOptionOrder.
	 */
	protected final Object GetRequestObject(int requestId) {
		Object retOrder = null;

		retOrder = GetRequestOrder(requestId);
		if (retOrder != null) {
			return retOrder;
		}

		retOrder = GetRequestBOOrder(requestId);
		return retOrder;
	}

	/**
	 * Returns null both for an absent key and for a key mapped to null.
	 */
	private Order GetRequestOrder(int requestId) {
		if (ordersByRequestId.containsKey(requestId)) {
			return ordersByRequestId.get(requestId);
		}
		return null;
	}

	private BinaryOptionOrder GetRequestBOOrder(int requestId) {
		if (binaryOptionOrdersByRequestId.containsKey(requestId)) {
			return binaryOptionOrdersByRequestId.get(requestId);
		}
		return null;
	}

	/**
	 * The symbol is used only for the null check. Any non-null symbol gives the same answer, which
	 * depends only on whether advanced info for all instruments is loaded.
	 */
	public final boolean EnsureSymbolAdvancedInfoCreated(ISymbol symbol) {
		boolean ret = true;
		if (symbol == null) {
			ret = false;
		} else {
			ret = EnsureInstrumentsAdvancedInfoCreated();
		}
		return ret;
	}

	/**
	 *
	 * @param symbol
	 * @return boolean
	 */
	public final boolean EnsureSymbolSessionScheduleCreated(ISymbol symbol) {
		if (symbol == null) {
			return false;
		} else {
			return EnsureSessionSchedulesCreatedInternal(symbol.getMarketId());
		}
	}

	/**
	 * While the collection is empty, every call sends another request (if connected) and returns
	 * false. Callers must try again once data arrives.
	 */
	public boolean EnsureInstrumentsAdvancedInfoCreated() {
		boolean ret = true;
		if (instrumentsAdvancedInfo.size() == 0) {
			RequestInstrumentsAdvancedInfo();
			ret = false;
		}
		return ret;
	}

	/**
	 *
	 * @param marketId
	 * @return boolean
	 */
	protected boolean EnsureSessionSchedulesCreatedInternal(int marketId) {
		// Negative market ids are rejected without a request, while 0 is accepted.
		if (marketId < 0) {
			return false;
		}
		boolean ret = true;
		MarketSessionSchedules marketSchedules = getMarketSessionSchedulesInternal();
		AmpSessionSchedules ampSchedule = marketSchedules.get(marketId);
		// A missing or empty schedule triggers a request and returns false. True means schedules
		// are already cached.
		if ((ampSchedule == null) || (ampSchedule.size() <= 0)) {
			SessionScheduleInfo symbolScheduleInfo = new SessionScheduleInfo(marketId);
			RequestMarketSessionSchedules(symbolScheduleInfo);
			ret = false;
		}

		return ret;
	}

	/**
	 * Returns null and sends nothing when disconnected. Otherwise it requests all session
	 * schedules, capped at numberOfHistoryRecords, carrying the market's info as state.
	 */
	protected AmpServerRequest RequestMarketSessionSchedules(SessionScheduleInfo symbolScheduleInfo) {
		if (!getConnected())
			return null;
		Log.i("MyLord", "Requested Market Session");
		AmpServerRequest request = new AmpServerRequest();
		request.setTaskId(AmpTaskId.GetAllSessionSchedules);
		request.setNoOfRecords(numberOfHistoryRecords);
		request.setState(symbolScheduleInfo);
		AmpTask.getFactory().Start(request);
		return request;
	}

	public final AmpServerRequest RequestAccountStatement(AccountStatementRequestInfo statmentRequetsInfo) {
		// Returns null when disconnected or when no request info is given.
		if (!(getConnected() && (statmentRequetsInfo != null)))
			return null;
		AmpServerRequest
				request = new AmpServerRequest();
		request.setTaskId(AmpTaskId.GetAccountStatment);
		request.setState(statmentRequetsInfo);
		AmpTask.getFactory().Start(request);
		return request;
	}

	protected AmpServerRequest RequestInstrumentsAdvancedInfo() {
		if (!getConnected()) {
			return null;
		}
		AmpServerRequest request = new AmpServerRequest();
		request.setTaskId(AmpTaskId.GetAllInstrumentsAdvancedInfo);
		request.setNoOfRecords(numberOfHistoryRecords);
		// The state carries the integer value of the AdvancedInfo data mode, not the enum itself.
		request.setState(InstrumentDataMode.AdvancedInfo.getValue());
		AmpTask.getFactory().Start(request);
		return request;
	}

	protected MarketSessionSchedules getMarketSessionSchedulesInternal() {
		return this.instrumentsMarketSessionSchedules;
	}

	/**
	 * Builds the session schedules of a market for each day of the week, sorted by schedule id
	 *
	 * @param marketId
	 * @return
	 */
	@SuppressWarnings("unused")
	private SessionScheduleInfo[] GetSessionSchedules(int marketId) {
		// Returns one entry for every DayOfWeek value, including days without sessions, or null
		// for a negative or unknown market.
		if (marketId < 0) {
			return null;
		}
		AmpSessionSchedules symbolSessionSchedules = getMarketSessionSchedulesInternal().get(marketId);

		if (symbolSessionSchedules == null)
			return null;

		// The values are copied once and rescanned for each day. With 7 days and 40 schedules,
		// that is 280 checks.
		Object[] valuesArray = symbolSessionSchedules.values().toArray();
		ArrayList<SessionScheduleInfo> list = new ArrayList<SessionScheduleInfo>();
		for (DayOfWeek day : DayOfWeek.values()) {
			SessionScheduleInfo scheduleInfo = new SessionScheduleInfo(marketId);
			scheduleInfo.setDay(day);
			ArrayList<AmpSessionSchedule> ampSessionSchedules = new ArrayList<AmpSessionSchedule>();
			for (Object valObj : valuesArray) {
				AmpSessionSchedule schedule = (AmpSessionSchedule) valObj;
				if (schedule.getDayOfTheWeek() == day) {
					ampSessionSchedules.add(schedule);
				}
			}
			if (ampSessionSchedules != null) {
				Collections.sort(ampSessionSchedules, new Comparator<AmpSessionSchedule>() {
					public int compare(AmpSessionSchedule o1, AmpSessionSchedule o2) {

						// Sessions within a day are ordered by ascending schedule id. For example,
						// ids 12, 3 and 7 become 3, 7, 12.
						return o1.getScheduleId() - o2.getScheduleId();
					}
				});
				scheduleInfo.setSessions(ampSessionSchedules.toArray(new AmpSessionSchedule[ampSessionSchedules.size()]));
			}
			// The schedule string is built from sessionSettings, keyed by session id.
			scheduleInfo.CreateScheduleString(sessionSettings);
			list.add(scheduleInfo);
		}
		return list.toArray(new SessionScheduleInfo[0]);
	}

	protected AmpInstrument GetInstrumentAdvancedInfo(int instrumentId) {
		return instrumentsAdvancedInfo.get(instrumentId);
	}
}
