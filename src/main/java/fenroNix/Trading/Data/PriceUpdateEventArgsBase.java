package fenroNix.Trading.Data;

import fenroNix.Eventing.EventArgs;

/**
 * Event arguments carrying one update object; subclasses give it a typed accessor.
 */
public class PriceUpdateEventArgsBase extends EventArgs {

    private static final long serialVersionUID = 1L;

    private Object updates;

    public Object getUpdates() {
        return this.updates;
    }

    public void setUpdates(Object value) {
        this.updates = value;
    }
}
