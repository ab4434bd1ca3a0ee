package fenroNix.Adapters.Communicator;

import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Trade.OrderCollectionType;

public class CommunicatorAdapter implements IDisposable {

    /**
     * Raised once for each order collection whose count is reported.
     */
    public static final EventSource NotifyOrderCountResponse = new EventSource("NotifyOrderCountResponse",
            NotifyOrderCountEventArgs.class);
    private AmpUserAccountMaps userMapWithMyAccounts = new AmpUserAccountMaps();
    private final EventManagerInstance eventManager = new EventManagerInstance();

    /**
     * Reports order counts for the completed order-loading task and, for account access edits,
     * updates the matching entry in the user account map.
     */
    protected void AmpTaskComplete(AmpTaskEventArgs tea) {
        switch (tea.getTaskId()) {
            case GetAllOpenPositions: {
                {
                    // This one task reports two counts, open and executed orders, each as its own
                    // NotifyOrderCountResponse event.
                    final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.OpenOrders);
                    // Counts from a full load raise no notification and are not flagged as new.
                    waiting.setNotifyMode(NotifyOrderCountMode.None);
                    waiting.setCanShowNewCount(false);
                    this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                }
                {
                    final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.ExecutedOrders);
                    waiting.setNotifyMode(NotifyOrderCountMode.None);
                    waiting.setCanShowNewCount(false);
                    this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                }
                // Subscribes to the symbols of the open orders; a null array means nothing is
                // subscribed.
                final ISymbol[] symbolsArray = this.GetOpenOrderSymbols();
                if (symbolsArray != null) {
                    this.SubscrbeForSymbols(symbolsArray);
                }
                break;
            }
            case GetAllPendingOrders: {
                final NotifyOrderCountEventArgs waiting2 = getNotifyOrderCountEventArgs(OrderCollectionType.PendingOrders);
                waiting2.setCanShowNewCount(false);
                waiting2.setNotifyMode(NotifyOrderCountMode.None);
                this.eventManager.triggerEvent(this, waiting2, CommunicatorAdapter.NotifyOrderCountResponse);
                break;
            }
            case GetAllCancelledOrders: {
                final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.CancelledOrders);
                waiting.setCanShowNewCount(false);
                waiting.setNotifyMode(NotifyOrderCountMode.None);
                this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                break;
            }
            case GetAllSettledPositions: {
                final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.SettledOrders);
                waiting.setCanShowNewCount(false);
                waiting.setNotifyMode(NotifyOrderCountMode.None);
                this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                break;
            }
            case EditUserAccountAccessByClient: {
                // A failed edit leaves the cached account map as it was.
                if (!tea.getRequest().getFailed()) {
                    Object state = tea.getRequest().getState();
                    // A state that is null or not an AmpUserAccountMaps leaves the cached account
                    // map unchanged.
                    AmpUserAccountMaps ampMaps = state instanceof AmpUserAccountMaps ? (AmpUserAccountMaps) state : null;
                    if (ampMaps != null) {
                        // Only the first value of the request state is applied; the state must
                        // hold at least one entry, since next() on an empty iterator throws
                        // NoSuchElementException.
                        AmpUserAccountMap amp = (AmpUserAccountMap) ampMaps.values().iterator().next();
                        if (amp != null) {
                            for (int idx = 0; idx <= userMapWithMyAccounts.size(); idx++) {
                                AmpUserAccountMap x = userMapWithMyAccounts.get(idx);
                                // An entry matches only when both user id and account id agree;
                                // just its access type is copied over, and the search stops at the
                                // first match.
                                if (x != null
                                        && x.getUserId() == amp.getUserId()
                                        && x.getAccountId() == amp.getAccountId()) {
                                    x.setAccountAccessTypeId(amp.getAccountAccessTypeId());
                                    userMapWithMyAccounts.put(idx, x);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
