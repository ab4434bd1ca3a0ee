/*
 * Holds the client-side state of one chat room: its identity fields, the usernames in it with
 * their display names, blocked users, a read-only flag, received messages keyed by numeric message
 * id, and a queue of outgoing text. Server messages come in through NewRoomCreatedOnServer,
 * ChatRoomAction and NewChatMessage. NewChatMessage stores the message with UpdateChatMessage and
 * then NewRoomMessage raises NewMessageReceived to listeners added through addNewMessageReceived.
 * SendMessage queues text and raises SendChatMessage. User objects and fallback display names come
 * from the ChatClient given to the constructor, which GetUsersToDisplay and GetUserDisplayName
 * call without a null check.
 */
package fenroNix.Net.Chat;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Utils.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.TreeMap;

import tangible.DotNetToJavaStringHelper;

public class Room {
	private String title = "";

	private String roomName;
	private String roomId;
	private String roomOwner;
	private int requestId;
	/**
	 * Maps username to display name. AddUsersDisplayName and CreateOrGetChatUser fill it,
	 * RemoveUserFromChatRoom drops entries, and GetUserDisplayName reads it before asking the
	 * client.
	 */
	private Hashtable<String, String> usersDisplayNameMap = new Hashtable<String, String>();
	/**
	 * AddBlockedUser and the Block action both skip usernames already in the list, so it holds no
	 * duplicates.
	 */
	private ArrayList<String> blockedUsers = new ArrayList<String>();
	/**
	 * Set to true when the logged-in user is removed and to false when that user is added. The
	 * UpdateReadOnlyStatus action can also set it.
	 */
	private boolean isReadOnly;
	/**
	 * Usernames in the order they were added, with no duplicates. usersList holds the matching
	 * User objects when the client can resolve them.
	 */
	private ArrayList<String> roomUsers = new ArrayList<String>();
	private ChatClient chatClient;

	/**
	 * Stored and returned only; Room never reads it itself.
	 */
	private Object chatWindow;
	private User owner;
	/**
	 * SendMessage appends to this queue; Room never takes items off it.
	 */
	private LinkedList<PendingMessage> messageToSend = new LinkedList<PendingMessage>();
	/**
	 * TreeMap sorted by message id, so firstEntry is the lowest id and lastKey is the highest.
	 * ResetAllMessage replays in this order.
	 */
	private TreeMap<Integer, Message> messagesCollection = new TreeMap<Integer, Message>();
	private ArrayList<User> usersList = new ArrayList<User>();
	/**
	 * The epoch until NewRoomCreatedOnServer or setCreatedTime replaces it.
	 */
	private Date createdTime = new Date(0);

	private Room() {

	}

	public Room(ChatClient client) {
		chatClient = client;
	}

	/**
	 * gets messageToSend
	 */
	public final LinkedList<PendingMessage> getMessageToSend() {
		// Returns the room's own list, so callers that poll or change it change the room's queue.
		return messageToSend;
	}

	/**
	 * gets messages collection
	 */
	public final TreeMap<Integer, Message> getMessages() {
		return messagesCollection;
	}

	/**
	 * gets userslist
	 */
	public final User[] getUsersList() {
		// Returns a new array on each call; changing the array does not change the room.
		return usersList.toArray(new User[0]);
	}

	/**
	 * gets groups data
	 */
	public final GroupCollection getGroups() {
		return chatClient.getGroups();
	}

	/**
	 * gets users
	 */
	public final UserCollection getUsersCollection() {
		return chatClient.getUsers();
	}

	/**
	 * gets room collection
	 */
	public final RoomCollection getRoomCollection() {
		return chatClient.getRoomCollection();
	}

	/**
	 * gets room created time
	 */
	public final Date getCreatedTime() {
		return createdTime;
	}

	/**
	 * sets room created time
	 */
	public final void setCreatedTime(Date value) {
		createdTime = value;
	}

	/**
	 * gets/sets chatWindow
	 */
	public final Object getChatWindow() {
		return chatWindow;
	}

	public final void setChatWindow(Object value) {
		chatWindow = value;
	}

	/**
	 * Gets blocked users
	 */
	public final ArrayList<String> getBlockedUsers() {
		return blockedUsers;
	}

	/**
	 * gets is readonly
	 */
	public final boolean getIsReadOnly() {
		return isReadOnly;
	}

	/**
	 * Sets isReadonly
	 */
	public final void setIsReadOnly(boolean value) {
		isReadOnly = value;
	}

	/**
	 * Gets and sets unique Identifier
	 */
	public final String getRoomId() {
		return roomId;
	}

	public final void setRoomId(String value) {
		roomId = value;
	}

	/**
	 * Gets and sets owner
	 */
	public final String getRoomOwner() {
		return roomOwner;
	}

	public final void setRoomOwner(String value) {
		roomOwner = value;
	}

	/**
	 * Gets and sets request Id
	 */
	public final int getRequestId() {
		return requestId;
	}

	public final void setRequestId(int value) {
		requestId = value;
	}

	/**
	 * Gets and sets room name
	 */
	public final String getRoomName() {
		return roomName;
	}

	public final void setRoomName(String value) {
		roomName = value;
	}

	/**
	 * Gets and sets Title
	 */
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	/**
	 * Gets owner
	 */
	public final User getOwner() {
		return owner;
	}

	/**
	 * Gets InitiatedTime from the time stamp of the first message
	 */
	public final Date getInitiatedTime() {
		// Starts at the epoch. If there are messages, it converts the TimeStamp of the lowest-id
		// message. If there are none, it converts an empty Message instead. A TimeStamp that is
		// not a String is passed to the converter as null.
		Date initateTime = new Date(0);
		if (messagesCollection != null) {
			Message firstMessage = messagesCollection.size() == 0 ? new Message()
					: messagesCollection.firstEntry().getValue();
			if (firstMessage != null) {
				initateTime = AmpDateFormatter
						.ConvertStringToDateFormat((firstMessage.getItem(MessageTagKey.TimeStamp) instanceof String)
								? (String) firstMessage.getItem(MessageTagKey.TimeStamp) : null);
			}
		}

		return initateTime;
	}

	/**
	 * Gets Users
	 */
	public final String[] getUsers() {
		return roomUsers.toArray(new String[0]);
	}

	/**
	 * Gets IsRoomCreated
	 */
	public final boolean getIsRoomCreated() {

		// The room counts as created once roomName is non-empty, which NewRoomCreatedOnServer sets
		// from Room_Name.
		return !DotNetToJavaStringHelper.isNullOrEmpty(roomName);
	}

	/**
	 * Add blocked users
	 */
	public final void AddBlockedUser(String user) {

		if (!DotNetToJavaStringHelper.isNullOrEmpty(user)) {

			if (!blockedUsers.contains(user)) {
				blockedUsers.add(user);
			}
		}
	}

	/**
	 * Add user to receive messages
	 */
	public final void AddUser(String value) {
		if (!DotNetToJavaStringHelper.isNullOrEmpty(value)) {

			// Adding the logged-in user lifts read-only, the mirror of RemoveUserFromChatRoom.
			// This runs even when the user is already in the room.
			if (IsMyLoginUser(value) && isReadOnly) {
				isReadOnly = false;
			}
			if (!roomUsers.contains(value)) {
				roomUsers.add(value);
				// Resolves the user through the client. It also records the user's display name if
				// the room has no name stored for them yet.
				User user = CreateOrGetChatUser(value);

				if (user != null && !usersList.contains(user)) {
					usersList.add(user);
				}

				// Fires only when the room now has two or more users, so the first user added
				// never raises OnUserAdded. For example, adding "a" then "b" raises it once, for
				// "b".
				if (roomUsers.size() > 1) {
					UserEventArgs e = new UserEventArgs();
					e.setUser(user);
					OnUserAdded(e);
				}
			}
		}
	}

	public final void AddUsers(String[] value) {
		if (value != null) {
			for (String username : value) {
				// Each name goes through AddUser, so null, empty and duplicate names are skipped.
				AddUser(username);
			}

		}
	}

	public final boolean ContainsUser(String value) {
		if (!DotNetToJavaStringHelper.isNullOrEmpty(value)) {
			return roomUsers.contains(value);
		}
		return false;
	}

	public final void AddUsersDisplayName(String value) {
		if (value != null) {
			// Entries are separated by ";", and each entry is split into username and display
			// name. An entry with fewer than two parts is ignored, and any parts after the second
			// are dropped.
			String[] items = StringHelper.SplitRemoveEmptyEntries(value, new String(";"));
			for (String item : items) {
				// String.split treats the separator as a regular expression.
				String[] itemGroup = item.split(MessageDelimiterType.MessageInnerTagSeperatortwString);
				if (itemGroup.length >= 2) {
					usersDisplayNameMap.put(itemGroup[0], itemGroup[1]);
					User chatUser = GetChatUser(itemGroup[0]);
					// The map is always updated, but a User in the contact list keeps its own
					// display name; only other users take the name the room supplies.
					if (chatUser != null && !chatUser.getIsUserInMyContactList()) {
						chatUser.setDisplayName(itemGroup[1]);
					}
				}
			}
		}
	}

	private User CreateOrGetChatUser(String username) {
		User user = null;
		if (!DotNetToJavaStringHelper.isNullOrEmpty(username) && chatClient != null) {
			user = chatClient.CreateOrGetChatUser(username);
			// Stores the client's name only when no non-empty name is already in the map, so names
			// from AddUsersDisplayName take precedence.
			if (user != null
					&& DotNetToJavaStringHelper.isNullOrEmpty((usersDisplayNameMap.get(username) instanceof String)
							? (String) usersDisplayNameMap.get(username) : null)) {
				usersDisplayNameMap.put(username, user.getDisplayName());
			}
		}
		return user;
	}

	private User GetChatUser(String username) {
		User user = null;
		if (!DotNetToJavaStringHelper.isNullOrEmpty(username) && chatClient != null) {
			// Unlike CreateOrGetChatUser, this calls the client's GetChatUser and never seeds the
			// display-name map.
			user = chatClient.GetChatUser(username);
		}
		return user;

	}

	/**
	 * Raised when new message is receive by unit
	 */
	public static final EventSource NewMessageReceived = new EventSource("NewMessageReceived",
			ChatMessageEventArgs.class);
	/**
	 * Each room has its own listeners, while the EventSource descriptors are static and shared by
	 * all rooms.
	 */
	private final EventManagerInstance eventManager = new EventManagerInstance();

	protected void OnNewMessageReceived(ChatMessageEventArgs e) {
		try {
			// Listeners run on the caller's thread before this returns. Runtime exceptions they
			// throw are swallowed, so a failing listener does not stop the caller's processing.
			eventManager.triggerEventSynchronously(this, e, NewMessageReceived);
		} catch (RuntimeException ex) {
		}

	}

	/**
	 * Raised when a chat message is sent
	 */
	public static final EventSource SendChatMessage = new EventSource("SendChatMessage", SendMessageEventArgs.class);

	protected void OnSendChatMessage(SendMessageEventArgs e) {
		try {
			eventManager.triggerEventSynchronously(this, e, SendChatMessage);
		} catch (RuntimeException ex) {
		}

	}

	/**
	 * Raised when new user is added
	 */
	protected void OnUserAdded(UserEventArgs e) {
	}

	/**
	 * Raised when user is removed
	 */
	protected void OnUserRemoved(UserEventArgs e) {
	}

	/**
	 * Raised when new status is received of contact/user
	 */
	protected void OnStatusChanged(EventArgs e) {
	}

	/**
	 * sends old messages to display
	 */
	public final void ResetAllMessage() {
		// Re-raises NewMessageReceived once for each stored message, in ascending id order.
		if (messagesCollection.size() > 0) {
			// This lock excludes only other code that locks the same map, such as
			// ClearOfflineMessages. Listeners run while the lock is held.
			synchronized (messagesCollection) {

				for (Object key : messagesCollection.keySet()) {
					Message message1 = (Message) messagesCollection.get(key);
					if (message1 != null) {
						NewRoomMessage(message1);
					}
				}
			}
		}
	}

	/**
	 * applies the room data of a room created on server
	 */
	public final void NewRoomCreatedOnServer(Message message) {
		// Values that are missing or not Strings become null.
		roomId = ((message.MessageDetails.get(MessageTagKey.RoomId)) instanceof String)
				? (String) message.MessageDetails.get(MessageTagKey.RoomId) : null;
		roomName = ((message.MessageDetails.get(MessageTagKey.Room_Name)) instanceof String)
				? (String) message.MessageDetails.get(MessageTagKey.Room_Name) : null;
		// Uses the local clock when the server's creation message is applied.
		createdTime = new Date();
		AddUsersDisplayName(
				((message.MessageDetails.get(MessageTagKey.Users_DisplayNames)) instanceof String)
						? (String) message.MessageDetails.get(MessageTagKey.Users_DisplayNames) : null);
		String senderName = ((message.MessageDetails.get(MessageTagKey.Sender_Name)) instanceof String)
				? (String) message.MessageDetails.get(MessageTagKey.Sender_Name) : null;

		// The owner is replaced only when a sender name is present. Only the roomOwner string
		// changes; the owner User is set by SetOwnwer.
		if (!DotNetToJavaStringHelper.isNullOrEmpty(senderName)) {
			setRoomOwner(senderName);
		}
	}

	/**
	 * is using to send message to server
	 */
	public final void SendMessage(String message) {

		PendingMessage pendingMessage = new PendingMessage();
		pendingMessage.setMessage(message);
		pendingMessage.setFormat(MessageFormat.Message);
		// The message is queued before the event fires, so SendChatMessage listeners already find
		// it in getMessageToSend.
		messageToSend.offer(pendingMessage);
		SendMessageEventArgs e = new SendMessageEventArgs();
		e.setMessage(message);
		e.setRoom(this);

		OnSendChatMessage(e);
	}

	/**
	 * do some special actions on message receive
	 */
	public final void ChatRoomAction(Message value) {
		// Branches on the RoomActionType text. The whole body is guarded, so a missing item such
		// as RemovedUser or BlockedUsers throws and quietly ends the action.
		try {
			String parmValue;
			if (value.getItem(MessageTagKey.RoomActionType) != null) {
				parmValue = value.getItem(MessageTagKey.RoomActionType).toString();
				if (parmValue.equals(MessageTagValue.UpdateReadOnlyStatus.toString())) {
					Object objIsReadOnly = value.getItem(MessageTagKey.IsReadOnly);
					if (objIsReadOnly != null) {
						// Any value other than the text of MessageTagValue.True makes the room
						// writable.
						isReadOnly = objIsReadOnly.toString().equals(MessageTagValue.True.toString());
					}
				} else if (parmValue.equals(MessageTagValue.Typing.toString())) {
					value.getItem(MessageTagKey.Sender_Name).toString();
				} else if (parmValue.equals(MessageTagValue.RemovedUser.toString())) {
					String username = value.getItem(MessageTagKey.RemovedUser).toString();
					// RemovedUser and LeaveAConversation both take the user named in RemovedUser
					// out of the room.
					RemoveUserFromChatRoom(username);
				} else if (!parmValue.equals(MessageTagValue.RoomAction.toString())) {

					if (parmValue.equals(MessageTagValue.Block.toString())) {
						// A limit of -1 keeps trailing empty strings, so "a;b;" yields "a", "b"
						// and "".
						String[] blockedStrings = value.getItem(MessageTagKey.BlockedUsers).toString().split("[;]",
								-1);
						for (int i = 0; i < blockedStrings.length; i++) {
							if (!blockedUsers.contains(blockedStrings[i])) {
								blockedUsers.add(blockedStrings[i]);
							}
						}
					} else if (parmValue.equals(MessageTagValue.UnBlock.toString())) {
						String[] blockedStrings = value.getItem(MessageTagKey.BlockedUsers).toString().split("[;]",
								-1);
						for (int i = 0; i < blockedStrings.length; i++) {
							// Removes one occurrence of each listed name; names not in the list
							// are ignored.
							blockedUsers.remove(blockedStrings[i]);
						}
					} else if (parmValue.equals(MessageTagValue.LeaveAConversation.toString())) {
						String username = value.getItem(MessageTagKey.RemovedUser).toString();
						RemoveUserFromChatRoom(username);
					} else {
						value.getItem(MessageTagKey.Message);
					}
				}
			}

		} catch (RuntimeException exx) {

		}
	}

	/**
	 * Call when new message adding (From server)
	 */
	public final void NewChatMessage(Message value) {
		try {
			// Storing first means NewMessageReceived listeners already find the message in
			// getMessages. Exceptions from either step are swallowed.
			UpdateChatMessage(value);
			NewRoomMessage(value);
		} catch (RuntimeException ex) {
		}
	}

	/**
	 * raises NewMessageReceived for the message
	 */
	public final void NewRoomMessage(Message value) {

		// A null message still raises NewMessageReceived, with a null message, and returns before
		// the guarded read.
		if (value == null) {
			ChatMessageEventArgs chatMsgEventArgs = new ChatMessageEventArgs();
			chatMsgEventArgs.setMessage(value);
			chatMsgEventArgs.setRoom(this);

			OnNewMessageReceived(chatMsgEventArgs);
			return;
		}
		try {
			if (value.getItem(MessageTagKey.Message) != null) {
				value.getItem(MessageTagKey.Message).toString();
			}

		} catch (RuntimeException ex) {

		} finally {
			// Being in finally, the event is raised even if reading the Message item throws.
			ChatMessageEventArgs chatMsgEventArgs = new ChatMessageEventArgs();
			chatMsgEventArgs.setMessage(value);
			chatMsgEventArgs.setRoom(this);

			OnNewMessageReceived(chatMsgEventArgs);
		}

	}

	public final void RemoveUserFromChatRoom(String value) {
		if (!DotNetToJavaStringHelper.isNullOrEmpty(value)) {
			// Removing the logged-in user makes the room read-only, even if that user was not in
			// roomUsers.
			if (IsMyLoginUser(value) && !isReadOnly) {
				isReadOnly = true;
			}
			if (roomUsers.contains(value)) {
				roomUsers.remove(value);
				usersDisplayNameMap.remove(value);

				User user = GetChatUser(value);
				if (user != null && usersList.contains(user)) {
					usersList.remove(user);
				}
				// Fires only for a user who was in the room. The User may be null if the client
				// does not know the name.
				UserEventArgs e = new UserEventArgs();
				e.setUser(user);
				OnUserRemoved(e);
			}
		}
	}

	/**
	 * adds new messages into messages collecton
	 */
	public final void UpdateChatMessage(Message value) {
		try {
			// Message_Id must be present and parse as an int, and the next lines also need a
			// Message item. Otherwise an exception is swallowed and nothing is stored. A message
			// with an id already stored replaces the earlier one.
			if (!value.MessageDetails.get(MessageTagKey.Message_Id).toString().equals("")) {
				int ampMsgId = Integer.parseInt(value.MessageDetails.get(MessageTagKey.Message_Id).toString());
				value.MessageDetails.get(MessageTagKey.Message).toString();

				// An empty map counts as a latest id of 0.
				int LastestMessageId = (messagesCollection.size() == 0) ? 0 : messagesCollection.lastKey();

				if (LastestMessageId >= ampMsgId) {

					messagesCollection.put(ampMsgId, value);

				} else {
					messagesCollection.put(ampMsgId, value);
				}
			}
		} catch (RuntimeException exx) {
		}
	}

	public final String GetUsersToDisplay() {
		String str = "";
		try {
			ArrayList<String> displayNameList = new ArrayList<String>();
			for (String user : roomUsers) {
				// Skips the logged-in user and adds the owner when the owner is not already a
				// member. For example, users [me, bob] with owner carol give "Bob,Carol": joined
				// with a comma and no space.
				if (!chatClient.getUserName().equals(user)) {
					displayNameList.add(GetUserDisplayName(user));
				}
			}

			if (!DotNetToJavaStringHelper.isNullOrEmpty(roomOwner) && !roomUsers.contains(roomOwner)
					&& !chatClient.getUserName().equals(roomOwner)) {
				displayNameList.add(GetUserDisplayName(roomOwner));
			}
			str = DotNetToJavaStringHelper.join(",", displayNameList.toArray(new String[0]));
		} catch (RuntimeException exx) {
		}
		return str;
	}

	public final String GetUserDisplayName(String username) {
		// The room's own map is used first; a null or empty entry falls back to the client.
		String displayName = (usersDisplayNameMap.get(username) instanceof String)
				? (String) usersDisplayNameMap.get(username) : null;

		if (DotNetToJavaStringHelper.isNullOrEmpty(displayName)) {
			displayName = chatClient.GetDisplayName(username);
		}
		return displayName;
	}

	public final String GetUserDisplayName(Message value) {
		String userName = (String) (value.getItem(MessageTagKey.Sender_Name) instanceof String
				? value.getItem(MessageTagKey.Sender_Name) : null);
		String str = null;
		// If the DisplayName key is present, it wins even when its value is not a String. That
		// null then falls back to the sender name.
		if (value.MessageDetails.containsKey((MessageTagKey.DisplayName))) {
			str = (value.getItem(MessageTagKey.DisplayName) instanceof String)
					? (String) value.getItem(MessageTagKey.DisplayName) : null;
		} else {
			str = GetUserDisplayName(userName);
		}
		if (str == null) {
			str = userName;
		}
		return str;
	}

	public String GetSenderName(Message value) {

		String userName = (value.getItem(MessageTagKey.Sender_Name) instanceof String)
				? (String) value.getItem(MessageTagKey.Sender_Name) : null;
		return userName;
	}

	/**
	 * Sets room owner and adds the owner to the room users
	 */
	public final void SetOwnwer(String username) {
		// owner is set before AddUser. When the room is empty, the owner is the first user added
		// and so raises no OnUserAdded.
		roomOwner = username;
		owner = CreateOrGetChatUser(username);
		AddUser(username);
	}

	/**
	 * Acknowledges the latest message id of the room by calling
	 * ChatClient.SendChatAcknowledgement
	 */
	public final void ClearOfflineMessages() {
		if (messagesCollection.size() > 0) {
			synchronized (messagesCollection) {
				// Acknowledges only the highest stored id, and only when it is above zero, sending
				// roomName rather than roomId.
				int lastId = messagesCollection.size() == 0 ? 0 : messagesCollection.lastKey();
				if (lastId > 0) {
					chatClient.SendChatAcknowledgement(roomName, lastId);
				}

			}
		}
	}

	/**
	 * Is sender user is equal to user who has currently logged in
	 */
	public final boolean IsMyLoginUser(String value) {
		boolean isMyuser = false;
		if (chatClient != null) {
			// With no client, no name counts as the logged-in user.
			isMyuser = chatClient.IsMyLoginUser(value);
		}
		return isMyuser;
	}

	@SuppressWarnings("unchecked")
	public void addNewMessageReceived(GenericEventListener eventHandler, EventSource eventSource) {
		// The event is chosen by the eventSource argument, not the method name. Removal matches
		// listeners by EventClass only, without the Condition.
		eventManager.registerEventListener(eventHandler, eventSource.EventClass, eventSource.Condition);
	}

	@SuppressWarnings("unchecked")
	public void removeNewMessageReceived(GenericEventListener eventHandler, EventSource eventSource) {
		eventManager.unregisterEventListener(eventHandler, eventSource.EventClass);
	}

	@SuppressWarnings("unchecked")
	public void addSendChatMessage(GenericEventListener eventHandler, EventSource eventSource) {
		eventManager.registerEventListener(eventHandler, eventSource.EventClass, eventSource.Condition);
	}

	@SuppressWarnings("unchecked")
	public void removeSendChatMessage(GenericEventListener eventHandler, EventSource eventSource) {
		eventManager.unregisterEventListener(eventHandler, eventSource.EventClass);
	}
}
