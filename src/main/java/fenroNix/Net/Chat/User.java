/*
 * Represents one chat user: numeric ids, username, display name, status, group and whether the
 * user is in the contact list. A User can be built from a positional token array. Changing the
 * status to a different value calls OnStatusChanged with the old and new values; it does nothing
 * here, and subclasses may override it.
 */
package fenroNix.Net.Chat;

import fenroNix.Utils.NumberHelper;

import tangible.DotNetToJavaStringHelper;

public class User {
	private int uniqueId;
	private int newGroupId, groupId;
	private Group group;
	private String status = "";
	/**
	 * Public field that no code in User reads or writes.
	 */
	public String idleTime;
	private boolean isUserInMyContactList;
	

	public User() {
	}

	/**
	 * Assigns fields directly, so setting the status here raises no status event.
	 */
	public User(int id, String username, String status, String displayName, int groupId) {
		userId = id;
		this.username = username;
		this.status = status;
		this.displayName = displayName;
		this.groupId = groupId;

	}

	/**
	 * Tokens by position: 0 is the user id, 1 the username, 2 the status (empty gives "Offline"),
	 * 3 the display name and 4 the group id. A non-empty token 7 overrides the display name, and
	 * tokens 5 and 6 are not read. For example, {"5","bob","","Bob"} gives id 5, status Offline
	 * and display name Bob.
	 */
	public User(String[] tokens) {

		if (tokens != null) {
			if (tokens.length > 0) {
				setUserID(NumberHelper.TryParseIntOrDefault(tokens[0]));
			}

			if (tokens.length > 1) {
				setUserName(tokens[1]);
			}
			if (tokens.length > 2) {
				if (DotNetToJavaStringHelper.isNullOrEmpty(tokens[2])) {
					// Goes through setStatus, so this differs from the initial "" and raises
					// OnStatusChanged during construction.
					setStatus("Offline");
				} else {
					setStatus(tokens[2]);
				}
			}
			if (tokens.length > 3) {
				setDisplayName(tokens[3]);
			}
			if (tokens.length > 4) {
				setGroupId(NumberHelper.TryParseIntOrDefault(tokens[4]));
			}
			if (tokens.length >= 8 && !DotNetToJavaStringHelper.isNullOrEmpty(tokens[7])) {
				setDisplayName(tokens[7]);
			}
		}

	}

	/**
	 * Gets and sets uniqueId
	 */
	public final int getUniqueId() {
		return uniqueId;
	}

	public final void setUniqueId(int value) {
		uniqueId = value;
	}

	/**
	 * Gets/Sets userID of current user
	 */
	private int userId;

	public final int getUserID() {
		return userId;
	}

	public final void setUserID(int value) {
		userId = value;
	}

	/**
	 * Gets/Sets Username of current user
	 */
	private String username;

	public final String getUserName() {
		return username;
	}

	public final void setUserName(String value) {
		username = value;
	}

	/**
	 * Gets / Sets UserAddress
	 */
	private String userAddress;

	public final String getUserAddress() {
		return userAddress;
	}

	public final void setUserAddress(String value) {
		userAddress = value;
	}

	/**
	 * User display name
	 */
	private String displayName;

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String value) {
		displayName = value;
	}

	/**
	 * Gets/sets new GroupId of current user
	 */
	public final int getNewGroupId() {
		return newGroupId;
	}

	public final void setNewGroupId(int value) {
		newGroupId = value;
	}

	/**
	 * gets group of this user
	 */
	public final Group getGroup() {
		return group;
	}

	public final void setGroup(Group value) {
		group = value;
	}

	/**
	 * Gets/sets group id
	 */
	public final int getGroupId() {
		return groupId;
	}

	public final void setGroupId(int value) {
		groupId = value;
	}

	/**
	 * Gets group name
	 */
	public final String getGroupName() {
		// Returns "" rather than null when no Group is set.
		if (group == null) {
			return "";
		}
		return group.getGroupName();
	}

	/**
	 * Gets/sets user status
	 */
	public final String getStatus() {
		return status;
	}

	public final void setStatus(String value) {
		String oldStatus = status;
		status = value;
		// The new value must be non-null, since equals is called on it. The event fires only when
		// the status actually changes.
		if (status.equals(oldStatus) == false) {
			StatusChangedEventArgs e = new StatusChangedEventArgs();
			e.setCurrentStatus(status);
			e.setOldStatus(oldStatus);

			OnStatusChanged(e);
		}
	}

	

	/**
	 * Raised when new status is received of contact/user
	 */
	protected void OnStatusChanged(StatusChangedEventArgs e) {

	}

	/**
	 * returns whether the user is in my contact list
	 */
	public final boolean getIsUserInMyContactList() {
		return isUserInMyContactList;
	}

	public final void setIsUserInMyContactList(boolean value) {
		isUserInMyContactList = value;
	}
}
