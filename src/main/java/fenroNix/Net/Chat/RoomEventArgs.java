/*
 * Event data carrying one Room, fixed when the event is created.
 */
package fenroNix.Net.Chat;

import fenroNix.Eventing.EventArgs;

public class RoomEventArgs extends EventArgs {
	private final Room room;

	public RoomEventArgs(Room room) {
		this.room = room;
	}

	public final Room getRoom() {
		return room;
	}
}
