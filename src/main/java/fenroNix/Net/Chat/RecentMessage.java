package fenroNix.Net.Chat;

import java.util.Date;

/**
 * The latest message of one conversation, as listed in the recent conversations.
 */
public class RecentMessage {
	private int roomId;
	private String roomName;
	private String senderName;
	private String rtf;
	private Date timeStamp;

	public RecentMessage() {
	}

	public RecentMessage(int roomId, String roomName, String senderName, String rtf, Date timeStamp) {
		this.roomId = roomId;
		this.roomName = roomName;
		this.senderName = senderName;
		this.rtf = rtf;
		this.timeStamp = timeStamp;
	}

	public final int getRoomId() {
		return roomId;
	}

	public final void setRoomId(int value) {
		roomId = value;
	}

	public final String getRoomName() {
		return roomName;
	}

	public final void setRoomName(String value) {
		roomName = value;
	}

	public final String getSenderName() {
		return senderName;
	}

	public final void setSenderName(String value) {
		senderName = value;
	}

	/**
	 * The message text as sent (RTF).
	 */
	public final String getRtf() {
		return rtf;
	}

	public final void setRtf(String value) {
		rtf = value;
	}

	/**
	 * When the message was sent; null when unknown.
	 */
	public final Date getTimeStamp() {
		return timeStamp;
	}

	public final void setTimeStamp(Date value) {
		timeStamp = value;
	}
}
