/*
 * Empty event arguments; EMPTY is one shared instance for events that carry no data.
 */
package fenroNix.Eventing;

import fenroNix.Eventing.Interfaces.Event;

public class EventArgs implements Event {
	public static final EventArgs EMPTY = new EventArgs();
}
