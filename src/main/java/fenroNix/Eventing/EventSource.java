package fenroNix.Eventing;

/**
 * Names one event of a class. Listeners register with (EventClass, Condition); the condition is
 * the source itself, so two sources that share an args class never reach each other's listeners.
 */
public class EventSource {
	public final String Name;
	public final Class<?> EventClass;
	public final Object Condition;

	public EventSource(String name, Class<?> eventClass) {
		Name = name;
		EventClass = eventClass;
		Condition = this;
	}

	@Override
	public String toString() {
		return Name;
	}
}
