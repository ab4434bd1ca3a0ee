package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.AmpPayGateTransaction;
import fenroNix.Amp.AmpPayGateTransactionDataMode;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.SymbolAdvancedInfo;
import fenroNix.Trading.PayAPIStatus;
import fenroNix.Trading.PayGateTransaction;
import fenroNix.Trading.PayGateTransactionEventArgs;
import fenroNix.Trading.PayGateTransactionState;
import fenroNix.Trading.PayGateTransactions;
import fenroNix.Trading.PayProcessStatus;
import fenroNix.Trading.PayTransactionStatus;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import tangible.RefObject;

/**
 * Exposes paired add/remove methods that register listeners on one event manager per adapter. It
 * also turns pay gate server messages into updates of cached transactions, followed by events.
 */
public class CommunicatorAdapter  implements IDisposable {

  private String TAG = CommunicatorAdapter.class.getSimpleName();
  /**
   * Cache of known pay gate master transactions. The transaction response looks masters up by
   * RefRequestId and the status response by master id, both through this one collection.
   */
  private PayGateTransactions payGateTransactions = new PayGateTransactions();


  /**
   * Listeners are held per adapter instance, so a listener added on one adapter never hears events
   * raised by another.
   */
  private  final EventManagerInstance eventManager = new EventManagerInstance();




  /**
   * A static source shared by all adapters. Listeners still live in each instance's own event
   * manager.
   */
  public static final EventSource NotifyOrderCountResponse;

  static {
    NotifyOrderCountResponse = new EventSource("NotifyOrderCountResponse",
            NotifyOrderCountEventArgs.class);
  }

  /**
   * Builds the advanced info for a symbol. The result is never null, but its settings stay null
   * when no group of any account has settings for the symbol.
   */
  public final SymbolAdvancedInfo GetSymbolAdvancedInfo(ISymbol symbol)
  {
    SymbolSetting settings = null;
    // the first group setting found across all accounts wins
    accountLoop:
    for (IAccount account : this.getAccounts())
    {
      // Accounts without groups are skipped rather than ending the search.
      if (account.getGroups() != null){
        for (AccountGroup group : account.getGroups()){
          if (group.GetGroupSettings(symbol.getId()) != null) {
            settings = group.GetGroupSettings(symbol.getId());
            // The labelled break leaves both loops at once, so the first group found in account
            // order wins.
            break accountLoop;
          }
        }
      }
    }

    //initialize return no-null value
    SymbolAdvancedInfo returnData = new SymbolAdvancedInfo();
    returnData.setSymbol(symbol);
    // Instrument info is looked up by symbol id, and session schedules by the symbol's market id.
    returnData.setInstrument(GetInstrumentAdvancedInfo(symbol.getId()));
    returnData.setSessionSchedules(GetSessionSchedules(symbol.getMarketId()));
    returnData.setSettings(settings);

    return returnData;
  }

  public void addLoginResponse(GenericEventListener value, EventSource eventSource) {
    // The condition from the event source is passed on registration. Removal passes only the
    // listener and the event class.
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeLoginResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  //onLoginFailed
  public void addLoginFailed(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }



  public void removeLoginFailed(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addConnectionStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void RemoveConnectionStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addConnectionResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeConnectionResponse (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addPriceUpdated (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePriceUpdated(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addSubscribeSymbol(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeSubscribeSymbol(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addSymbolAdded (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeSymbolAdded (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addPositionStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removePositionStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addOrderStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void  removeOrderStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addOrderSettled(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void  removeOrderSettled (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void  addMarketDepthRecieved (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeMarketDepthRecieved (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addTraderChoiceRecieved(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeTraderChoiceRecieved (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addBalanceChanged (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeBalanceChanged (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addAccountStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeAccountStatusChanged (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  // Background tasks
  public void addBeforeStartTask (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBeforeStartTask (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addPerformTask (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePerformTask (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addTaskComplete (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeTaskComplete(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addTaskProgress (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeTaskProgress (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addUnrealisedPlUpdated (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);

  }
  public void removeUnrealisedPlUpdated(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addAccountSummaryUpdated(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeAccountSummaryUpdated (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addUserSummaryUpdated (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeUserSummaryUpdated(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addUserLogout(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeUserLogout(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addPasswordChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePasswordChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addSessionChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeSessionChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addConnectionComplete(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeConnectionComplete(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addConnectionAttemptFailed (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeConnectionAttemptFailed(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addNetworkFailure(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeNetworkFailure(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }




  public void addRefreshPosition(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeRefreshPosition (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addApprovalRequestResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);

  }
  public void removeApprovalRequestResponse (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addNotifyOrderCountResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeNotifyOrderCountResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBinaryOptionContractStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBinaryOptionContractStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addBinaryOptionOrderStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBinaryOptionOrderStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBoOrderAdded(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBoOrderAdded(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBOOrderRemoved(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBOOrderRemoved(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBOOrderCollectionChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBOOrderCollectionChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addGenericResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeGenericResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addBinaryOptionOrderResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeBinaryOptionOrderResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addOnUserReLogin(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeOnUserReLogin(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  //PayGateTransactionResponse
  public void addPayGateTransactionResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePayGateTransactionResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  /**
   * Listeners run on the calling thread. A RuntimeException from any of them is logged and not
   * rethrown, so the caller continues.
   */
  private void OnNotifyOrderCount(NotifyOrderCountEventArgs e) {
    try {
      this.eventManager.triggerEventSynchronously(this, e, NotifyOrderCountResponse);
    } catch (RuntimeException ex) {
      WriteLog(ex, true);
    }
  }





  /**
   * Handles a transaction response. The master is updated in place and TransactionAdded is raised
   * with any server error. Runtime failures are logged and not rethrown.
   */
  private void messageCracker_OnPayGateTransactionResponse(AmpMessageEventArgs e) {
    try {
      Message message = e.getMessage();

      fenroNix.Amp.Errors.ServerError error = fenroNix.Amp.Errors.ServerError.None;
      // RefObject carries the out-parameter. The error must be read back after the call, because
      // the parser assigns a new value rather than changing the one passed in.
      RefObject<fenroNix.Amp.Errors.ServerError> tempRef_error = new RefObject<fenroNix.Amp.Errors.ServerError>(error);
      PayGateTransaction payTrans = ParsePayGateTransactionResponse(message, tempRef_error);
      error = tempRef_error.argvalue;

      // A null result means no master matched or the message was null. In that case no event is
      // raised and the error is dropped.
      if (payTrans != null) {
        PayGateTransactionEventArgs eventArgs = new PayGateTransactionEventArgs();
        eventArgs.setState(PayGateTransactionState.TransactionAdded);
        eventArgs.setData(payTrans);
        eventArgs.setError(error);
        // A missing or unparsable RequestId gives a key built from -1.
        eventArgs.setRequestKey(this.CreateKey(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId), -1)));

        this.RaiseEventPayGateTransactionResponse(eventArgs);
      }
    } catch (RuntimeException ex) {
      WriteLog("messageCracker_OnPayGateUpdateResponse :", ex, true);
    }
  }



  /** 
   Parses a pay gate transaction response from the server and applies it
   to the matching master transaction.
   
   @param response the server message
   @param error receives the server error carried by the message
   @return the updated master transaction, or null when none matches
  */
  protected PayGateTransaction ParsePayGateTransactionResponse(Message response, RefObject<fenroNix.Amp.Errors.ServerError> error) {

    // The error is reset to None before any early return, so a null message or an unknown master
    // always reports None to the caller, whatever value was passed in.
    error.argvalue = ServerError.None;

    if (response == null) {
      return null;
    }
    // A non-String error id is treated as null, the same as a missing one.
    String errMsg = (String)((response.getItem(MessageTagKey.ErrorId) instanceof String) ? response.getItem(MessageTagKey.ErrorId) : null);

    AmpPayGateTransaction aMasterTransaction = this.GetAmpPayGateTransaction(response);

    // The master is looked up by the response's RefRequestId, not by its own Id. The Id is only
    // copied onto the master after a match is found.
    PayGateTransaction master = this.payGateTransactions.get(aMasterTransaction.getRefRequestId());

    // An unmatched response is only logged with its mode and raw data. Nothing is added to the
    // cache for it.
    if (master == null) {
      Log.i(TAG, String.format("Not Found Master Request Id %s data mode %s data %s", aMasterTransaction.getRefRequestId(), response.getItem(MessageTagKey.AmpDataMode), response.getItem(MessageTagKey.AmpData)));
      return null;
    }

    master.setTransactionId(aMasterTransaction.getId());
    master.setPayRequestId(aMasterTransaction.getPayRequestId());
    master.setPayTransactionId(aMasterTransaction.getPayTransactionId());
    master.setTransactionDate(aMasterTransaction.getTransactionDate());
    master.setPayApprovedAmount(aMasterTransaction.getPayApprovedAmount());
    master.setAuthCode(aMasterTransaction.getAuthCode());
    master.setResultCode(aMasterTransaction.getResultCode());
    master.setResultDesc(aMasterTransaction.getResultDesc());
    master.setCurrency(aMasterTransaction.getCurrency());
    master.setRiskIndicator(aMasterTransaction.getRiskIndicator());
    master.setPayMethod(aMasterTransaction.getPayMethod());
    master.setPayMethodDetail(aMasterTransaction.getPayMethodDetail());
    // The numeric status from the payload is mapped to PayTransactionStatus.
    master.setTransStatus(EnumHelper.GetEnum(aMasterTransaction.getTransStatus(), PayTransactionStatus.class));

    // The updated master is written back to the cache before the error is decoded. This happens
    // whether or not the message carries an error.
    this.AddOrUpdatePayGateTransaction(master);


    // Only a positive parsed error id is mapped to a ServerError. Zero, a negative number or a
    // missing or non-numeric error text leaves the error at None, while the master is still
    // updated and returned.
    int result = NumberHelper.TryParseIntOrDefault(errMsg);
    if (result > 0) {
      error.argvalue = EnumHelper.GetEnum(result, ServerError.class);
    }
    return master;
  }

  /**
   * Reads the data mode first, because the payload string is decoded according to it.
   */
  private AmpPayGateTransaction GetAmpPayGateTransaction(Message response) {

    // With no AmpDataMode tag, the payload is read as AllData.
    AmpPayGateTransactionDataMode mode = AmpPayGateTransactionDataMode.AllData;
    AmpPayGateTransaction data = new AmpPayGateTransaction();

    if (response.MessageDetails.containsKey(MessageTagKey.AmpDataMode)) {
      mode = EnumHelper.GetEnum((String)response.getItem(MessageTagKey.AmpDataMode), AmpPayGateTransactionDataMode.class);
    }

    // With no AmpData tag, an empty transaction is returned. Its RefRequestId then decides which
    // master, if any, the caller matches.
    if (response.MessageDetails.containsKey(MessageTagKey.AmpData)) {
      data.LoadFromString((response.getItem(MessageTagKey.AmpData).toString()), mode);
    }

    return data;
  }

  /**
   * Handles a status response. MasterUpdated is raised with no error set, and only when a cached
   * master matched.
   */
  private void messageCracker_OnPayGateStatusResponse(AmpMessageEventArgs e) {
    try {
      Message message = e.getMessage();
      PayGateTransaction response = ParsePayGateStatusResponse(message);

      if (response != null) {
        PayGateTransactionEventArgs eventArgs = new PayGateTransactionEventArgs();
        eventArgs.setState(PayGateTransactionState.MasterUpdated);
        eventArgs.setData(response);
        eventArgs.setRequestKey(this.CreateKey(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId), -1)));

        this.RaiseEventPayGateTransactionResponse(eventArgs);
      }
    } catch (RuntimeException ex) {
      WriteLog("messageCracker_OnPayGateStatusResponse :", ex, true);
    }
  }

  /**
   * Returns the updated cached master, or null when the message is null or no master has the given
   * id.
   */
  protected PayGateTransaction ParsePayGateStatusResponse(Message response) {
    if (response == null) {
      return null;
    }
    // A missing or unparsable master id becomes -1. GetPayGateTransaction rejects ids of zero or
    // below, so such a message never reaches the cache and ends in the "Not Found" log.
    int masterId = NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.TransMasterId), -1);


    // A non-String time value is treated as null, the same as a missing tag.
    String strInitiatedTime = (String)((response.getItem(MessageTagKey.InitiatedTime) instanceof String) ? response.getItem(MessageTagKey.InitiatedTime) : null);

    String strRedirectedTime = (String)((response.getItem(MessageTagKey.RedirectedTime) instanceof String) ? response.getItem(MessageTagKey.RedirectedTime) : null);

    String strNotifiedTime = (String)((response.getItem(MessageTagKey.NotifiedTime) instanceof String) ? response.getItem(MessageTagKey.NotifiedTime) : null);

    PayProcessStatus processStatus = EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.StatusUpdate)), PayProcessStatus.class);
    PayAPIStatus statusApi = EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ApiStatus)), PayAPIStatus.class);

    // The cast assumes IsClosed holds a String. Any other value throws ClassCastException, which
    // the calling handler catches and logs, so no event is raised.
    boolean isclosed = NumberHelper.TryParseBooleanOrDefault((String)response.getItem(MessageTagKey.IsClosed));

    PayGateTransaction master = this.GetPayGateTransaction(masterId);

    if (master == null) {
      Log.i(TAG, String.format("Not Found Master Request Id %s Status %s", masterId, processStatus));
      return null;
    }

    // Every status field is overwritten on each status message. A missing time or status tag
    // replaces the earlier value with whatever the parsers return for null or unparsable input.
    master.setStatus(processStatus);
    master.setAPIStatus(statusApi);
    master.setIsClosed(isclosed);
    master.setInitiatedTime(AmpDateFormatter.ConvertStringToDateFormat(strInitiatedTime));
    master.setRedirectedTime(AmpDateFormatter.ConvertStringToDateFormat(strRedirectedTime));
    master.setNotifiedTime(AmpDateFormatter.ConvertStringToDateFormat(strNotifiedTime));

    return master;
  }

  protected final PayGateTransaction GetPayGateTransaction(int masterId) {
    // Ids of zero or below are never looked up. This covers the -1 fallback used by the status
    // parser.
    if (masterId <= 0) {
      return null;
    }

    return this.payGateTransactions.get(masterId);
  }

  /**
   * Handles a master response. Only newly created masters produce an event.
   */
  private void messageCracker_OnPayGateMasterResponse(AmpMessageEventArgs e) {
    try {
      Message message = e.getMessage();

      // isNew starts false, so if the parser never sets it, no event is raised.
      RefObject<Boolean> tempRef_isNew = new RefObject<Boolean>(false);
      PayGateTransaction master = ParsePayGateTransMasterResponse(message, tempRef_isNew);
      boolean isNew = tempRef_isNew.argvalue;


      // MasterAdded is raised only when the parser reports a new master. A message that matches a
      // master already held returns it with isNew false and raises nothing here.
      if ((master != null) && isNew) {
        PayGateTransactionEventArgs eventArgs = new PayGateTransactionEventArgs();
        eventArgs.setState(PayGateTransactionState.MasterAdded);
        eventArgs.setData(master);
        eventArgs.setRequestKey(this.CreateKey(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId), -1)));

        this.RaiseEventPayGateTransactionResponse(eventArgs);
      }
    } catch (RuntimeException ex) {
      WriteLog("messageCracker_OnPayGateMasterResponse :", ex, true);
    }
  }
}
