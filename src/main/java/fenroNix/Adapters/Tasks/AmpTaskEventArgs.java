package fenroNix.Adapters.Tasks;

import fenroNix.Eventing.EventArgs;

/**
 * Names the server request a task event is about.
 */
public class AmpTaskEventArgs extends EventArgs {

    private final AmpServerRequest request;

    public AmpTaskEventArgs(AmpServerRequest request) {
        this.request = request;
    }

    public final AmpServerRequest getRequest() {
        return request;
    }

    /**
     * The request's task id; null when there is no request.
     */
    public final AmpTaskId getTaskId() {
        return request == null ? null : request.getTaskId();
    }
}
