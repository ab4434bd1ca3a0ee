package fenroNix.Adapters.Tasks;

/**
 * Raised before a task starts; a listener that sets Cancel stops the request from being sent.
 */
public class AmpTaskCancelEventArgs extends AmpTaskEventArgs {

    private boolean cancel;

    public AmpTaskCancelEventArgs(AmpServerRequest request) {
        super(request);
    }

    public final boolean getCancel() {
        return cancel;
    }

    public final void setCancel(boolean value) {
        cancel = value;
    }
}
