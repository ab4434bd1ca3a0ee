package fenroNix.Adapters.Tasks;

import android.util.Log;

import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Utilities.LinearInt32Generator;
import fenroNix.Utils.NumberHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs data-server requests. Life cycle of a request:
 * <ol>
 * <li>Start runs it at once; QueueTask runs queued requests one at a time, in order, each after
 * the previous one completed.</li>
 * <li>It gets a new request id; BeforeStartTask is raised, and a listener may cancel it (then
 * nothing is sent and no other event follows).</li>
 * <li>The DSRequest message is built (RequestId tag = the request id) and PerformTask is raised,
 * whose listener sends it.</li>
 * <li>Each DSResponse passed to TaskResponseRecieved is matched to its request by the RequestId
 * tag (or, without one, by DSReqContext to the oldest running request of that task). A reply
 * with an ErrorId other than None/OperationSucceeded fails the request and completes it.
 * Otherwise the part is parsed into the request's CurrentResponse and TaskProgress is raised;
 * after DSResTotalPage parts (1 when absent) the request completes.</li>
 * <li>TaskComplete is raised on completion, also for a failure or when no reply part came within
 * the timeout.</li>
 * </ol>
 * Events are raised synchronously on the calling thread (the sender's or the reply's).
 */
public class AmpTaskFactory {

    public static final EventSource BeforeStartTask = new EventSource("BeforeStartTask", AmpTaskCancelEventArgs.class);
    public static final EventSource PerformTask = new EventSource("PerformTask", AmpTaskEventArgs.class);
    public static final EventSource TaskProgress = new EventSource("TaskProgress", AmpTaskProgressEventArgs.class);
    public static final EventSource TaskComplete = new EventSource("TaskComplete", AmpTaskEventArgs.class);

    /**
     * Seconds a request waits for its next reply part before it fails.
     */
    public static final int DefaultTimeoutSeconds = 60;

    private static final String TAG = "AmpTaskFactory";

    private final EventManagerInstance eventManager = new EventManagerInstance();
    private final LinearInt32Generator requestIds = new LinearInt32Generator();
    private final Object sync = new Object();
    private final LinkedHashMap<Integer, AmpTask> runningTasks = new LinkedHashMap<Integer, AmpTask>();
    private final LinkedList<AmpTask> queuedTasks = new LinkedList<AmpTask>();
    private final ArrayList<AmpServerRequest> completedRequests = new ArrayList<AmpServerRequest>();
    private AmpTask runningQueuedTask;
    private Timer timer;
    private int timeoutSeconds = DefaultTimeoutSeconds;

    AmpTaskFactory() {
    }

    public final int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public final void setTimeoutSeconds(int value) {
        timeoutSeconds = value;
    }

    // #region Public Methods

    /**
     * Runs the request now, beside any queued one.
     */
    public AmpServerRequest Start(AmpServerRequest request) {
        if (request != null) {
            Run(new AmpTask(request, false));
        }
        return request;
    }

    /**
     * Sets the request state, then runs it now.
     */
    public AmpServerRequest Start(AmpServerRequest request, Object state) {
        if (request != null) {
            request.setState(state);
        }
        return Start(request);
    }

    /**
     * Adds the request to the queue; it runs once the queued requests before it completed.
     */
    public void QueueTask(AmpServerRequest request) {
        if (request == null) {
            return;
        }
        synchronized (sync) {
            queuedTasks.add(new AmpTask(request, true));
        }
        StartNextQueued();
    }

    /**
     * The requests this factory knows: completed without failure, running and queued.
     */
    public AmpServerRequest[] getCurrentTasks() {
        ArrayList<AmpServerRequest> list = new ArrayList<AmpServerRequest>();
        synchronized (sync) {
            list.addAll(completedRequests);
            for (AmpTask task : runningTasks.values()) {
                list.add(task.getRequest());
            }
            for (AmpTask task : queuedTasks) {
                list.add(task.getRequest());
            }
        }
        return list.toArray(new AmpServerRequest[list.size()]);
    }

    /**
     * Takes a DSResponse message and advances the request it answers. Messages that answer no
     * running request are ignored.
     */
    public void TaskResponseRecieved(Message message) {
        if (message == null) {
            return;
        }
        AmpTask task = FindTask(message);
        if (task == null) {
            Log.i(TAG, "No running task for the response " + message.getItem(MessageTagKey.RequestId));
            return;
        }
        AmpServerRequest request = task.getRequest();

        ServerError error = ReadError(message);
        if (ServerErrorEx.IsError(error)) {
            request.Fail(error);
            Complete(task);
            return;
        }

        AmpMessageResponse response = AmpMessageResponse.Create(message);
        boolean last;
        synchronized (request) {
            request.ReceiveResponse(response);
            last = request.IsLastPartReceived();
        }
        if (!last) {
            ScheduleTimeout(task);
        }
        Raise(new AmpTaskProgressEventArgs(request, response, request.getPagesReceived(), request.getTotalPages()), TaskProgress);
        if (last) {
            Complete(task);
        }
    }

    /**
     * Drops the queued requests and fails the running ones (each still gets its TaskComplete), so
     * that a new session's requests do not wait behind requests of an earlier one.
     */
    public void ClearPending() {
        ArrayList<AmpTask> running;
        synchronized (sync) {
            queuedTasks.clear();
            running = new ArrayList<AmpTask>(runningTasks.values());
        }
        for (AmpTask task : running) {
            task.getRequest().Fail(null);
            Complete(task);
        }
    }

    // #endregion

    // #region Private Methods

    private void StartNextQueued() {
        AmpTask next;
        synchronized (sync) {
            if (runningQueuedTask != null || queuedTasks.isEmpty()) {
                return;
            }
            next = queuedTasks.poll();
            runningQueuedTask = next;
        }
        Run(next);
    }

    private void Run(AmpTask task) {
        AmpServerRequest request = task.getRequest();
        request.setRequestId(requestIds.NewId());

        AmpTaskCancelEventArgs cancelArgs = new AmpTaskCancelEventArgs(request);
        Raise(cancelArgs, BeforeStartTask);
        if (cancelArgs.getCancel()) {
            request.Cancel();
            boolean wasQueued;
            synchronized (sync) {
                wasQueued = runningQueuedTask == task;
                if (wasQueued) {
                    runningQueuedTask = null;
                }
            }
            if (wasQueued) {
                StartNextQueued();
            }
            return;
        }

        if (!request.CreateRequest()) {
            request.Fail(null);
            Complete(task);
            return;
        }

        synchronized (sync) {
            runningTasks.put(request.getRequestId(), task);
        }
        ScheduleTimeout(task);
        Raise(new AmpTaskEventArgs(request), PerformTask);
    }

    private void Complete(AmpTask task) {
        AmpServerRequest request = task.getRequest();
        boolean wasQueued;
        synchronized (sync) {
            if (request.getCompleted()) {
                return;
            }
            request.Complete();
            if (task.getTimeout() != null) {
                task.getTimeout().cancel();
                task.setTimeout(null);
            }
            runningTasks.remove(request.getRequestId());
            if (!request.getFailed()) {
                completedRequests.add(request);
            }
            wasQueued = runningQueuedTask == task;
            if (wasQueued) {
                runningQueuedTask = null;
            }
        }
        Raise(new AmpTaskEventArgs(request), TaskComplete);
        if (wasQueued) {
            StartNextQueued();
        }
    }

    /**
     * The running task of the RequestId tag; without a usable id, the oldest running task whose
     * context equals DSReqContext.
     */
    private AmpTask FindTask(Message message) {
        int requestId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId), 0);
        synchronized (sync) {
            if (requestId > 0) {
                return runningTasks.get(requestId);
            }
            Object context = message.getItem(MessageTagKey.DSReqContext);
            AmpTaskId taskId = AmpTaskId.forContext(context instanceof String ? (String) context : null);
            if (taskId != null) {
                for (AmpTask task : runningTasks.values()) {
                    if (task.getRequest().getTaskId() == taskId) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    /**
     * None when the message has no ErrorId; UnKnownError for an id that names no error.
     */
    private static ServerError ReadError(Message message) {
        Object errorId = message.getItem(MessageTagKey.ErrorId);
        if (errorId == null || errorId.toString().trim().length() == 0) {
            return ServerError.None;
        }
        ServerError error = ServerError.forValue(NumberHelper.TryParseIntOrDefault(errorId, ServerError.UnKnownError.getValue()));
        return error == null ? ServerError.UnKnownError : error;
    }

    private void ScheduleTimeout(final AmpTask task) {
        synchronized (sync) {
            if (task.getTimeout() != null) {
                task.getTimeout().cancel();
            }
            if (timeoutSeconds <= 0 || task.getRequest().getCompleted()) {
                task.setTimeout(null);
                return;
            }
            if (timer == null) {
                timer = new Timer("AmpTaskTimeout", true);
            }
            TimerTask timeout = new TimerTask() {
                @Override
                public void run() {
                    if (!task.getRequest().getCompleted()) {
                        Log.i(TAG, "Timed out: " + task.getRequest());
                        task.getRequest().Fail(null);
                        Complete(task);
                    }
                }
            };
            task.setTimeout(timeout);
            timer.schedule(timeout, timeoutSeconds * 1000L);
        }
    }

    private void Raise(Event args, EventSource source) {
        try {
            eventManager.triggerEventSynchronously(this, args, source);
        } catch (RuntimeException ex) {
            Log.e(TAG, source + " listener failed", ex);
        }
    }

    // #endregion

    // #region Events

    public void addBeforeStartTask(GenericEventListener listener, EventSource eventSource) {
        eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
    }

    public void removeBeforeStartTask(GenericEventListener listener, EventSource eventSource) {
        eventManager.unregisterEventListener(listener, eventSource.EventClass);
    }

    public void addPerformTask(GenericEventListener listener, EventSource eventSource) {
        eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
    }

    public void removePerformTask(GenericEventListener listener, EventSource eventSource) {
        eventManager.unregisterEventListener(listener, eventSource.EventClass);
    }

    public void addTaskProgress(GenericEventListener listener, EventSource eventSource) {
        eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
    }

    public void removeTaskProgress(GenericEventListener listener, EventSource eventSource) {
        eventManager.unregisterEventListener(listener, eventSource.EventClass);
    }

    public void addTaskComplete(GenericEventListener listener, EventSource eventSource) {
        eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
    }

    public void removeTaskComplete(GenericEventListener listener, EventSource eventSource) {
        eventManager.unregisterEventListener(listener, eventSource.EventClass);
    }

    // #endregion
}
