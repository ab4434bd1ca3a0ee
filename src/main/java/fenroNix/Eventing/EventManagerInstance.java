/*
 * Keeps listeners keyed by event class and condition object, and calls the ones that match an
 * EventSource. Every instance shares one static dispatcher thread, so asynchronous deliveries from
 * all instances run one after another.
 */
package fenroNix.Eventing;

import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The listeners of one object's events. triggerEventSynchronously calls them on the raising
 * thread; triggerEvent hands the calls to one background thread, in the order raised.
 */
public class EventManagerInstance {
	/**
	 * Daemon thread, so a queued dispatch never keeps the JVM from exiting.
	 */
	private static final ExecutorService asyncDispatcher = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "EventManager");
		thread.setDaemon(true);
		return thread;
	});

	private static final class Registration {
		final GenericEventListener listener;
		final Class<?> eventClass;
		final Object condition;

		Registration(GenericEventListener listener, Class<?> eventClass, Object condition) {
			this.listener = listener;
			this.eventClass = eventClass;
			this.condition = condition;
		}
	}

	/**
	 * Copy-on-write: each loop runs over a snapshot, so a register or remove during delivery
	 * leaves a running loop unchanged.
	 */
	private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

	public void registerEventListener(GenericEventListener listener, Class<?> eventClass, Object condition) {
		if (listener == null) {
			return;
		}
		// A duplicate needs the same listener, class and condition, all compared by identity;
		// registering the same triple again does nothing.
		for (Registration registration : registrations) {
			if (registration.listener == listener && registration.eventClass == eventClass
					&& registration.condition == condition) {
				return;
			}
		}
		registrations.add(new Registration(listener, eventClass, condition));
	}

	public void unregisterEventListener(GenericEventListener listener, Class<?> eventClass) {
		// The condition is ignored here, so the listener is removed under every condition
		// registered for this class.
		for (Registration registration : registrations) {
			if (registration.listener == listener && registration.eventClass == eventClass) {
				registrations.remove(registration);
			}
		}
	}

	public void triggerEventSynchronously(Object sender, Event args, EventSource source) {
		for (GenericEventListener listener : listenersOf(source)) {
			listener.eventTriggered(sender, args);
		}
	}

	public void triggerEvent(final Object sender, final Event args, EventSource source) {
		// The listeners are fixed when the event is raised; any registered before the task runs
		// are not called.
		final List<GenericEventListener> listeners = listenersOf(source);
		if (!listeners.isEmpty()) {
			asyncDispatcher.execute(() -> {
				// A listener that throws ends this loop, so the rest of the listeners for this
				// event are skipped.
				for (GenericEventListener listener : listeners) {
					listener.eventTriggered(sender, args);
				}
			});
		}
	}

	private List<GenericEventListener> listenersOf(EventSource source) {
		List<GenericEventListener> listeners = new ArrayList<GenericEventListener>();
		for (Registration registration : registrations) {
			// Both values are compared by reference, and a null source fails here.
			if (registration.eventClass == source.EventClass && registration.condition == source.Condition) {
				listeners.add(registration.listener);
			}
		}
		return listeners;
	}
}
