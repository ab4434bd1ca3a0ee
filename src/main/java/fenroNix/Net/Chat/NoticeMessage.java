package fenroNix.Net.Chat;

import java.util.Date;

/**
 * A notice: a read-only room holding a message from the broker, with a subject. getStatus() is
 * true while the notice is unread.
 */
public class NoticeMessage extends RecentMessage {
	private String title = "";
	private boolean status;

	public NoticeMessage() {
	}

	public NoticeMessage(int roomId, String roomName, String senderName, String rtf, Date timeStamp, String title,
			boolean unread) {
		super(roomId, roomName, senderName, rtf, timeStamp);
		this.title = title;
		this.status = unread;
	}

	/**
	 * The notice subject.
	 */
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	/**
	 * True while unread; false once acknowledged.
	 */
	public final boolean getStatus() {
		return status;
	}

	public final void setStatus(boolean value) {
		status = value;
	}
}
