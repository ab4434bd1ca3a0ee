/*
 * Runs as a started Android service that listens for pay-gate transaction events on the shared
 * communicator adapter and turns each state change into a status notification. onCreate registers
 * the listener when ApplicationConstants holds a current adapter. The listener sends added masters
 * and updates to separate handlers. Final outcomes (failed, success or cancelled updates, and an
 * added master in error) call stopSelf, which leads to onDestroy removing the listener again.
 */
package com.brilaria.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.customtabs.CustomTabsIntent;
import android.util.Log;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.PayGateTransaction;
import fenroNix.Trading.PayGateTransactionEventArgs;
import fenroNix.Trading.PayGateTransactionState;
import fenroNix.Trading.PayProcessStatus;
import fenroNix.Trading.PayTransactionStatus;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.NotificationUtills;
import com.brilaria.utils.UtilityClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayGateService  extends Service {

    //region variables
    private static final String TAG = PayGateService.class.getSimpleName();
    /**
     * Adapter the listener is registered on; it stays null when no current adapter exists at
     * creation, so no events arrive and onDestroy skips removal.
     */
    private CommunicatorAdapter communicatorAdapter;
    private Context mContext;
    //endregion

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "onCreate: ");
        // Application context, used by the handlers to read string resources and post
        // notifications.
        mContext = getApplicationContext();

        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            communicatorAdapter.removePayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);
            communicatorAdapter.addPayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "onStartCommand: ");

        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent; nothing here reads the intent, and onCreate registers the listener again on
        // recreation.
        return START_STICKY;

    }

    //region initializing pay gate transaction event lister

    public GenericEventListener payGateResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i(TAG, "GenericEventListener: ");
            // The cast assumes every event delivered to this listener is a
            // PayGateTransactionEventArgs; any other Event type throws ClassCastException.
            PayGateTransactionEventArgs args = (PayGateTransactionEventArgs) e;
            // Only MasterAdded goes to handleMasterAdded; every other state is handled as an
            // update.
            if (args.getState() == PayGateTransactionState.MasterAdded) {
                Log.i(TAG, "master added: ");
                handleMasterAdded(args);
            } else {
                Log.i(TAG, "master updated: ");
                handleMasterUpdated(args);
            }
        }
    };

    private void handleMasterUpdated(PayGateTransactionEventArgs args) {
        // Updates without a data object are ignored.
        if (args.getData() != null) {

            // Branches are tried in order and the first match wins. An error flag with an error
            // set, or a Failed transaction status, comes first. Transaction status is checked
            // before process status, so a Cancelled process whose transaction status is Requested
            // only shows the waiting notice and keeps the service running.
            if ((args.getError() != null && args.getHasError()) ||
                    args.getData().getTransStatus() == PayTransactionStatus.Failed) {

                // Unlike the other branches, this passes the fixed value 1 instead of the request
                // id.
                NotificationUtills.showNotificationWithChannel(mContext, 1, mContext.getResources().getString(R.string.R11122), AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed), false, null);

                Log.i(TAG, "PayTransactionStatus.Failed : service stopped");
                stopSelf();


            } else if (args.getData().getTransStatus() == PayTransactionStatus.Requested) {
                // The waiting state leaves the service running to receive later updates.
                NotificationUtills.showNotificationWithChannel(mContext, args.getData().getRequestId(), mContext.getResources().getString(R.string.R11122), AppLocalizer.getDefault().GetString(LocalizationId.WaitingForPayment), false, null);


            } else if (args.getData().getTransStatus() == PayTransactionStatus.Success) {

                String message = UtilityClass.msgFormat(AppLocalizer.getDefault().GetString(LocalizationId.PaymentTransactionSuccessMessage), args.getData().getPayTransactionId());
                // Only the success notice passes true and repeats the message as the last
                // argument; the others pass false and null.
                NotificationUtills.showNotificationWithChannel(mContext, args.getData().getRequestId(), mContext.getResources().getString(R.string.R20299), message, true,message);

                Log.i(TAG, "PayTransactionStatus.Success : service stopped");
                stopSelf();

            } else if (args.getData().getStatus() == PayProcessStatus.Cancelled) {

                NotificationUtills.showNotificationWithChannel(mContext, args.getData().getRequestId(), mContext.getResources().getString(R.string.R11122), AppLocalizer.getDefault().GetString(LocalizationId.Cancelled), false, null);
                Log.i(TAG, "PayProcessStatus.Cancelled : service stopped");
                stopSelf();
            }

        }

    }

    private void handleMasterAdded(PayGateTransactionEventArgs args) {
        // Added events without a request key are ignored. Requested keeps the service running,
        // Error stops it, and any other status does nothing.
        if (args.getRequestKey() != null) {

            if (args.getData().getStatus() == PayProcessStatus.Requested) {

                NotificationUtills.showNotificationWithChannel(mContext, args.getData().getRequestId(), mContext.getResources().getString(R.string.R11122), AppLocalizer.getDefault().GetString(LocalizationId.WaitingForPayment), false, null);
                args.getData();

            } else if (args.getData().getStatus() == PayProcessStatus.Error) {
                NotificationUtills.showNotificationWithChannel(mContext, args.getData().getRequestId(), mContext.getResources().getString(R.string.R11122), AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed), false, null);

                Log.i(TAG, "PayProcessStatus.Error : service stopped");
                stopSelf();

            }

        }
    }

    //endregion

    //region private methods

    private void redirectToBrowser(PayGateTransaction payGateTransaction) {
        // Only the transaction key is URL-encoded, as a form value; for example "a b/c" becomes
        // "a+b%2Fc". The other values are inserted as given.
        String transactionKey = getURIEscapeDataString(payGateTransaction.getTransactionKey());
        String gatewayTransUrl = UtilityClass.msgFormat("{0}?p1={1}&p2={2}&p3={3}", payGateTransaction.getPayGate().getSystemWebURL(), payGateTransaction.getRequestId(), payGateTransaction.getRequestedByUserId(), transactionKey);

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(gatewayTransUrl));
    }

    private String getURIEscapeDataString(String URL) {
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback that returns
            // the string unencoded is not reached in practice.
            return URLEncoder.encode(URL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return URL;
    }

    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");

        if (communicatorAdapter != null) {
            communicatorAdapter.removePayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but not bind to it.
        return null;
    }

}
