package fenroNix.Trading;

import fenroNix.Amp.Errors.ServerError;
import fenroNix.Eventing.EventArgs;

/**
 * Raised for pay gate responses: the transaction concerned, what happened to it and the server
 * error, if any.
 */
public class PayGateTransactionEventArgs extends EventArgs {
    private PayGateTransactionState State;
    private PayGateTransaction Data;
    private ServerError Error;
    private Object RequestKey;

    public final PayGateTransactionState getState() {
        return State;
    }

    public final void setState(PayGateTransactionState value) {
        State = value;
    }

    public final PayGateTransaction getData() {
        return Data;
    }

    public final void setData(PayGateTransaction value) {
        Data = value;
    }

    public final ServerError getError() {
        return Error;
    }

    public final void setError(ServerError value) {
        Error = value;
    }

    /**
     * True when an error other than None is set.
     */
    public final boolean getHasError() {
        return Error != null && Error != ServerError.None;
    }

    /**
     * Key of the request the response belongs to; null when none was given.
     */
    public final Object getRequestKey() {
        return RequestKey;
    }

    public final void setRequestKey(Object value) {
        RequestKey = value;
    }
}
