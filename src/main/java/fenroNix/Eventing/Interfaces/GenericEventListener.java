/*
 * Callback that receives the raising object and the event's arguments.
 */
package fenroNix.Eventing.Interfaces;

public interface GenericEventListener {
	void eventTriggered(Object sender, Event event);
}
