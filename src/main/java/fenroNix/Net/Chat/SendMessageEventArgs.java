package fenroNix.Net.Chat;

import fenroNix.Eventing.EventArgs;

public class SendMessageEventArgs extends EventArgs {
	private String[] files;
	private Room room;
	private String message;

	/**
	 * gets and set room for which message is sending
	 */
	public final Room getRoom() {
		return room;
	}

	public final void setRoom(Room value) {
		room = value;
	}

	/**
	 * gets and set sending message
	 */
	public final String getMessage() {
		return message;
	}

	public final void setMessage(String value) {
		message = value;
	}

	/**
	 * gets and set sending files
	 */
	public final String[] getFiles() {
		return files;
	}

	public final void setFiles(String[] value) {
		files = value;
	}

	/**
	 * gets to true if uploading file and false if sending only message
	 */
	public final boolean getIsFileUpload() {
		// An empty array counts as a plain message, the same as null.
		return files != null && files.length > 0;
	}
}
