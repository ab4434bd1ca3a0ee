/*
 * Mutable holder for a group id and name; the no-argument constructor leaves the id 0 and the name
 * empty rather than null, and either can be replaced through its setter.
 */
package fenroNix.Net.Chat;

/**
 * A contact group of the chat user.
 */
public class Group {
	private int groupId;
	private String groupName = "";

	public Group() {
	}

	public Group(int groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public final int getGroupId() {
		return groupId;
	}

	public final void setGroupId(int value) {
		groupId = value;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final void setGroupName(String value) {
		groupName = value;
	}
}
