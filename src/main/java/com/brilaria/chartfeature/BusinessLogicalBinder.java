package com.brilaria.chartfeature;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.PriceUpdateEventArgs;

/**
 * Binds the chart logic to a communicator adapter: once initialised, every price update the
 * adapter raises is handed to ChartHistory, which keeps the charts' bars current. One binder is
 * made per login and kept in ApplicationConstants.
 */
public class BusinessLogicalBinder {

    private final CommunicatorAdapter communicatorAdapter;
    private boolean initialized;

    private final GenericEventListener priceUpdatedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event event) {
            if (event instanceof PriceUpdateEventArgs) {
                IPriceUpdate priceUpdate = ((PriceUpdateEventArgs) event).getPriceUpdate();
                if (priceUpdate != null) {
                    ChartHistory.RealTimeUpdate(priceUpdate);
                }
            }
        }
    };

    public BusinessLogicalBinder(CommunicatorAdapter communicatorAdapter) {
        this.communicatorAdapter = communicatorAdapter;
    }

    /**
     * Subscribes to the adapter's price updates. Calling it again, or with no adapter, does
     * nothing.
     */
    public void Initialize() {
        if (initialized || communicatorAdapter == null) {
            return;
        }
        // Removed first so the listener is never registered twice on the adapter.
        communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
        communicatorAdapter.addPriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
        initialized = true;
    }
}
