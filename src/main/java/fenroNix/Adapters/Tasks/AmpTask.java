package fenroNix.Adapters.Tasks;

import java.util.TimerTask;

/**
 * A server request while the factory runs it: whether it came from the queue, and its pending
 * reply timeout. The shared factory is reached through getFactory().
 */
public class AmpTask {

    private static final AmpTaskFactory factory = new AmpTaskFactory();

    /**
     * The one task factory of the process.
     */
    public static AmpTaskFactory getFactory() {
        return factory;
    }

    private final AmpServerRequest request;
    private final boolean queued;
    private TimerTask timeout;

    AmpTask(AmpServerRequest request, boolean queued) {
        this.request = request;
        this.queued = queued;
    }

    public final AmpServerRequest getRequest() {
        return request;
    }

    /**
     * True for a task that came from the queue, which runs one at a time.
     */
    public final boolean getQueued() {
        return queued;
    }

    final TimerTask getTimeout() {
        return timeout;
    }

    final void setTimeout(TimerTask value) {
        timeout = value;
    }
}
