package fenroNix.Net.Chat;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageCracker;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import tangible.DotNetToJavaStringHelper;

/**
 * The chat side of the connection: support queues, rooms with their users and messages, recent
 * conversations and notices. Requests go to the server as Amp messages through the
 * CommunicatorConnection; server pushes arrive through the connection's MessageCracker, update
 * the state here and raise the events below.
 *
 * Lists inside one tag are records separated by MessageInnerTagSeperatorthrString, each record's
 * fields separated by MessageInnerTagSeperatortwString.
 */
public class ChatClient {

	/** A chat message arrived in any room (MessageEventArgs, tag = the Room). */
	public static final EventSource NewChatMessage = new EventSource("NewChatMessage", MessageEventArgs.class);
	/** The recent conversation list was replaced (MessageEventArgs). */
	public static final EventSource GetRecentConversationResponse = new EventSource("GetRecentConversationResponse",
			MessageEventArgs.class);
	/** A requested room's info arrived (MessageEventArgs, tag = the Room). */
	public static final EventSource GetRoomInfoResponse = new EventSource("GetRoomInfoResponse",
			MessageEventArgs.class);
	/** A requested room's messages arrived (MessageEventArgs, tag = the Room). */
	public static final EventSource GetRoomMessageResponse = new EventSource("GetRoomMessageResponse",
			MessageEventArgs.class);
	/** The server confirmed an acknowledgement (MessageEventArgs, tag = the Room or null). */
	public static final EventSource ChatMessageAcknowledgement = new EventSource("ChatMessageAcknowledgement",
			MessageEventArgs.class);
	/** A room was opened on the server for this user (RoomEventArgs). */
	public static final EventSource NewRoomCreated = new EventSource("NewRoomCreated", RoomEventArgs.class);
	/** The unread counters arrived (ChatStatusInfoEventArgs). */
	public static final EventSource ChatStatusUpdate = new EventSource("ChatStatusUpdate",
			ChatStatusInfoEventArgs.class);
	/** A queue's availability or request status changed (ChatQueueStatusEventArgs). */
	public static final EventSource ChatQueueStatusChanged = new EventSource("ChatQueueStatusChanged",
			ChatQueueStatusEventArgs.class);

	/** ActionType value that marks a room as a notice. */
	public static final String NoticeRoomType = "Notice";

	private final CommunicatorConnection connection;
	private final EventManagerInstance eventManager = new EventManagerInstance();

	private String userName;
	private String password;
	private String server;
	private String initializedUser;
	private boolean subscribed;

	private final UserCollection users = new UserCollection();
	private final GroupCollection groups = new GroupCollection();
	private final RoomCollection rooms = new RoomCollection();
	private final ChatQueueCollection chatQueues = new ChatQueueCollection();
	/** Queue id to the room its chat runs in; a null value means a request is out with no room. */
	private final Map<Integer, String> queueRoomCollection = Collections.synchronizedMap(new HashMap<Integer, String>());
	/** Request id of ChatRequestToQueue to queue id. */
	private final Map<Integer, Integer> requestQueues = Collections.synchronizedMap(new HashMap<Integer, Integer>());
	private final Set<String> noticeRooms = Collections.synchronizedSet(new HashSet<String>());
	/** Rooms whose info and history are complete (opened in this session or fetched). */
	private final Set<String> loadedRooms = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, RecentMessage> recentMessages = Collections
			.synchronizedMap(new LinkedHashMap<String, RecentMessage>());
	private final Map<String, NoticeMessage> noticeMessages = Collections
			.synchronizedMap(new LinkedHashMap<String, NoticeMessage>());
	private ChatStatusInfo statusInfo = new ChatStatusInfo(0);
	private final AtomicInteger requestIds = new AtomicInteger();

	/**
	 * Hears every chat push of the cracker. One listener object serves all of them, since the
	 * cracker removes a listener from all its AmpMessageEventArgs events at once.
	 */
	private final GenericEventListener serverMessageListener = new GenericEventListener() {
		@Override
		public void eventTriggered(Object sender, Event e) {
			if (e instanceof AmpMessageEventArgs) {
				HandleServerMessage(((AmpMessageEventArgs) e).getMessage());
			}
		}
	};

	/**
	 * Sends what a room queued with Room.SendMessage.
	 */
	private final GenericEventListener sendChatMessageListener = new GenericEventListener() {
		@Override
		public void eventTriggered(Object sender, Event e) {
			if (e instanceof SendMessageEventArgs) {
				SendPendingMessages(((SendMessageEventArgs) e).getRoom());
			}
		}
	};

	public ChatClient(CommunicatorConnection connection) {
		this.connection = connection;
	}

	// ---------------------------------------------------------------- properties

	/**
	 * The logged-in user; falls back to the connection's user name when not set.
	 */
	public final String getUserName() {
		if (userName == null && connection != null) {
			return connection.getUserName();
		}
		return userName;
	}

	public final void setUserName(String value) {
		userName = value;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String value) {
		password = value;
	}

	public final String getServer() {
		return server;
	}

	public final void setServer(String value) {
		server = value;
	}

	public final UserCollection getUsers() {
		return users;
	}

	public final GroupCollection getGroups() {
		return groups;
	}

	public final RoomCollection getRoomCollection() {
		return rooms;
	}

	public final ChatQueueCollection GetChatQueueCollection() {
		return chatQueues;
	}

	/**
	 * The queues the server offers, ordered by queue id.
	 */
	public final ChatQueue[] getChatQueues() {
		ChatQueue[] queues;
		synchronized (chatQueues) {
			queues = chatQueues.values().toArray(new ChatQueue[0]);
		}
		Arrays.sort(queues, new Comparator<ChatQueue>() {
			@Override
			public int compare(ChatQueue a, ChatQueue b) {
				return a.getQueueId() < b.getQueueId() ? -1 : (a.getQueueId() == b.getQueueId() ? 0 : 1);
			}
		});
		return queues;
	}

	/**
	 * Queue id to the name of the room its chat runs in. Null values are allowed.
	 */
	public final Map<Integer, String> getQueueRoomCollection() {
		return queueRoomCollection;
	}

	/**
	 * The chat conversations of the last recent-conversation response, updated by new messages.
	 */
	public final RecentMessage[] getRecentMessages() {
		synchronized (recentMessages) {
			return recentMessages.values().toArray(new RecentMessage[0]);
		}
	}

	/**
	 * The notices of the last recent-conversation response, updated by new notices.
	 */
	public final NoticeMessage[] getNoticeMessages() {
		synchronized (noticeMessages) {
			return noticeMessages.values().toArray(new NoticeMessage[0]);
		}
	}

	public final ChatStatusInfo getStatusInfo() {
		return statusInfo;
	}

	// ---------------------------------------------------------------- life cycle

	/**
	 * Starts listening to the connection's chat pushes. State from another user is dropped.
	 */
	public final void Initialize() {
		String user = getUserName();
		if (initializedUser != null && (user == null || !initializedUser.equalsIgnoreCase(user))) {
			ClearState();
		}
		initializedUser = user;
		Subscribe();
	}

	/**
	 * Called once the connection is up: asks for the contact list and queues, and for the unread
	 * counters, and sends messages left queued in rooms.
	 */
	public final void ConnectionResponse(Message message) {
		if (!subscribed) {
			Initialize();
		}
		SendRequest(new Message(MessageType.GetContacListInfoRequest));
		RequestStatusInfo();
		Room[] all;
		synchronized (rooms) {
			all = rooms.values().toArray(new Room[0]);
		}
		for (Room room : all) {
			SendPendingMessages(room);
		}
	}

	/**
	 * Asks for the unread counters; ChatStatusUpdate follows.
	 */
	public final void RequestStatusInfo() {
		SendRequest(new Message(MessageType.GetOfflineMessageRequest));
	}

	/**
	 * Stops listening and drops all chat state (chat disabled or another login).
	 */
	public final void UnbindChat() {
		Unsubscribe();
		ClearState();
		initializedUser = null;
	}

	private void Subscribe() {
		MessageCracker cracker = connection != null ? connection.getMessageCracker() : null;
		if (cracker == null) {
			return;
		}
		// Removing first drops every earlier registration of the listener at once.
		cracker.removeNewChatMessage(serverMessageListener, MessageCracker.NewChatMessage);
		cracker.addNewRoomCreationRequest(serverMessageListener, MessageCracker.NewRoomCreationRequest);
		cracker.addNewRoomCreationResponse(serverMessageListener, MessageCracker.NewRoomCreationResponse);
		cracker.addNewChatMessage(serverMessageListener, MessageCracker.NewChatMessage);
		cracker.addChatMessageAcknowledge(serverMessageListener, MessageCracker.ChatMessageAcknowledge);
		cracker.addChatroomaction(serverMessageListener, MessageCracker.Chatroomaction);
		cracker.addAddUserToChatResponse(serverMessageListener, MessageCracker.AddUserToChatResponse);
		cracker.addGetRoomInfoResponse(serverMessageListener, MessageCracker.GetRoomInfoResponse);
		cracker.addGetRoomMessageResponse(serverMessageListener, MessageCracker.GetRoomMessageResponse);
		cracker.addGetOfflineMessageResponse(serverMessageListener, MessageCracker.GetOfflineMessageResponse);
		cracker.addGetContacListInfoResponse(serverMessageListener, MessageCracker.GetContacListInfoResponse);
		cracker.addStatusChange(serverMessageListener, MessageCracker.StatusChange);
		cracker.addGetRecentConversationResponse(serverMessageListener, MessageCracker.GetRecentConversationResponse);
		cracker.addChatResponseFromQueue(serverMessageListener, MessageCracker.ChatResponseFromQueue);
		cracker.addChatQueueStatus(serverMessageListener, MessageCracker.ChatQueueStatus);
		subscribed = true;
	}

	private void Unsubscribe() {
		MessageCracker cracker = connection != null ? connection.getMessageCracker() : null;
		if (cracker != null) {
			cracker.removeNewChatMessage(serverMessageListener, MessageCracker.NewChatMessage);
		}
		subscribed = false;
	}

	private void ClearState() {
		synchronized (rooms) {
			for (Room room : rooms.values()) {
				room.removeSendChatMessage(sendChatMessageListener, Room.SendChatMessage);
			}
			rooms.clear();
		}
		synchronized (users) {
			users.OnClear();
		}
		groups.clear();
		chatQueues.clear();
		queueRoomCollection.clear();
		requestQueues.clear();
		noticeRooms.clear();
		loadedRooms.clear();
		recentMessages.clear();
		noticeMessages.clear();
		statusInfo = new ChatStatusInfo(0);
	}

	// ---------------------------------------------------------------- requests

	/**
	 * Asks the queue for a chat, with the user's opening message (RTF). The queue becomes
	 * RequestPending until the server answers with ChatResponseFromQueue.
	 */
	public final void ChatRequestToQueue(ChatQueue queue, String message, int accountId) {
		if (queue == null) {
			return;
		}
		ChatQueue known = chatQueues.TryGetItemById(queue.getQueueId());
		if (known != null) {
			queue = known;
		}
		int requestId = requestIds.incrementAndGet();
		requestQueues.put(requestId, queue.getQueueId());

		Message msg = new Message(MessageType.ChatRequestToQueue);
		msg.setItem(MessageTagKey.RequestId, String.valueOf(requestId));
		msg.setItem(MessageTagKey.Item, String.valueOf(queue.getQueueId()));
		msg.setItem(MessageTagKey.Message, message != null ? message : "");
		msg.setItem(MessageTagKey.Account, String.valueOf(accountId));
		SendRequest(msg);

		queue.setRequestStatus(ChatRequestStatus.RequestPending);
		OnChatQueueStatusChanged(new ChatQueueStatusEventArgs(queue, true));
	}

	/**
	 * Asks for the recent conversations and notices; GetRecentConversationResponse follows.
	 */
	public final void GetRecentConversation() {
		SendRequest(new Message(MessageType.GetRecentConversationRequest));
	}

	/**
	 * The room when its info and history are here; otherwise asks the server for both and returns
	 * null (GetRoomInfoResponse and GetRoomMessageResponse follow).
	 */
	public final Room GetOrRequestRoom(String roomName) {
		if (DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
			return null;
		}
		Room room = rooms.GetRoom(roomName);
		if (room != null && loadedRooms.contains(room.getRoomName())) {
			return room;
		}
		Message info = new Message(MessageType.GetRoomInfoRequest);
		info.setItem(MessageTagKey.Room_Name, roomName);
		SendRequest(info);
		Message messages = new Message(MessageType.GetRoomMessageRequest);
		messages.setItem(MessageTagKey.Room_Name, roomName);
		SendRequest(messages);
		return null;
	}

	/**
	 * Tells the server the user has read the room up to the message id.
	 */
	public final void SendChatAcknowledgement(String roomName, int messageId) {
		if (DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
			return;
		}
		Message msg = new Message(MessageType.ChatMessageAcknowledgement);
		msg.setItem(MessageTagKey.Room_Name, roomName);
		msg.setItem(MessageTagKey.Message_Id, String.valueOf(messageId));
		SendRequest(msg);
	}

	/**
	 * Sends the room's queued messages once the room exists on the server. A failed send puts the
	 * message back at the head of the queue.
	 */
	private void SendPendingMessages(Room room) {
		if (room == null || !room.getIsRoomCreated()) {
			return;
		}
		LinkedList<PendingMessage> queue = room.getMessageToSend();
		synchronized (queue) {
			PendingMessage pending;
			while ((pending = queue.poll()) != null) {
				if (!pending.getIsValid() || pending.getMessage() == null) {
					continue;
				}
				Message msg = new Message(MessageType.NewChatMessage);
				msg.setItem(MessageTagKey.Room_Name, room.getRoomName());
				if (!DotNetToJavaStringHelper.isNullOrEmpty(room.getRoomId())) {
					msg.setItem(MessageTagKey.RoomId, room.getRoomId());
				}
				msg.setItem(MessageTagKey.Message, pending.getMessage());
				String me = getUserName();
				if (me != null) {
					msg.setItem(MessageTagKey.Sender_Name, me);
				}
				try {
					SendRequest(msg);
				} catch (RuntimeException ex) {
					queue.addFirst(pending);
					return;
				}
			}
		}
	}

	/**
	 * Stamps the message with the session properties and the user name, and sends it.
	 */
	private void SendRequest(Message msg) {
		if (connection == null) {
			return;
		}
		connection.SetMessageProperties(msg);
		String me = getUserName();
		if (msg.getItem(MessageTagKey.UserName) == null && me != null) {
			msg.setItem(MessageTagKey.UserName, me);
		}
		connection.SendMessage(msg);
	}

	// ---------------------------------------------------------------- lookups

	public final Room GetRoom(String roomName) {
		return rooms.GetRoom(roomName);
	}

	/**
	 * The room named by the message's Room_Name tag.
	 */
	public final Room GetRoom(Message message) {
		if (message == null) {
			return null;
		}
		return rooms.GetRoom(Text(message, MessageTagKey.Room_Name));
	}

	public final boolean IsRoomForNotice(Room room) {
		return room != null && room.getRoomName() != null && noticeRooms.contains(room.getRoomName());
	}

	/**
	 * The notice entry of a notice room, or null when the room is not a notice.
	 */
	public final NoticeMessage GetNoticeMessage(Room room) {
		if (!IsRoomForNotice(room)) {
			return null;
		}
		return noticeMessages.get(room.getRoomName());
	}

	public final boolean IsMyLoginUser(String value) {
		String me = getUserName();
		return me != null && value != null && me.equalsIgnoreCase(value);
	}

	public final User GetChatUser(String username) {
		return users.GetUserByUsername(username);
	}

	/**
	 * The known user, or a new one under a temporary id with the user name as display name.
	 */
	public final User CreateOrGetChatUser(String username) {
		if (DotNetToJavaStringHelper.isNullOrEmpty(username)) {
			return null;
		}
		synchronized (users) {
			User user = users.GetUserByUsername(username);
			if (user == null) {
				int id = users.GetNextTempUserid();
				user = new User(id, username, "", username, 0);
				users.Add(id, user);
			}
			return user;
		}
	}

	public final String GetDisplayName(String username) {
		User user = GetChatUser(username);
		if (user != null && !DotNetToJavaStringHelper.isNullOrEmpty(user.getDisplayName())) {
			return user.getDisplayName();
		}
		return username;
	}

	// ---------------------------------------------------------------- server pushes

	private void HandleServerMessage(Message message) {
		if (message == null || message.messageType == null) {
			return;
		}
		try {
			switch (message.messageType) {
			case NewRoomCreationRequest:
			case NewRoomCreationResponse:
				OnRoomCreatedOnServer(message);
				break;
			case NewChatMessage:
				OnServerChatMessage(message);
				break;
			case ChatMessageAcknowledgement:
				OnServerAcknowledgement(message);
				break;
			case Chatroomaction:
				OnServerRoomAction(message);
				break;
			case AddUserToChatResponse:
				OnServerUserAdded(message);
				break;
			case GetRoomInfoResponse:
				OnServerRoomInfo(message);
				break;
			case GetRoomMessageResponse:
				OnServerRoomMessages(message);
				break;
			case GetOfflineMessageResponse:
				OnServerOfflineInfo(message);
				break;
			case GetContacListInfoResponse:
				OnServerContactList(message);
				break;
			case statusChange:
				OnServerUserStatus(message);
				break;
			case GetRecentConversationResponse:
				OnServerRecentConversations(message);
				break;
			case ChatResponseFromQueue:
				OnServerQueueResponse(message);
				break;
			case ChatQueueStatus:
				ApplyQueueRecords(Text(message, MessageTagKey.Item));
				break;
			default:
				break;
			}
		} catch (RuntimeException ex) {
			// A malformed push must not break the connection's receive loop.
		}
	}

	/**
	 * A room was opened for this user (a queue chat taken by an agent, or a notice).
	 */
	private void OnRoomCreatedOnServer(Message message) {
		String roomName = Text(message, MessageTagKey.Room_Name);
		if (DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
			return;
		}
		Room room = GetOrCreateRoom(roomName);
		room.NewRoomCreatedOnServer(message);
		ApplyRoomData(room, message, true);
		loadedRooms.add(roomName);

		int requestId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId));
		Integer queueId = requestId > 0 ? requestQueues.get(requestId) : null;
		if (queueId != null) {
			queueRoomCollection.put(queueId, roomName);
		}
		ApplyHistory(room, Text(message, MessageTagKey.ChatHistory));
		SendPendingMessages(room);
		OnNewRoomCreated(new RoomEventArgs(room));
	}

	private void OnServerChatMessage(Message message) {
		String roomName = Text(message, MessageTagKey.Room_Name);
		if (DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
			return;
		}
		Room room = rooms.GetRoom(roomName);
		if (room == null) {
			// A message for a room not seen yet: the room is made from the message's tags. Its
			// history is fetched only when a screen asks (GetOrRequestRoom).
			room = GetOrCreateRoom(roomName);
			ApplyRoomData(room, message, false);
		}
		room.NewChatMessage(message);

		String sender = Text(message, MessageTagKey.Sender_Name);
		String text = Text(message, MessageTagKey.Message);
		java.util.Date time = AmpDateFormatter.ConvertStringToDateFormat(Text(message, MessageTagKey.TimeStamp));
		int roomId = NumberHelper.TryParseIntOrDefault(room.getRoomId());
		if (IsRoomForNotice(room)) {
			noticeMessages.put(room.getRoomName(),
					new NoticeMessage(roomId, room.getRoomName(), sender, text, time, room.getTitle(), true));
		} else {
			recentMessages.put(room.getRoomName(), new RecentMessage(roomId, room.getRoomName(), sender, text, time));
		}
		OnMessageEvent(message, room, NewChatMessage);
	}

	/**
	 * The server confirms an acknowledgement: the notice of that room is read.
	 */
	private void OnServerAcknowledgement(Message message) {
		String roomName = Text(message, MessageTagKey.ChatHistory);
		if (DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
			roomName = Text(message, MessageTagKey.Room_Name);
		}
		Room room = rooms.GetRoom(roomName);
		NoticeMessage notice = roomName != null ? noticeMessages.get(room != null ? room.getRoomName() : roomName)
				: null;
		if (notice != null && notice.getStatus()) {
			notice.setStatus(false);
			ChatStatusInfo info = statusInfo;
			if (info.getUnReadNotices() > 0) {
				statusInfo = new ChatStatusInfo(info.getUnReadNotices() - 1);
			}
		}
		OnMessageEvent(message, room, ChatMessageAcknowledgement);
	}

	private void OnServerRoomAction(Message message) {
		Room room = GetRoom(message);
		if (room == null) {
			return;
		}
		room.ChatRoomAction(message);
		if (room.getIsReadOnly()) {
			// The conversation is over for this user: queues bound to the room are free again.
			EndQueueChats(room.getRoomName());
		}
	}

	private void OnServerUserAdded(Message message) {
		Room room = GetRoom(message);
		if (room == null) {
			return;
		}
		room.AddUser(Text(message, MessageTagKey.UserName));
		room.AddUsersDisplayName(Text(message, MessageTagKey.Users_DisplayNames));
	}

	private void OnServerRoomInfo(Message message) {
		String roomName = Text(message, MessageTagKey.Room_Name);
		if (DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
			return;
		}
		Room room = GetOrCreateRoom(roomName);
		ApplyRoomData(room, message, true);
		ApplyHistory(room, Text(message, MessageTagKey.ChatHistory));
		loadedRooms.add(room.getRoomName());
		OnMessageEvent(message, room, GetRoomInfoResponse);
	}

	private void OnServerRoomMessages(Message message) {
		String roomName = Text(message, MessageTagKey.Room_Name);
		if (DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
			return;
		}
		Room room = GetOrCreateRoom(roomName);
		ApplyHistory(room, Text(message, MessageTagKey.ChatHistory));
		OnMessageEvent(message, room, GetRoomMessageResponse);
	}

	private void OnServerOfflineInfo(Message message) {
		statusInfo = new ChatStatusInfo(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.Result)));
		OnChatStatusUpdate(new ChatStatusInfoEventArgs(statusInfo));
	}

	/**
	 * Groups, contacts and the queue list.
	 */
	private void OnServerContactList(Message message) {
		for (String[] fields : Records(Text(message, MessageTagKey.Groups))) {
			int groupId = NumberHelper.TryParseIntOrDefault(fields[0]);
			Group group = groups.get(groupId);
			if (group == null) {
				groups.put(groupId, new Group(groupId, fields.length > 1 ? fields[1] : ""));
			} else if (fields.length > 1) {
				group.setGroupName(fields[1]);
			}
		}
		for (String[] fields : Records(Text(message, MessageTagKey.UserInfo))) {
			User contact = new User(fields);
			if (DotNetToJavaStringHelper.isNullOrEmpty(contact.getUserName())) {
				continue;
			}
			synchronized (users) {
				User user = users.GetUserByUsername(contact.getUserName());
				if (user == null) {
					user = contact;
					int id = user.getUserID() > 0 ? user.getUserID() : users.GetNextTempUserid();
					users.Add(id, user);
				} else {
					if (contact.getStatus() != null) {
						user.setStatus(contact.getStatus());
					}
					if (contact.getDisplayName() != null) {
						user.setDisplayName(contact.getDisplayName());
					}
					user.setGroupId(contact.getGroupId());
				}
				user.setIsUserInMyContactList(true);
				user.setGroup(groups.get(user.getGroupId()));
			}
		}
		ApplyQueueRecords(Text(message, MessageTagKey.Item));
	}

	private void OnServerUserStatus(Message message) {
		User user = GetChatUser(Text(message, MessageTagKey.UserName));
		String status = Text(message, MessageTagKey.CurrentStatus);
		if (user != null && status != null) {
			user.setStatus(status);
		}
	}

	/**
	 * Replaces the recent conversations and notices.
	 */
	private void OnServerRecentConversations(Message message) {
		ArrayList<RecentMessage> chats = new ArrayList<RecentMessage>();
		ArrayList<NoticeMessage> notices = new ArrayList<NoticeMessage>();
		for (String[] fields : Records(Text(message, MessageTagKey.ChatHistory))) {
			if (fields.length < 2 || DotNetToJavaStringHelper.isNullOrEmpty(fields[1])) {
				continue;
			}
			int roomId = NumberHelper.TryParseIntOrDefault(fields[0]);
			String roomName = fields[1];
			String sender = Field(fields, 2);
			String text = Field(fields, 3);
			java.util.Date time = AmpDateFormatter.ConvertStringToDateFormat(Field(fields, 4));
			if (NoticeRoomType.equalsIgnoreCase(Field(fields, 5))) {
				noticeRooms.add(roomName);
				String title = Field(fields, 7);
				Room room = rooms.GetRoom(roomName);
				if (room != null && !DotNetToJavaStringHelper.isNullOrEmpty(title)) {
					room.setTitle(title);
				}
				notices.add(new NoticeMessage(roomId, roomName, sender, text, time, title != null ? title : "",
						NumberHelper.TryParseBooleanOrDefault(Field(fields, 6))));
			} else {
				chats.add(new RecentMessage(roomId, roomName, sender, text, time));
			}
		}
		synchronized (recentMessages) {
			recentMessages.clear();
			for (RecentMessage item : chats) {
				recentMessages.put(item.getRoomName(), item);
			}
		}
		synchronized (noticeMessages) {
			noticeMessages.clear();
			for (NoticeMessage item : notices) {
				noticeMessages.put(item.getRoomName(), item);
			}
		}
		OnMessageEvent(message, null, GetRecentConversationResponse);
	}

	/**
	 * The server's answer to ChatRequestToQueue, and later changes of that request.
	 */
	private void OnServerQueueResponse(Message message) {
		int requestId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId));
		int queueId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.Item));
		if (queueId <= 0 && requestId > 0) {
			Integer mapped = requestQueues.get(requestId);
			queueId = mapped != null ? mapped : 0;
		}
		ChatQueue queue = chatQueues.TryGetItemById(queueId);
		ChatRequestStatus status = ChatRequestStatus
				.forValue(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.StatusUpdate), -1));
		if (queue == null || status == null) {
			return;
		}
		queue.setRequestStatus(status);
		String roomName = Text(message, MessageTagKey.Room_Name);
		if (status == ChatRequestStatus.ChatStarted) {
			if (!DotNetToJavaStringHelper.isNullOrEmpty(roomName)) {
				queueRoomCollection.put(queueId, roomName);
				Room room = rooms.GetRoom(roomName);
				if (room != null && requestId > 0) {
					room.setRequestId(requestId);
				}
			}
		} else if (status != ChatRequestStatus.RequestPending) {
			queueRoomCollection.put(queueId, null);
			if (requestId > 0) {
				requestQueues.remove(requestId);
			}
		}
		OnChatQueueStatusChanged(new ChatQueueStatusEventArgs(queue, true));
	}

	/**
	 * Adds or updates queues from records "queueId, name, available[, request status]". Each
	 * change raises ChatQueueStatusChanged.
	 */
	private void ApplyQueueRecords(String records) {
		for (String[] fields : Records(records)) {
			int queueId = NumberHelper.TryParseIntOrDefault(fields[0]);
			if (queueId <= 0) {
				continue;
			}
			String name = Field(fields, 1);
			boolean available = NumberHelper.TryParseBooleanOrDefault(Field(fields, 2));
			ChatQueue queue = chatQueues.TryGetItemById(queueId);
			boolean isNew = queue == null;
			if (isNew) {
				queue = new ChatQueue(queueId, name != null ? name : "", available);
				chatQueues.put(queueId, queue);
			} else if (!DotNetToJavaStringHelper.isNullOrEmpty(name)) {
				queue.setQueueName(name);
			}
			if (isNew || queue.getAvailable() != available) {
				queue.setAvailable(available);
				OnChatQueueStatusChanged(new ChatQueueStatusEventArgs(queue, false));
			}
			if (fields.length > 3 && !DotNetToJavaStringHelper.isNullOrEmpty(fields[3])) {
				ChatRequestStatus status = ChatRequestStatus.forValue(NumberHelper.TryParseIntOrDefault(fields[3], -1));
				if (status != null && status != queue.getRequestStatus()) {
					queue.setRequestStatus(status);
					if (status == ChatRequestStatus.None || status == ChatRequestStatus.Rejected) {
						queueRoomCollection.put(queueId, null);
					}
					OnChatQueueStatusChanged(new ChatQueueStatusEventArgs(queue, true));
				}
			}
		}
	}

	private void EndQueueChats(String roomName) {
		if (roomName == null) {
			return;
		}
		for (ChatQueue queue : getChatQueues()) {
			String bound = queueRoomCollection.get(queue.getQueueId());
			if (bound != null && bound.equalsIgnoreCase(roomName)) {
				queue.setRequestStatus(ChatRequestStatus.None);
				queueRoomCollection.put(queue.getQueueId(), null);
				OnChatQueueStatusChanged(new ChatQueueStatusEventArgs(queue, true));
			}
		}
	}

	// ---------------------------------------------------------------- helpers

	private Room GetOrCreateRoom(String roomName) {
		synchronized (rooms) {
			Room room = rooms.GetRoom(roomName);
			if (room == null) {
				room = new Room(this);
				room.setRoomName(roomName);
				room.addSendChatMessage(sendChatMessageListener, Room.SendChatMessage);
				rooms.put(roomName, room);
			}
			return room;
		}
	}

	/**
	 * Applies the room tags present in the message: RoomId, Remarks (title), ActionType (notice
	 * marker), RequestId and, when withMembers, Sender_Name as owner, Users_DisplayNames as members
	 * and IsReadOnly.
	 */
	private void ApplyRoomData(Room room, Message message, boolean withMembers) {
		String roomId = Text(message, MessageTagKey.RoomId);
		if (!DotNetToJavaStringHelper.isNullOrEmpty(roomId)) {
			room.setRoomId(roomId);
		}
		String title = Text(message, MessageTagKey.Remarks);
		if (title != null) {
			room.setTitle(title);
		}
		if (NoticeRoomType.equalsIgnoreCase(Text(message, MessageTagKey.ActionType))) {
			noticeRooms.add(room.getRoomName());
		}
		int requestId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId));
		if (requestId > 0) {
			room.setRequestId(requestId);
		}
		if (!withMembers) {
			return;
		}
		String owner = Text(message, MessageTagKey.Sender_Name);
		if (!DotNetToJavaStringHelper.isNullOrEmpty(owner)) {
			room.SetOwnwer(owner);
		}
		String displayNames = Text(message, MessageTagKey.Users_DisplayNames);
		if (displayNames != null) {
			for (String entry : StringHelper.SplitRemoveEmptyEntries(displayNames, ";")) {
				room.AddUser(StringHelper.Split(entry, MessageDelimiterType.MessageInnerTagSeperatortwString)[0]);
			}
			room.AddUsersDisplayName(displayNames);
		}
		Object readOnly = message.getItem(MessageTagKey.IsReadOnly);
		if (readOnly != null) {
			room.setIsReadOnly(readOnly.toString().equals(MessageTagValue.True.toString())
					|| NumberHelper.TryParseBooleanOrDefault(readOnly));
		}
	}

	/**
	 * Stores history records "Message_Id, Sender_Name, TimeStamp, Message[, DisplayName]" in the
	 * room without raising message events.
	 */
	private void ApplyHistory(Room room, String records) {
		for (String[] fields : Records(records)) {
			if (fields.length < 4 || NumberHelper.TryParseIntOrDefault(fields[0]) <= 0) {
				continue;
			}
			Message item = new Message(MessageType.NewChatMessage);
			item.setItem(MessageTagKey.Room_Name, room.getRoomName());
			if (room.getRoomId() != null) {
				item.setItem(MessageTagKey.RoomId, room.getRoomId());
			}
			item.setItem(MessageTagKey.Message_Id, fields[0].trim());
			item.setItem(MessageTagKey.Sender_Name, fields[1]);
			item.setItem(MessageTagKey.TimeStamp, fields[2]);
			item.setItem(MessageTagKey.Message, fields[3]);
			if (fields.length > 4 && !DotNetToJavaStringHelper.isNullOrEmpty(fields[4])) {
				item.setItem(MessageTagKey.DisplayName, fields[4]);
			}
			room.UpdateChatMessage(item);
		}
	}

	private static ArrayList<String[]> Records(String value) {
		ArrayList<String[]> records = new ArrayList<String[]>();
		if (DotNetToJavaStringHelper.isNullOrEmpty(value)) {
			return records;
		}
		for (String record : StringHelper.SplitRemoveEmptyEntries(value,
				MessageDelimiterType.MessageInnerTagSeperatorthrString)) {
			records.add(StringHelper.Split(record, MessageDelimiterType.MessageInnerTagSeperatortwString));
		}
		return records;
	}

	private static String Field(String[] fields, int index) {
		return index < fields.length ? fields[index] : null;
	}

	private static String Text(Message message, MessageTagKey key) {
		Object value = message.getItem(key);
		return value != null ? value.toString() : null;
	}

	// ---------------------------------------------------------------- events

	private void OnMessageEvent(Message message, Room room, EventSource source) {
		MessageEventArgs args = new MessageEventArgs(message);
		args.setTag(room);
		Raise(args, source);
	}

	protected void OnNewRoomCreated(RoomEventArgs e) {
		Raise(e, NewRoomCreated);
	}

	protected void OnChatStatusUpdate(ChatStatusInfoEventArgs e) {
		Raise(e, ChatStatusUpdate);
	}

	protected void OnChatQueueStatusChanged(ChatQueueStatusEventArgs e) {
		Raise(e, ChatQueueStatusChanged);
	}

	private void Raise(EventArgs e, EventSource source) {
		try {
			eventManager.triggerEventSynchronously(this, e, source);
		} catch (RuntimeException ex) {
			// A failing listener must not stop the handling of the push.
		}
	}

	private void Register(GenericEventListener listener, EventSource source) {
		eventManager.registerEventListener(listener, source.EventClass, source.Condition);
	}

	private void Unregister(GenericEventListener listener, EventSource source) {
		eventManager.unregisterEventListener(listener, source.EventClass);
	}

	public void addNewChatMessage(GenericEventListener listener, EventSource source) {
		Register(listener, source);
	}

	public void removeNewChatMessage(GenericEventListener listener, EventSource source) {
		Unregister(listener, source);
	}

	public void addGetRecentConversationResponse(GenericEventListener listener, EventSource source) {
		Register(listener, source);
	}

	public void removeGetRecentConversationResponse(GenericEventListener listener, EventSource source) {
		Unregister(listener, source);
	}

	public void addGetRoomInfoResponse(GenericEventListener listener, EventSource source) {
		Register(listener, source);
	}

	public void removeGetRoomInfoResponse(GenericEventListener listener, EventSource source) {
		Unregister(listener, source);
	}

	public void addChatMessageAcknowledgement(GenericEventListener listener, EventSource source) {
		Register(listener, source);
	}

	public void removeChatMessageAcknowledgement(GenericEventListener listener, EventSource source) {
		Unregister(listener, source);
	}

	public void addNewRoomCreated(GenericEventListener listener, EventSource source) {
		Register(listener, source);
	}

	public void removeNewRoomCreated(GenericEventListener listener, EventSource source) {
		Unregister(listener, source);
	}

	public void addChatStatusUpdate(GenericEventListener listener, EventSource source) {
		Register(listener, source);
	}

	public void removeChatStatusUpdate(GenericEventListener listener, EventSource source) {
		Unregister(listener, source);
	}

	public void addChatQueueStatusChanged(GenericEventListener listener, EventSource source) {
		Register(listener, source);
	}

	public void removeChatQueueStatusChanged(GenericEventListener listener, EventSource source) {
		Unregister(listener, source);
	}
}
