package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Adapters.Tasks.AmpRequestType;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Adapters.Tasks.AmpTaskProgressEventArgs;
import fenroNix.Amp.Approval.AmpFinancialApproval;
import fenroNix.Amp.Approval.AmpFinancialApprovals;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfo;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfoDataMode;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfos;
import fenroNix.Amp.Trade.AmpFinancialTransaction;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContract;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContracts;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrder;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrders;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstrument;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstruments;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrder;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrders;
import fenroNix.Amp.Trade.FinancialTransactionDataMode;
import fenroNix.Amp.Trade.InstrumentTradingStatus;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.EncodedMessageType;
import fenroNix.Net.Client.EncodedPriceEventArgs;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MultiPartMessageReceiveStrategy;
import fenroNix.Net.Client.SingleFrameStrategy;
import fenroNix.Net.Client.ZmqRequestMessage;
import fenroNix.Trading.Approval.ApprovalRequest;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Approval.FinancialApprovals;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrumentCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Equity.EquityHitResponseInfo;
import fenroNix.Trading.Extensions.TradingModeEx;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OffsetablePosition;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.PositionOffsetInfo;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.UserInfo;
import java.util.ArrayList;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;

public class CommunicatorAdapter implements IDisposable {
	protected int numberOfHistoryRecords = 1000;

	/**
	 * Symbols for disabled instruments, keyed by instrument code.
	 */
	private SymbolCollection disbaledSymbols = new SymbolCollection();

	public final AmpServerRequest RequestPayGateSettings() {
		return RequestPayGateSettings(AmpRequestType.Default);
	}

	public final AmpServerRequest RefreshPayGateSettings() {
		return RequestPayGateSettings(AmpRequestType.Refresh);
	}

	/**
	 * Returns null when disconnected and queues nothing. Otherwise the queued request is returned
	 * so the caller can track it.
	 */
	protected final AmpServerRequest RequestPayGateSettings(AmpRequestType requestType) {
		if (getConnected()) {
			AmpServerRequest request = new AmpServerRequest();
			request.setTaskId(AmpTaskId.GetAllPayGateSettings);
			// The request asks the server for at most numberOfHistoryRecords records, which
			// defaults to 1000.
			request.setNoOfRecords(numberOfHistoryRecords);
			request.setRequestType(requestType);
			AmpTask.getFactory().QueueTask(request);
			return request;
		} else {
			return null;
		}
	}

	/**
	 * The live map is returned, so changes made by callers affect the adapter's own repository.
	 */
	public HashMap<String, FileResource> GetResourceRepository() {
		return this.fileResourceMap;
	}

	private HashMap<String, FileResource> fileResourceMap = new HashMap<String, FileResource>();

	private UserInfo userInfo = new UserInfo();

	// All financial approvals of logged in user
	private FinancialApprovals financialApprovals = new FinancialApprovals();

	private BinaryOptionInstrumentCollection allBinaryOptionInstruments = new BinaryOptionInstrumentCollection();
	private BinaryOptionContractCollection allBinaryOptionContracts = new BinaryOptionContractCollection();
	private BinaryOptionOrdersCollection allBinaryOptionOrders = new BinaryOptionOrdersCollection();
	private BinaryOptionExpiredOrdersCollection allBinaryOptionExpiredOrders = new BinaryOptionExpiredOrdersCollection();
	private AmpFinancialTransactions ampFinancialTransactions = new AmpFinancialTransactions();
	private AmpEquityHitPriceInfos equityHitPriceInfos = new AmpEquityHitPriceInfos();

	private void processGetAllFinancialApprovals(AmpTaskProgressEventArgs e) {
		try {
			if (!(e.getRequest()
					.getCurrentResponse() instanceof AmpFinancialApprovals)) {
				return;
			}
			AmpFinancialApprovals tempIncomingFinancialApprovals = (AmpFinancialApprovals) ((e
					.getRequest()
					.getCurrentResponse() instanceof AmpFinancialApprovals)
							? e.getRequest()
									.getCurrentResponse()
							: null);

			FinancialApprovals tempFinancialApprovals = getFinancialApprovals();

			for (AmpFinancialApproval ampFinancialApproval : tempIncomingFinancialApprovals
					.values()) {
				// If the Approval is not already parsed and saved then create
				// financialApproval
				// Also update the approvalRequest mapped to the same approval
				boolean alreadyMapped = tempFinancialApprovals.containsKey(ampFinancialApproval.getApprovalRequestId());
				FinancialApproval ft = tempFinancialApprovals.get(ampFinancialApproval.getApprovalRequestId());
				boolean alreadyMappedApprovalRequest = getApprovalRequests().containsKey(ampFinancialApproval.getApprovalRequestId());

				ApprovalRequest tempApprovalRequest = getApprovalRequests().get(ampFinancialApproval.getApprovalRequestId());

				// A financial approval is built only when its approval request is already known.
				// Responses for unknown requests leave ft null and are skipped below.
				if (!alreadyMapped && alreadyMappedApprovalRequest) {
					ft = new fenroNix.Trading.Approval.FinancialApproval(tempApprovalRequest);
					tempApprovalRequest.setInformation(ft);
					getFinancialApprovals().put(ampFinancialApproval.getApprovalRequestId(), ft);
				} else if (alreadyMappedApprovalRequest && tempApprovalRequest.getInformation() == null) {
					ft = new fenroNix.Trading.Approval.FinancialApproval(tempApprovalRequest);
					tempApprovalRequest.setInformation(ft);
					getApprovalRequests().put(ampFinancialApproval.getApprovalRequestId(), tempApprovalRequest);
				}

				if (ft != null && ampFinancialApproval != null) {
					ft.SetAmpInformation(ampFinancialApproval);
					getFinancialApprovals().put(ampFinancialApproval.getApprovalRequestId(), ft);
				}
			}
			// If any approval fails to process, the exception is only printed and task completion
			// is not signalled.
			OnTaskComplete(e);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}

	private void processGetAllBinaryContracts(AmpTaskProgressEventArgs e) {
		if (e.getRequest()
				.getCurrentResponse() instanceof AmpBinaryOptionContracts) {
			try {
				AmpBinaryOptionContracts tempIncomingBinaryOptionContracts = (AmpBinaryOptionContracts) ((e.getRequest()
						.getCurrentResponse() instanceof AmpBinaryOptionContracts) ? e.getRequest()
								.getCurrentResponse()
								: null);
				if (tempIncomingBinaryOptionContracts != null) {
					for (AmpBinaryOptionContract contract : tempIncomingBinaryOptionContracts.values()) {
						// Contracts whose instrument is not loaded yet are dropped, so the binary
						// option instruments must be processed before the contracts.
						if (contract.getBOContractId() > 0) {
							BinaryOptionInstrument tempBinaryOptionInstrument = GetBinaryOptionInstrument(contract.getBOInstrumentId());
							if (tempBinaryOptionInstrument != null) {
								BoContractFactory tempBoContractFactory = new BoContractFactory();
								BinaryOptionContract boContract = tempBoContractFactory.CreateBinaryOptionContract(tempBinaryOptionInstrument,
										contract);
								allBinaryOptionContracts.put(boContract.getBOContractId(), boContract);
							}
						}
					}
				}
				OnTaskComplete(e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The completed flag is set on every call, even when the response is not a contract list
		// or processing threw, so it shows the task finished, not that it succeeded.
		setGetAllBinaryContactsTaskCompleted(true);
	}

	private void processGetAllBinaryOptionInstruments(AmpTaskProgressEventArgs e) {
		try {
			if (e.getRequest()
					.getCurrentResponse() instanceof AmpBinaryOptionInstruments) {
				AmpBinaryOptionInstruments tempIncomingBinaryOptionInstruments = (AmpBinaryOptionInstruments) ((e.getRequest()
						.getCurrentResponse() instanceof AmpBinaryOptionInstruments) ? e.getRequest()
								.getCurrentResponse()
								: null);

				for (AmpBinaryOptionInstrument binaryinstrument : tempIncomingBinaryOptionInstruments.values()) {
					Symbol tempSymbol = GetSymbol(binaryinstrument.getInstrumentId());

					if (tempSymbol != null) {
						BOInstrumentFactory tempBoinstrumentFactory = new BOInstrumentFactory();
						BinaryOptionInstrument boinstrument = tempBoinstrumentFactory.CreateBoInstrument(tempSymbol,
								binaryinstrument);
						allBinaryOptionInstruments.put(boinstrument.getBinaryOptionInstrumentId(), boinstrument);
					}
				}
				// Completion is signalled only for a response of the expected type. Instruments
				// without a matching symbol are skipped.
				OnTaskComplete(e);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void processGetAllBinaryOptionOrders(AmpTaskProgressEventArgs e) {
		if (e.getRequest()
				.getCurrentResponse() instanceof AmpBinaryOptionOrders) {
			AmpBinaryOptionOrders tempAllBinaryOptionOrders = (AmpBinaryOptionOrders) ((e.getRequest()
					.getCurrentResponse() instanceof AmpBinaryOptionOrders) ? e.getRequest()
							.getCurrentResponse()
							: null);
			if (tempAllBinaryOptionOrders != null) {
				for (AmpBinaryOptionOrder binaryOrder : tempAllBinaryOptionOrders.values()) {
					// AmpAccountId of incoming binaryOrder
					Account tempAccount = GetAccount(binaryOrder.getAccountId());
					if (tempAccount != null && binaryOrder.getBOContractId() > 0 && binaryOrder.getBOOrderId() > 0) {
						// BOContractId of incoming binaryOrder
						BinaryOptionContract tempBinaryOptionContract = GetBinaryOptionContract(binaryOrder.getBOContractId());

						if (tempBinaryOptionContract != null) {
							// An order already held for this account and order id is left
							// unchanged, so a repeated response does not update existing orders or
							// add them to the account twice.
							if (GetBinaryOptionOrder(binaryOrder.getAccountId(), binaryOrder.getBOOrderId()) == null) {
								BinaryOptionOrder tempBinaryOptionOrder = new BinaryOptionOrder(tempAccount, tempBinaryOptionContract);

								tempBinaryOptionOrder.setAmount(binaryOrder.getAmount());
								tempBinaryOptionOrder.setBOOrderId(binaryOrder.getBOOrderId());
								tempBinaryOptionOrder.setClientSessionId(binaryOrder.getClientSessionId());
								tempBinaryOptionOrder.setOrderDate(binaryOrder.getOrderDate());
								tempBinaryOptionOrder
										.setOrderSide(BinaryOptionTradingMode.forValue(binaryOrder.getOrderType().getValue()));
								tempBinaryOptionOrder.setPayoutAmount(binaryOrder.getPayoutAmount());
								tempBinaryOptionOrder.setPriceLastUpdateAtClient(binaryOrder.getPriceLastUpdateAtClient());
								tempBinaryOptionOrder.setRequestedByUserid(binaryOrder.getRequestedByUserid());
								tempBinaryOptionOrder.setStatus(BinaryOptionOrderStatus.forValue(binaryOrder.getStatus().getValue()));
								tempBinaryOptionOrder.setStrikePrice(binaryOrder.getStrikePrice());
								tempBinaryOptionOrder.setBOOrderResult(BinaryOptionOrderResult.forValue(binaryOrder.getOrderResult().getValue()));
								tempBinaryOptionOrder.setCommisionPaid(binaryOrder.getCommisionPaid());
								tempBinaryOptionOrder.setOtherCharges(binaryOrder.getOtherCharges());

								allBinaryOptionOrders.put(tempBinaryOptionOrder.getBOOrderId(), tempBinaryOptionOrder);

								tempBinaryOptionOrder.getAccount().AddBinaryOptionOrder(tempBinaryOptionOrder);
							}
						}
					}
				}
			}
		}
	}

	private void processGetAllBinaryOptionExpiredOrders(AmpTaskProgressEventArgs e) {
		if (e.getRequest()
				.getCurrentResponse() instanceof AmpBinaryOptionExpiredOrders) {
			AmpBinaryOptionExpiredOrders tempAmpbinaryExpiredOrders = (AmpBinaryOptionExpiredOrders) ((e.getRequest()
					.getCurrentResponse() instanceof AmpBinaryOptionExpiredOrders) ? e.getRequest()
							.getCurrentResponse()
							: null);
			if (tempAmpbinaryExpiredOrders != null) {
				// Expired orders are stored even when their account is unknown. They are linked to
				// the account only if it is found. A later entry with the same order id replaces
				// the earlier one.
				for (AmpBinaryOptionExpiredOrder ampExpiredOrder : tempAmpbinaryExpiredOrders.values()) {
					if (ampExpiredOrder.getBOContractId() > 0 && ampExpiredOrder.getBOOrderId() > 0) {
						BinaryOptionExpiredOrder tempExpiredOrder = new BinaryOptionExpiredOrder();

						tempExpiredOrder.setBOOrderId(ampExpiredOrder.getBOOrderId());
						tempExpiredOrder.setAccountId(ampExpiredOrder.getAccountId());
						tempExpiredOrder.setBOContractId(ampExpiredOrder.getBOContractId());
						tempExpiredOrder.setStrikePrice(ampExpiredOrder.getStrikePrice());
						tempExpiredOrder
								.setOrderSide(BinaryOptionTradingMode.forValue(ampExpiredOrder.getOrderType().getValue()));
						tempExpiredOrder.setAmount(ampExpiredOrder.getAmount());
						tempExpiredOrder.setPayoutAmount(ampExpiredOrder.getPayoutAmount());
						tempExpiredOrder
								.setStatus(BinaryOptionOrderStatus.forValue(ampExpiredOrder.getStatus().getValue()));
						tempExpiredOrder.setOrderDate(ampExpiredOrder.getOrderDate());
						tempExpiredOrder.setClientSessionId(ampExpiredOrder.getClientSessionId());
						tempExpiredOrder.setPriceLastUpdateAtClient(ampExpiredOrder.getPriceLastUpdateAtClient());
						tempExpiredOrder.setRequestedByUserid(ampExpiredOrder.getRequestedByUserid());
						tempExpiredOrder.setBOOrderResult(
								BinaryOptionOrderResult.forValue(ampExpiredOrder.getOrderResult().getValue()));
						tempExpiredOrder.setCommisionPaid(ampExpiredOrder.getCommisionPaid());
						tempExpiredOrder.setOtherCharges(ampExpiredOrder.getOtherCharges());
						tempExpiredOrder.setCode(ampExpiredOrder.getCode());
						tempExpiredOrder.setInterval(ampExpiredOrder.getInterval());
						tempExpiredOrder.setInstrumentId(ampExpiredOrder.getInstrumentId());
						tempExpiredOrder.setBOInstrumentId(ampExpiredOrder.getBOInstrumentId());
						tempExpiredOrder.setExpiryPrice(ampExpiredOrder.getExpiryPrice());
						tempExpiredOrder.setPayoutPercentage(ampExpiredOrder.getPayoutPercentage());
						tempExpiredOrder.setDecimalPlaces(ampExpiredOrder.getDecimalPlaces());
						tempExpiredOrder.setExpiryTime(ampExpiredOrder.getExpiryTime());
						tempExpiredOrder.setActualExpiryProcessTime(ampExpiredOrder.getActualExpiryProcessTime());
						allBinaryOptionExpiredOrders.put(tempExpiredOrder.getBOOrderId(), tempExpiredOrder);

						Account tempAccount = GetAccount(tempExpiredOrder.getAccountId());
						if (tempAccount != null) {
							tempExpiredOrder.setAccount(tempAccount);
							tempExpiredOrder.getAccount().AddBinaryOptionExpiredOrder(tempExpiredOrder);
						}
					}
				}
			}
		}
	}

	public BinaryOptionInstrument[] GetAllBinaryOptionInstrument() {
		return allBinaryOptionInstruments.GetBinaryOptionInstruments();
	}

	protected void AmpPerformTask(AmpTaskEventArgs ampTaskEventArgs) {
		// Nothing is sent until the request message has been created. The user id is stamped
		// before the other message properties are applied.
		if (ampTaskEventArgs.getRequest().getRequestCreated()) {
			ampTaskEventArgs.getRequest().getRequestMesage().setItem(MessageTagKey.UserId,
					userInfo.getUserId());

			SetMessageProperties(ampTaskEventArgs.getRequest().getRequestMesage());
			switch (ampTaskEventArgs.getRequest().getTaskId()) {
			// Icon downloads send a single frame but receive a multi-part reply. All other tasks
			// use the default send and receive strategies.
			case IconResourceDownload:
				ZmqRequestMessage downloadRequest
						= new ZmqRequestMessage(ampTaskEventArgs.getRequest().getRequestMesage(), new SingleFrameStrategy(),
								new MultiPartMessageReceiveStrategy());
				SendHistoryMessage(downloadRequest);
				break;
			default:
				SendHistoryMessage(new ZmqRequestMessage(ampTaskEventArgs.getRequest().getRequestMesage()));
				break;
			}
		}
	}

	/**
	 * Function to get a <see cref="PositionOffsetInfo"/> object for a open
	 * order, containing position that can be offseted with the target position
	 *
	 * @param targetPosition
	 *            a trading position for which offsettable position to be found.
	 * @return <see cref="PositionOffsetInfo"/> object
	 */
	public final PositionOffsetInfo GetOffsetablePositions(OpenOrder targetPosition) {
		// Writing the test as !(q > 0.0) also rejects NaN quantities, not only zero and negative
		// ones.
		if (targetPosition == null || !(targetPosition.getQuantity() > 0.0)) {
			return null;
		}
		PositionOffsetInfo positionOffsetInfo = new PositionOffsetInfo();
		positionOffsetInfo.setTargetPosition(targetPosition);

		// Candidate offsets come from the open orders of the target's own account.
		fenroNix.Trading.Trade.OpenOrder[] orders = targetPosition.getAccount().GetOpenOrders();

		ArrayList<OffsetablePosition> offsetablePositions = new ArrayList<OffsetablePosition>();

		for (int count = 0; count < orders.length; count++) {
			// Account, symbol and delivery are compared by reference, so only the very same
			// objects match, not equal copies.
			if (targetPosition.getAccount() != orders[count].getAccount()) {
				continue;
			}
			if (targetPosition.getSymbol() != orders[count].getSymbol()) {
				continue;
			}
			if (targetPosition.getDelivery() != orders[count].getDelivery()) {
				continue;
			}

			// Only orders on the opposite side of the target, as given by toggling its mode, can
			// offset it.
			if (TradingModeEx.Toggle(targetPosition.getMode()) != orders[count].getMode()) {
				continue;
			}
			if (!(orders[count].getQuantity() > 0.0)) {
				continue;
			}

			// Each offsettable position keeps references to the target, the matching order and the
			// shared offset info.
			offsetablePositions.add(new OffsetablePosition(targetPosition, orders[count], positionOffsetInfo));
		}

		positionOffsetInfo.setOffsetableOrders(offsetablePositions.toArray(new OffsetablePosition[offsetablePositions.size()]));
		return positionOffsetInfo;
	}

	protected final void OnFinancialTransactionsReceived(AmpTaskProgressEventArgs taskProgressEventArgs) {
		Log.i("CommunicationAdapter", "OnFinancialTransactionsReceived");
		try {
			if (taskProgressEventArgs.getRequest()
					.getCurrentResponse() instanceof AmpFinancialTransactions) {
				AmpFinancialTransactions financialTransactions = (AmpFinancialTransactions) ((taskProgressEventArgs
						.getRequest()
						.getCurrentResponse() instanceof AmpFinancialTransactions) ? taskProgressEventArgs
								.getRequest().getCurrentResponse()
								: null);

				// Clear everything
				getAmpFinancialTransactions().clear();

				for (AmpFinancialTransaction ampTransaction : financialTransactions.values()) {
					if (ampTransaction.getSubTransactionId() > 0) {
						// Directly add to final collection if not available
						if (!ampFinancialTransactions.containsKey(ampTransaction.getSubTransactionId())) {
							ampFinancialTransactions.put(ampTransaction.getSubTransactionId(), ampTransaction);
						} else {
							FinancialTransactionDataMode mode = FinancialTransactionDataMode.allData;
							ampFinancialTransactions.get(ampTransaction.getSubTransactionId())
									.LoadFromString(ampTransaction.GetString(mode), mode);
						}
					}

				}
				Log.i("Test", "" + ampFinancialTransactions.size());
			}
			// Task completion fires whether or not the response held transactions. It is skipped
			// only if processing throws.
			OnTaskComplete(taskProgressEventArgs);
		} catch (RuntimeException ex) {
			WriteLog("OnFinancialTransactionsReceived :", ex, true);
		}
	}

	protected void OnEquityHitPriceInfoReceived(AmpTaskProgressEventArgs taskProgressEventArgs) {
		try {
			if (taskProgressEventArgs.getRequest()
					.getCurrentResponse() instanceof EquityHitResponseInfo) {
				EquityHitResponseInfo tempResponseInfo = (EquityHitResponseInfo) ((taskProgressEventArgs
						.getRequest()
						.getCurrentResponse() instanceof EquityHitResponseInfo) ? taskProgressEventArgs.getRequest()
								.getCurrentResponse()
								: null);

				AmpEquityHitPriceInfos ampEquityHitPriceInfos = tempResponseInfo.getEquityHitPriceInfo();

				AmpEquityHitPriceInfos tempEquityHitInfos = this.equityHitPriceInfos;
				for (AmpEquityHitPriceInfo ampEquityHitPriceInfo : ampEquityHitPriceInfos.values()) {
					if (ampEquityHitPriceInfo.getPositionId() > 0) {
						AmpEquityHitPriceInfo equityHit;
						// Unlike financial transactions, hit infos are never cleared. An existing
						// entry is updated in place, so the same object stays shared with the
						// account's map and keeps its identity across responses.
						if (!tempEquityHitInfos.containsKey(ampEquityHitPriceInfo.getPositionId())) {
							tempEquityHitInfos.put(ampEquityHitPriceInfo.getPositionId(), ampEquityHitPriceInfo);
							equityHit = ampEquityHitPriceInfo;
						} else {
							AmpEquityHitPriceInfoDataMode mode = AmpEquityHitPriceInfoDataMode.AllData;
							equityHit = tempEquityHitInfos.get(ampEquityHitPriceInfo.getPositionId());
							equityHit.LoadFromString(ampEquityHitPriceInfo.GetString(mode), mode);
						}
						Account account = GetAccount(equityHit.getAccountId());
						if (account != null) {
							account.getEquityHitInfos().put(equityHit.getPositionId(), equityHit);
							SetEquityHitPriceInOrders(account, equityHit);
						}
					}
				}
				// The hit time is applied only when the response names an account, meaning a
				// positive id.
				if (tempResponseInfo.getAccount() > 0) {
					IAccount account = GetAccount(tempResponseInfo.getAccount());
					if (account != null) {
						account.setEquityHitTime(tempResponseInfo.getHitTime());
					}
				}
			}
		} catch (RuntimeException ex) {
			WriteLog("OnEquityHitPriceInfoReceived :", ex, true);
		}
	}

	protected void OnDisabledInstrumentsReceived(AmpTaskProgressEventArgs ampTaskProgressEventArg) {
		try {
			if (ampTaskProgressEventArg.getRequest()
					.getCurrentResponse() instanceof AmpInstruments) {
				AmpInstruments tempResponseInfo = (AmpInstruments) ((ampTaskProgressEventArg.getRequest()
						.getCurrentResponse() instanceof AmpInstruments) ? ampTaskProgressEventArg.getRequest()
								.getCurrentResponse()
								: null);
				for (AmpInstrument instrument : tempResponseInfo.values()) {
					// Instruments need a positive id and a non-empty code, because the code is the
					// cache key.
					if (instrument != null && instrument.getInstrumentId() > 0
							&& !DotNetToJavaStringHelper.isNullOrEmpty(instrument.getCode())) {
						Symbol symbol = null;
						// Disabled symbols are cached by instrument code, so a repeated instrument
						// updates the same Symbol object instead of creating a new one.
						if (disbaledSymbols.Contains(instrument.getCode())) {
							symbol = disbaledSymbols.getItem(instrument.getCode());
						} else {
							symbol = CreateSymbol(instrument.getInstrumentId(), instrument.getCode());
							disbaledSymbols.setItem(instrument.getCode(), symbol);
						}
						symbol.setType(GetSymbolType(instrument.getInstrumentTypeId()));
						symbol.setAvailableInWatchlist(false);
						// The cast keeps only the low 8 bits of the decimal places, so 300 would
						// become 44. Values up to 127 pass through unchanged.
						symbol.setDotPosition((byte) instrument.getDecimalPlaces());
						symbol.setEnabled(instrument.getEnabled());
						symbol.setName(instrument.getName());
						// Whatever the instrument's enabled flag says, these symbols are marked
						// disabled for trading and hidden from the watchlist.
						symbol.setTradingStatus(InstrumentTradingStatus.Disabled);
					}
				}
			}
		} catch (RuntimeException ex) {
			WriteLog("OnDisabledInstrumentsReceived :", ex, true);
		}
	}

	private AmpUserAccountMaps userMapWithMyAccounts = new AmpUserAccountMaps();

	// Initialized after the other fields, since the connection is created last
	protected CommunicatorConnection connection = CreateConnection();

	protected void OnGetUserMapWithMyAccounts(AmpTaskProgressEventArgs eventArg) {
		try {
			if (eventArg.getRequest()
					.getCurrentResponse() instanceof AmpUserAccountMaps) {
				AmpUserAccountMaps mapWithMyAccounts = (AmpUserAccountMaps) ((eventArg.getRequest()
						.getCurrentResponse() instanceof AmpUserAccountMaps) ? eventArg.getRequest()
								.getCurrentResponse()
								: null);
				// New maps are appended after the existing ones: with 3 entries already present,
				// incoming maps get keys 4, 5 and so on. Null maps are skipped without using up a
				// key.
				int index = getUserMapWithMyAccounts().size();
				for (AmpUserAccountMap userAccountMap : mapWithMyAccounts.values()) {
					if (userAccountMap != null) {
						getUserMapWithMyAccounts().put(++index, userAccountMap);
					}
				}
				OnTaskComplete(eventArg);
			}
		} catch (RuntimeException ex) {
			WriteLog("OnUserMapWithMyAccounts :", ex, true);
		}
	}

	private void SetEquityHitPriceInOrders(Account account, AmpEquityHitPriceInfo equityHit) {
		if (account != null && equityHit != null) {
			// The open order is looked up by the hit info's position id. Both the calculated
			// current price and the equity hit price are set to the hit price before the refresh
			// event is raised.
			OpenOrder order = account.getOpenOrders().TryGetOrderById(equityHit.getPositionId());
			if (order != null) {
				order.setCurrentPriceCalc(equityHit.getHitPrice());
				order.setEquityHitPrice(equityHit.getHitPrice());
				order.setUnrealisedPl(equityHit.getUnrealisedPL());
				OnRefreshPosition(new PositionStatusEventArgs(order));
			}
		}
	}

	private void connection_EncodedPriceRecieved(Object sender, EncodedPriceEventArgs e) {
		if (e.getMessageType() == EncodedMessageType.Price) {
			ProcessEncodedPrice(e.getMessage());
		} else if (e.getMessageType() == EncodedMessageType.MarketDepth) {
			processMarketDepthMessage(e);
		} else if ((e.getMessageType() == EncodedMessageType.StatusChanged
				|| e.getMessageType() == EncodedMessageType.EventMessages
				|| e.getMessageType() == EncodedMessageType.BinaryOptions) && !DotNetToJavaStringHelper.isNullOrEmpty(e.getMessage())) {
			connection.CrackMessage(e.getMessage());
		}
	}
}
