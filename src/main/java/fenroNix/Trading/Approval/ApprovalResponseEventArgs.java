/*
 * Carries one approval response in mutable fields. The two-argument constructor fills the request
 * and the action. The request id and request key are set afterwards through their setters. The
 * no-argument constructor leaves every field unset.
 */
package fenroNix.Trading.Approval;

import fenroNix.Eventing.EventArgs;

/**
 * Raised when the server reports an approval request: the request, what happened to it and the
 * request id it answers.
 */
public class ApprovalResponseEventArgs extends EventArgs {
    private ApprovalRequest Data;
    private ApprovalActionType Action;
    /**
     * Stays 0 until setRequestId is called, because neither constructor sets it.
     */
    private int RequestId;
    /**
     * Typed Object so any kind of key can be stored; null until setRequestKey runs.
     */
    private Object RequestKey;

    public ApprovalResponseEventArgs() {
    }

    public ApprovalResponseEventArgs(ApprovalRequest data, ApprovalActionType action) {
        Data = data;
        Action = action;
    }

    public final ApprovalRequest getData() {
        return Data;
    }

    public final void setData(ApprovalRequest value) {
        Data = value;
    }

    public final ApprovalActionType getAction() {
        return Action;
    }

    public final void setAction(ApprovalActionType value) {
        Action = value;
    }

    public final int getRequestId() {
        return RequestId;
    }

    public final void setRequestId(int value) {
        RequestId = value;
    }

    public final Object getRequestKey() {
        return RequestKey;
    }

    public final void setRequestKey(Object value) {
        RequestKey = value;
    }
}
