package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Adapters.Tasks.AmpTaskProgressEventArgs;
import fenroNix.Amp.AmpPayGateSetting;
import fenroNix.Amp.AmpPayGateSettings;
import fenroNix.Amp.Approval.AmpApprovalRequest;
import fenroNix.Amp.Approval.AmpApprovalRequests;
import fenroNix.Amp.Approval.ApprovalType;
import fenroNix.Amp.Resource.AmpFileResource;
import fenroNix.Amp.Resource.AmpFileResourceDataMode;
import fenroNix.Amp.Resource.AmpFileResources;
import fenroNix.Amp.Trade.AmpCancelledOrder;
import fenroNix.Amp.Trade.AmpCancelledOrders;
import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Amp.Trade.AmpOpenPositions;
import fenroNix.Amp.Trade.AmpPendingOrder;
import fenroNix.Amp.Trade.AmpPendingOrders;
import fenroNix.Amp.Trade.AmpSessionSchedules;
import fenroNix.Amp.Trade.AmpSettledPosition;
import fenroNix.Amp.Trade.AmpSettledPositions;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.Approval.ApprovalRequest;
import fenroNix.Trading.Approval.ApprovalRequests;
import fenroNix.Trading.Approval.ApprovalSubType;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.SessionScheduleInfo;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Dealing.MarketSessionSchedules;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.PayGateSetting;
import fenroNix.Trading.PayGateSettings;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.OrderCollection;
import fenroNix.Trading.Trade.OrderRejectReason;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.EnumHelper;
import java.util.HashMap;

/**
 * Turns Amp task responses into trading-model objects and keeps adapter-wide caches of symbols,
 * account currencies, file resources, pay-gate settings, approval requests, instrument advanced
 * info and market session schedules.
 */
public class CommunicatorAdapter implements IDisposable {

	private String TAG = CommunicatorAdapter.class.getSimpleName();

	private SymbolCollection symbolCollection = new SymbolCollection();

	/**
	 * Keyed by currency id, and read when pay-gate settings are built.
	 */
	private HashMap<Integer, AccountCurrency> accountCurrencyMap = new HashMap<>();

	/**
	 * Keyed by resource name. Blank names never get an entry.
	 */
	private HashMap<String, FileResource> fileResourceMap = new HashMap<>();

	private PayGateSettings payGateSettings = new PayGateSettings();

	private ApprovalRequests approvalRequests = new ApprovalRequests();

	private AmpInstruments instrumentsAdvancedInfo = new AmpInstruments();

	private MarketSessionSchedules instrumentsMarketSessionSchedules = new MarketSessionSchedules();

	/// Tracks which order lists are still being initialized.
	private final InitializingMarker initializeMarker = new InitializingMarker();

	/**
	 * Handles one progress event, chosen by the request's task id. Most cases catch
	 * RuntimeException themselves and only print the stack trace, so a malformed response ends
	 * that case without reaching the caller.
	 */
	protected void AmpTaskProgress(AmpTaskProgressEventArgs e) {
		try {
			SymbolSetting symSetting;
			AmpPayGateSetting ampPayGateSetting;
			AmpPendingOrder ampPendingOrder;
			AmpCancelledOrder ampCancelledOrder;

			switch (e.getRequest().getTaskId()) {
				case GetAllPayGateSettings:
					Log.i(TAG, "PayGateSetting Received");
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpPayGateSettings) {
							AmpPayGateSettings Settings = (AmpPayGateSettings) ((e.getRequest().getCurrentResponse() instanceof AmpPayGateSettings) ?
									e.getRequest().getCurrentResponse() : null);
							if (Settings == null)
								return;
							for (AmpPayGateSetting ampPayGateSetting1 : Settings.values()) {
								ampPayGateSetting = ampPayGateSetting1;
								// Settings whose pay-gate id is zero or negative are ignored. A
								// repeated id replaces the earlier entry.
								if (ampPayGateSetting.getPayGateId() > 0) {
									PayGateSetting plgateSetting = new PayGateSetting();
									plgateSetting.setPayGateId(ampPayGateSetting.getPayGateId());
									plgateSetting.setName(ampPayGateSetting.getName());
									plgateSetting.setSystemWebURL(ampPayGateSetting.getSysWebURL());
									plgateSetting.setEnabled(ampPayGateSetting.getEnabled());
									plgateSetting.setCurrencyId(ampPayGateSetting.getCurrencyId());
									// The currency is null when the account currency map has no
									// entry for this id.
									plgateSetting.setCurrency(accountCurrencyMap.get(ampPayGateSetting.getCurrencyId()));
									payGateSettings.put(ampPayGateSetting.getPayGateId(), plgateSetting);
								}
							}
							// Completion is signalled once, after the whole list is stored, and
							// only when the response had the expected type.
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex1) {
						ex1.printStackTrace();
					}
					break;
				case GetAccountStatment:
					if (e.getRequest().getCurrentResponse() != null)
						OnTaskComplete(e);
					break;
				case GetAllSessionSchedules:
					try {
						AmpSessionSchedules ampSessionSchedules = (AmpSessionSchedules) ((e.getRequest().getCurrentResponse() instanceof AmpSessionSchedules) ? e.getRequest().getCurrentResponse() : null);
						// The request state carries the SessionScheduleInfo naming the market.
						// Without it, or with a negative market id, nothing is stored and the task
						// is not completed.
						SessionScheduleInfo sesInfo = (SessionScheduleInfo) ((e.getRequest().getState() instanceof SessionScheduleInfo) ? e.getRequest().getState() : null);
						if (ampSessionSchedules != null && sesInfo != null) {
							if (sesInfo.getMarketId() < 0) {
								return;
							}
							// Either way, the received schedule replaces whatever was stored for
							// that market.
							AmpSessionSchedules regMarketSessionSchedule = instrumentsMarketSessionSchedules.get(sesInfo.getMarketId());
							if (regMarketSessionSchedule != null) {
								instrumentsMarketSessionSchedules.put(sesInfo.getMarketId(), ampSessionSchedules);
							} else {
								instrumentsMarketSessionSchedules.put(sesInfo.getMarketId(), ampSessionSchedules);
							}
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
					break;

				case GetAllInstrumentsAdvancedInfo:
					AmpInstrument ampInstrumentAdvancedInfo;
					Log.i("Adapter", "Get All Instrument Adavcned Info" + e);
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpInstruments) {
							AmpInstruments advancedInfos = (AmpInstruments) e.getRequest().getCurrentResponse();
							if (advancedInfos == null)
								return;
							
							for (AmpInstrument amp_Instrument : advancedInfos.values()) {
								ampInstrumentAdvancedInfo = amp_Instrument;
								if (ampInstrumentAdvancedInfo != null && ampInstrumentAdvancedInfo.getInstrumentId() > 0) {
									AmpInstrument instrumentsAdvancedInfoItem = instrumentsAdvancedInfo.get(ampInstrumentAdvancedInfo.getInstrumentId());
									// A known instrument has only its AdvancedInfo data reloaded
									// into the cached object, so references to it stay valid. An
									// unknown one is cached only if its symbol exists. Otherwise
									// it is dropped and will take this branch again next time.
									if (instrumentsAdvancedInfoItem != null) {
										instrumentsAdvancedInfoItem.LoadFromString(ampInstrumentAdvancedInfo.GetString(InstrumentDataMode.AdvancedInfo), InstrumentDataMode.AdvancedInfo);
									} else {
										Symbol symbol = symbolCollection.GetSymbolById(ampInstrumentAdvancedInfo.getInstrumentId());
										if (symbol != null) {
											instrumentsAdvancedInfo.put(ampInstrumentAdvancedInfo.getInstrumentId(), ampInstrumentAdvancedInfo);
											// The symbol is updated from the advanced info before
											// being stored back under its item code.
											UpdateSymbolObject(symbol, ampInstrumentAdvancedInfo, InstrumentDataMode.AdvancedInfo);
											symbolCollection.setItem(symbol.getItemCode(), symbol);
										}
									}
								}
							}
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex1) {
						ex1.printStackTrace();
					}
					break;

				case IconResourceDownload:
					Log.i("Check", "IconResource" + e);
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpFileResources) {
							AmpFileResources fileResources = (AmpFileResources) e.getRequest().getCurrentResponse();
							if (fileResources == null)
								return;
							for (AmpFileResource ampFileResource : fileResources.values()) {
								// Null, empty and whitespace-only resource names are skipped,
								// because they would be useless as map keys.
								if (ampFileResource.getResourceName() != null && ampFileResource.getResourceName().trim().length() > 0) {
									FileResource fileResourceMapItem = fileResourceMap.get(ampFileResource.getResourceName());
									// Here an existing resource is kept unchanged. Only names not
									// yet in the map are wrapped and added.
									if (fileResourceMapItem != null) {
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									} else {
										fileResourceMapItem = new FileResource(ampFileResource);
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									}
								}
							}
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex12) {
						ex12.printStackTrace();
					}
					break;

				case GetAllIconResources:
					Log.i("Check", "IconResource" + e);
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpFileResources) {
							AmpFileResources fileResources = (AmpFileResources) e.getRequest().getCurrentResponse();
							if (fileResources == null)
								return;
							for (AmpFileResource ampFileResource : fileResources.values()) {
								if (ampFileResource.getResourceName() != null && ampFileResource.getResourceName().trim().length() > 0) {
									FileResource fileResourceMapItem = fileResourceMap.get(ampFileResource.getResourceName());
									// Unlike the download case, an existing resource reloads all
									// its data from the new response.
									if (fileResourceMapItem != null) {
										fileResourceMapItem.getAmpFileResource().LoadFromString(ampFileResource.GetString(AmpFileResourceDataMode.AllData), AmpFileResourceDataMode.AllData);
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									} else {
										fileResourceMapItem = new FileResource(ampFileResource);
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									}
								}
							}
						}
					} catch (RuntimeException ex13) {
						ex13.printStackTrace();
					}
					break;
				case GetAllBinaryOptionInstruments:
					processGetAllBinaryOptionInstruments(e);
					break;
				case GetAllBinaryOptionContracts:
					processGetAllBinaryContracts(e);
					break;
				case GetAllBinaryOptionOrders:
					Log.i("Binary", "Response:" + e);
					processGetAllBinaryOptionOrders(e);
					break;
				case GetAllBinaryOptionExpiredOrders:
					Log.i("Binary", "GetAllBinaryOptionExpiredOrders" + e);
					processGetAllBinaryOptionExpiredOrders(e);
					break;
				case GetAllApprovalRequests:
					AmpApprovalRequest ampApprovalRequest;
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpApprovalRequests) {
							AmpApprovalRequests ampApprovalRequests = (AmpApprovalRequests) ((e.getRequest().getCurrentResponse() instanceof AmpApprovalRequests) ? e.getRequest().getCurrentResponse() : null);
							ApprovalRequests requests;
							boolean isNew;
							ApprovalRequest request;
							// A search gathers results in the collection stored on the request
							// tag. The first event creates it, and later progress events for the
							// same request add to it. Other requests fill the adapter's shared
							// collection.
							if (e.getRequest().IsSearch()) {
								requests = (e.getRequest().getTag() instanceof ApprovalRequests) ?
										(ApprovalRequests) e.getRequest().getTag() : null;
								if (requests == null) {
									requests = new ApprovalRequests();
									e.getRequest().setTag(requests);
								}
							} else {
								requests = getApprovalRequests();
							}
							for (AmpApprovalRequest ampApprovalRequest1 : ampApprovalRequests.values()) {
								ampApprovalRequest = ampApprovalRequest1;
								// An existing entry is updated in place, so holders of that
								// ApprovalRequest see the new values. Only unseen ids get a new
								// object.
								isNew = !requests.containsKey(ampApprovalRequest.getApprovalRequestId());
								request = requests.get(ampApprovalRequest.getApprovalRequestId());
								if (isNew) {
									request = new ApprovalRequest();
									request.setApprovalRequestId(ampApprovalRequest.getApprovalRequestId());
									requests.put(ampApprovalRequest.getApprovalRequestId(), request);
								}
								request.setApprovalType(ApprovalType.forValue(ampApprovalRequest.getApprovalTypeId()));
								request.setRefRequestId(ampApprovalRequest.getRefRequestId());
								request.setRequestedByUserId(ampApprovalRequest.getRequestedByUserId());
								request.setRequestedDateTime(ampApprovalRequest.getRequestedDateTime());
								request.setIsOpen(ampApprovalRequest.getIsOpen());
								request.setIsRequestSentToCMS(ampApprovalRequest.getIsRequestSentToCMS());
								request.setIsReadyToPost(ampApprovalRequest.getIsReadyToPost());
								request.setRemarks(ampApprovalRequest.getRemarks());
								request.setApprovalSubType(ApprovalSubType.forValue(ampApprovalRequest.getApprovalSubTypeId()));
								// Every request received is also stored in the adapter-wide map,
								// whether or not this is a search.
								approvalRequests.put(ampApprovalRequest.getApprovalRequestId(), request);
							}
						}
					} catch (RuntimeException ex14) {
						ex14.printStackTrace();
					}
					break;
				case GetAllPendingOrders:
					// Marks the pending-order list as initializing before any order is built. The
					// finally block clears the mark only when the request is the default one.
					initializeMarker.setInitializingPendingOrders(true);
					if (e.getRequest().getCurrentResponse() instanceof AmpPendingOrders) {
						AmpPendingOrders ampPendingOrders = (AmpPendingOrders) ((e.getRequest().getCurrentResponse() instanceof AmpPendingOrders) ? e.getRequest().getCurrentResponse() : null);
						for (AmpPendingOrder ampPendingOrderInstance : ampPendingOrders.values()) {
							ampPendingOrder = ampPendingOrderInstance;
							// The account, instrument and pending order ids must all be positive
							// before the order is built.
							if (ampPendingOrder.getAccountId() > 0 && ampPendingOrder.getInstrumentId() > 0 && ampPendingOrder.getPendingOrderId() > 0) {
								ISymbol sym = GetSymbol(ampPendingOrder.getInstrumentId());
								IAccount acc = GetAccount(ampPendingOrder.getAccountId());
								if (sym != null && acc != null) {
									PendingOrder ord = CreatePendingOrder(sym.getItemCode(), sym, acc);
									ord.setDelivery(EnumHelper.GetEnum(ampPendingOrder.getDeliveryModeId(), DeliveryMode.class));
									ord.setMode(ampPendingOrder.getIsBuy() ? TradingMode.B : TradingMode.S);
									ord.setOrderPrice(ampPendingOrder.getOrderPrice());
									ord.setQuantity(ampPendingOrder.getOrderQty());
									ord.setPendingId(ampPendingOrder.getPendingOrderId());
									ord.setRemainingQuantity(ampPendingOrder.getRemainingQty());
									ord.setLimitPrice(ampPendingOrder.getLimitPrice());
									ord.setStopPrice(ampPendingOrder.getStopPrice());
									ord.setOrderType(EnumHelper.GetEnum(ampPendingOrder.getOrderTypeId(), OrderType.class));
									ord.setPlacedTime(ampPendingOrder.getOrderAtServerDateTime());
									ord.setReferenceBracketOpenOrderId(ampPendingOrder.getRefPositionIdOfBracket());
									ord.setTimeInForce(EnumHelper.GetEnum(ampPendingOrder.getTimeInForceId(), TimeInForce.class));
									ord.setSpread(ampPendingOrder.getSpread());
									ord.setRefAssociatedPendingOrderId(ampPendingOrder.getRefAssociatedPendingOrderId());
									ord.setOrderTag(EnumHelper.GetEnum(ampPendingOrder.getOrderTag(), OrderTag.class));
									SetOpenOrderBracketPrice(ord);
									OrderStatus pendStat = OrderStatus.Pending;
									// Status comes from filled quantity. Quantity 10 with
									// remaining 10 gives Pending, remaining 0 gives FullyFilled,
									// remaining 4 gives PartiallyFilled. Equality is tested first,
									// so 0 and 0 stays Pending.
									if (ord.getQuantity() == ord.getRemainingQuantity())
										pendStat = OrderStatus.Pending;
									else if (ord.getQuantity() > 0 && ord.getRemainingQuantity() <= 0)
										pendStat = OrderStatus.FullyFilled;
									else if (ord.getRemainingQuantity() < ord.getQuantity())
										pendStat = OrderStatus.PartiallyFilled;
									ord.setStatus(pendStat);
									// Because of this check, an order whose remaining quantity is
									// zero or less, including every FullyFilled one, is never
									// added to the account.
									if (ord.getRemainingQuantity() > 0) // add orders only if order is pending partially or fully
										acc.AddOrder(ord, true);
								} else {
									// The symbol is checked first, so when both lookups fail only
									// the missing symbol is logged.
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampPendingOrder.getInstrumentId() + " Pending ID " + ampPendingOrder.getPendingOrderId(), true);
									} else if (acc == null) {
										WriteLog("AmpTaskProgress : account is null id " + ampPendingOrder.getAccountId() + " Pending ID " + ampPendingOrder.getPendingOrderId(), true);
									}
								}
							}
						}
					}
					break;
				case GetAllFinancialApprovals:

					processGetAllFinancialApprovals(e);
					break;
				case GetBankAccountBankName:
					Log.i("Adapter", "Get All Bank Account Bank Name" + e);
					
					OnTaskComplete(e);
					
					break;
				case GetAllCancelledOrders:
					initializeMarker.setInitializingCancelledOrders(true);
					if (e.getRequest().getCurrentResponse() instanceof AmpCancelledOrders) {

						AmpCancelledOrders ampCancelledOrders = (AmpCancelledOrders) ((e.getRequest().getCurrentResponse() instanceof AmpCancelledOrders) ? e.getRequest().getCurrentResponse() : null);
						OrderCollection<PendingOrder> cancelledOrders = null;
						// In a search, cancelled orders go into an OrderCollection on the request
						// tag, keyed by pending id, so a repeated pending id replaces the earlier
						// entry. Otherwise they go onto the owning account.
						boolean isSearch = e.getRequest().IsSearch();
						if (isSearch) {
							cancelledOrders = (OrderCollection<PendingOrder>) e.getRequest().getTag();
							if (cancelledOrders == null) {
								cancelledOrders = new OrderCollection<PendingOrder>(null);
								e.getRequest().setTag(cancelledOrders);
							}
						}
						

						for (AmpCancelledOrder ampCancelledOrderInstance : ampCancelledOrders.values()) {
							ampCancelledOrder = ampCancelledOrderInstance;
							// Orders with no cancelled quantity are skipped, along with those
							// lacking a positive account, instrument or cancellation id.
							if (ampCancelledOrder.getAccountId() > 0 && ampCancelledOrder.getInstrumentId() > 0 && ampCancelledOrder.getCancelledOrderId() > 0 && ampCancelledOrder.getCancelledQty() > 0) {
								ISymbol sym = GetSymbol(ampCancelledOrder.getInstrumentId());
								Account acc = GetAccount(ampCancelledOrder.getAccountId());
								if (sym != null && acc != null) {
									PendingOrder ord = new PendingOrder(sym.getItemCode(), sym, acc);
									ord.setOrderType(EnumHelper.GetEnum(ampCancelledOrder.getOrderTypeId(), OrderType.class));
									ord.setDelivery(EnumHelper.GetEnum(EnumHelper.GetValueSafe(ampCancelledOrder.getDeliveryMode()), DeliveryMode.class));
									ord.setMode(ampCancelledOrder.getIsBuy() ? TradingMode.B : TradingMode.S);
									ord.setPlacedTime(ampCancelledOrder.getOrderTime());
									ord.setCancelledTime(ampCancelledOrder.getCancelDateTime());
									// Quantity holds the cancelled amount, not the original order
									// size.
									ord.setQuantity(ampCancelledOrder.getCancelledQty());
									ord.setRejectReason(EnumHelper.GetEnum(EnumHelper.GetValueSafe(ampCancelledOrder.getCancelReason()), OrderRejectReason.class));
									// Cancelled orders are recorded as Rejected, with the cancel
									// reason mapped to a reject reason.
									ord.setStatus(OrderStatus.Rejected);
									ord.setOrderPrice(ampCancelledOrder.getOrderPrice());
									ord.setAsk(ampCancelledOrder.getOrderAsk());
									ord.setBid(ampCancelledOrder.getOrderBid());
									ord.setHigh(ampCancelledOrder.getOrderHigh());
									ord.setLow(ampCancelledOrder.getOrderLow());
									// The referenced pending order id becomes the pending id,
									// which is also the key in the search collection.
									ord.setPendingId(ampCancelledOrder.getRefPendingOrderId());
									if (isSearch)// add to cancelledOrders while searching
									{
										cancelledOrders.put(ord.getPendingId(), ord);
									} else// add order to account only
									{
										ord.getAccount().AddOrder(ord, true);
									}

								} else {
									// Only a missing symbol is logged. A missing account drops the
									// order without a log entry.
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampCancelledOrder.getInstrumentId() + " Cancel Id " + ampCancelledOrder.getCancelledOrderId(), true);

									}

								}
							}
						}
					}
					break;
				case GetAllFinancialTransactions:
					OnFinancialTransactionsReceived(e);
					break;
				case GetAllDisabledInstruments:
					OnDisabledInstrumentsReceived(e);
					break;
				case GetEquityPriceInfos:

					OnEquityHitPriceInfoReceived(e);
					break;
				case GetAllOpenPositions:
					if (e.getRequest().getCurrentResponse() instanceof AmpOpenPositions) {
						AmpOpenPositions ampOpenPositions = (AmpOpenPositions) ((e.getRequest().getCurrentResponse() instanceof AmpOpenPositions) ? e.getRequest().getCurrentResponse() : null);
						for (AmpOpenPosition ampOpenPos : ampOpenPositions.values()) {
							if (ampOpenPos.getAccountId() > 0 && ampOpenPos.getInstrumentId() > 0 && ampOpenPos.getPositionId() > 0) {
								ISymbol sym = GetSymbol(ampOpenPos.getInstrumentId());
								Account acc = GetAccount(ampOpenPos.getAccountId());
								if (sym != null && acc != null) {
									// A position already on the account, matched by position id,
									// is left untouched. A repeated response neither duplicates
									// nor refreshes it.
									if (GetOpenOrder(acc, ampOpenPos.getPositionId()) == null) {
										OpenOrder oord = CreateOpenOrder(sym.getItemCode(), sym, acc);
										oord.setMode(ampOpenPos.getIsBuy() ? TradingMode.B : TradingMode.S);
										oord.setOrderId(ampOpenPos.getPositionId());
										oord.setConfirmedTime(ampOpenPos.getPositionDate());
										oord.setQuantity(ampOpenPos.getPositionQty());
										oord.setPendingId(ampOpenPos.getRefPendingOrderId());
										oord.setOrderTicketId(ampOpenPos.getRefOrderTicketId());
										oord.setStatus(OrderStatus.Executed);
										oord.setUnrealisedPl(ampOpenPos.getUnrealisedPL());
										oord.setOrderPrice(ampOpenPos.getOrderPrice());
										oord.setExecutionId(ampOpenPos.getOrderExecutionId());
										oord.setDelivery(EnumHelper.GetEnum(EnumHelper.GetValueSafe(ampOpenPos.getDeliveryMode()), DeliveryMode.class));
										oord.setOrderType(EnumHelper.GetEnum(ampOpenPos.getOrderTypeId(), OrderType.class));
										// Order type and base order type start from the same id.
										oord.setBaseOrderType(EnumHelper.GetEnum(ampOpenPos.getOrderTypeId(), OrderType.class));
										oord.setStorage(ampOpenPos.getStorage());
										oord.setValueDate(ampOpenPos.getValueDate());
										oord.setExpiryDate(ampOpenPos.getExpiryDate());
										oord.setOrderQuantity(ampOpenPos.getPositionInitialQty());
										oord.setCommisionPaid(ampOpenPos.getCommisionPaid());
										oord.setOrderTag(EnumHelper.GetEnum(ampOpenPos.getOrderTag(), OrderTag.class));
										OrderHelper.CalculateCommission(oord);
										// The setting is looked up by symbol id and the account's
										// group id, so the account must already be attached to the
										// order.
										symSetting = GetSymbolSetting(oord.getSymbol().getId(), oord.getAccount().getGroupId());
										oord.setLockedForCS(ampOpenPos.getLockedForCS());
										oord.setBaseCurrencyRate(ampOpenPos.getBaseCurrencyRate());
										oord.setMargin(CalculateMargin(oord, symSetting));
										this.AddOpenOrder(oord, true);
									}
								} else {
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampOpenPos.getInstrumentId() + " position ID " + ampOpenPos.getPositionId(), true);
									} else if (acc == null) {
										WriteLog("AmpTaskProgress : account is null id " + ampOpenPos.getAccountId() + " position ID " + ampOpenPos.getPositionId(), true);
									}
								}
							}
						}
					}
					break;
				case GetAllSettledPositions:
					initializeMarker.setInitializingSettledOrders(true);
					if (e.getRequest().getCurrentResponse() instanceof AmpSettledPositions) {
						AmpSettledPositions ampSettledPositions = (AmpSettledPositions) ((e.getRequest().getCurrentResponse() instanceof AmpSettledPositions) ? e.getRequest().getCurrentResponse() : null);
						for (AmpSettledPosition ampSettledPos : ampSettledPositions.values()) {
							if (ampSettledPos.getAccountId() > 0 && ampSettledPos.getInstrumentId() > 0 && ampSettledPos.getSettlementId() > 0) {
								ISymbol sym = GetSymbol(ampSettledPos.getInstrumentId());
								IAccount acc = GetAccount(ampSettledPos.getAccountId());
								if (sym != null && acc != null) {
									SettledOrder sord = CreateSettledOrder(sym.getItemCode(), sym, acc);
									sord.setSettledId(ampSettledPos.getSettlementId());
									sord.setStatus(OrderStatus.Settled);
									sord.setOpenOrderId(ampSettledPos.getRefPositionId());
									sord.setClosedOrderId(ampSettledPos.getRefClosingPositionId());
									// The open and closed links are looked up only among the
									// account's executed orders present at this moment.
									sord.setOpenOrder(acc.getExecutedOrders().TryGetOrderById(sord.getOpenOrderId()));
									sord.setClosedOrder(acc.getExecutedOrders().TryGetOrderById(sord.getClosedOrderId()));
									sord.setSettledTime(ampSettledPos.getSettlementDate());
									sord.setQuantity(ampSettledPos.getSettledQty());
									sord.setSettledPl(ampSettledPos.getSettledPL());
									sord.setCommissionPaid(ampSettledPos.getCommisionPaid());
									sord.setStorage(ampSettledPos.getStorage());
									sord.setOtherCharges(ampSettledPos.getOtherCharges());
									sord.setCurrencyRate(ampSettledPos.getCurrencyRate());
									sord.setOpenOrderPrice(ampSettledPos.getOpenPrice());
									sord.setOpenOrderDate(ampSettledPos.getOpenPositionDate());
									sord.setCloseOrderPrice(ampSettledPos.getClosePrice());
									sord.setCloseOrderDate(ampSettledPos.getClosePositionDate());
									sord.setMode(ampSettledPos.getIsBuy() ? TradingMode.B : TradingMode.S);
									sord.setDelivery(EnumHelper.GetEnum(ampSettledPos.getDeliveryModeId(), DeliveryMode.class));
									sord.setAccountCurrencyRate(ampSettledPos.getAccountCurrencyRate());

									// A settled order is kept only with a positive settlement id,
									// open order id and quantity. The closing position id may be
									// zero.
									if (sord.getSettledId() > 0 && sord.getOpenOrderId() > 0 && sord.getQuantity() > 0)
										sord.getAccount().AddOrder(sord, true);
								} else {
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampSettledPos.getInstrumentId() + " Settled ID " + ampSettledPos.getSettlementId(), true);
									} else if (acc == null) {
										WriteLog("AmpTaskProgress : account is null id " + ampSettledPos.getAccountId() + " Settlement ID " + ampSettledPos.getSettlementId(), true);
									}

								}
							}
						}
					}
					break;
				case GetUsersMapWithMyAccount:

					OnGetUserMapWithMyAccounts(e);
					break;
				default:
					break;
			}
		} finally {
			// This block runs even after an early return or an exception. The pending-order,
			// cancelled-order, open-position and settled-position cases have no catch of their
			// own, so their exceptions reach the caller only after this block. The flags are
			// cleared only for default requests, so a non-default run leaves its flag set.
			if (e.getTaskId() == AmpTaskId.GetAllPendingOrders && e.getRequest().IsDefault())
			{
				initializeMarker.setInitializingPendingOrders(false);
			}
			else if (e.getTaskId() == AmpTaskId.GetAllSettledPositions && e.getRequest().IsDefault()){
				initializeMarker.setInitializingSettledOrders(false);
			}
		}
	}
}
