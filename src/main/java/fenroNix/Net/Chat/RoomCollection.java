package fenroNix.Net.Chat;

import fenroNix.Trading.Collections.SynchronizableDictionary;

/**
 * Chat rooms keyed by room name.
 */
public class RoomCollection extends SynchronizableDictionary<String, Room> {
	private static final long serialVersionUID = 1L;

	/**
	 * The room with this name, compared exactly first and then ignoring case; null when none.
	 */
	public final Room GetRoom(String roomName) {
		if (roomName == null) {
			return null;
		}
		Room room = get(roomName);
		if (room == null) {
			synchronized (this) {
				for (Room item : values()) {
					if (roomName.equalsIgnoreCase(item.getRoomName())) {
						return item;
					}
				}
			}
		}
		return room;
	}
}
