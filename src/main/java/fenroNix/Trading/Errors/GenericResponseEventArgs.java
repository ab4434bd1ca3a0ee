package fenroNix.Trading.Errors;

import fenroNix.Amp.Message;
import fenroNix.Eventing.EventArgs;
import fenroNix.Trading.Localization.LocalizationId;

/**
 * A server response to a request, carrying the message, the request's id and object, and the
 * text id describing the result.
 */
public class GenericResponseEventArgs extends EventArgs {

    private static final long serialVersionUID = 1L;

    private final Message message;

    public GenericResponseEventArgs(Message message) {
        this.message = message;
    }

    public final Message getMessage() {
        return this.message;
    }

    private LocalizationId id;

    /**
     * Text id of the result; null when none was set.
     */
    public final LocalizationId getId() {
        return this.id;
    }

    public final void setId(LocalizationId value) {
        this.id = value;
    }

    private Object tag;

    /**
     * The object of the request answered, when known.
     */
    public final Object getTag() {
        return this.tag;
    }

    public final void setTag(Object value) {
        this.tag = value;
    }

    private int requestId;

    public final int getRequestId() {
        return this.requestId;
    }

    public final void setRequestId(int value) {
        this.requestId = value;
    }
}
