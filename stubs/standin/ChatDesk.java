package standin;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Utils.NumberHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Part of the stand-in trading server: the chat desk. Support queues, each with an agent; a room
 * per chat request the agent takes, where the agent answers every message; the user's earlier
 * conversations; notices sent to the user and their acknowledgement. Requests come on the command
 * port and get one reply each; what happens later (the agent taking the chat and answering, the
 * unread notices after login) is pushed on the trade port to the session that asked.
 */
final class ChatDesk {

    private static final String Record = MessageDelimiterType.MessageInnerTagSeperatorthrString;
    private static final String Field = MessageDelimiterType.MessageInnerTagSeperatortwString;
    /** How long the agent takes to pick up a chat or to answer. */
    private static final long AgentDelayMillis = 300;

    static final class Queue {
        final int id;
        final String name;
        final boolean available;
        final String agent;
        final String agentName;

        Queue(int id, String name, boolean available, String agent, String agentName) {
            this.id = id;
            this.name = name;
            this.available = available;
            this.agent = agent;
            this.agentName = agentName;
        }
    }

    /** One message in a room: its id, sender, time and RTF text. */
    static final class Line {
        final int id;
        final String sender;
        final String time;
        final String rtf;

        Line(int id, String sender, Date time, String rtf) {
            this.id = id;
            this.sender = sender;
            this.time = AmpDateFormatter.ConvertDateToAmpFormat(time);
            this.rtf = rtf;
        }
    }

    /** A chat with a queue's agent, or a notice (from the back office, read-only). */
    static final class Room {
        final int id;
        final String name;
        final String owner;
        final Queue queue;
        final String title;
        final List<Line> lines = new ArrayList<Line>();
        int requestId;
        boolean closed;
        boolean read;

        Room(int id, String owner, Queue queue, String title) {
            this.id = id;
            this.name = (queue == null ? "notice" : "chat") + id;
            this.owner = owner;
            this.queue = queue;
            this.title = title;
        }

        boolean isNotice() {
            return queue == null;
        }

        String sender() {
            return isNotice() ? "backoffice" : queue.agent;
        }

        String senderName() {
            return isNotice() ? "Back office" : queue.agentName;
        }
    }

    private final TradingServer server;
    private final Map<Integer, Queue> queues = new LinkedHashMap<Integer, Queue>();
    private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    private int nextRoomId = 1;
    private int nextLineId = 1;
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "StandInChatAgent");
        thread.setDaemon(true);
        return thread;
    });

    ChatDesk(TradingServer server) {
        this.server = server;
        Queue support = AddQueue(new Queue(1, "Customer support", true, "anna", "Anna (Support)"));
        AddQueue(new Queue(2, "Accounts and payments", true, "omar", "Omar (Accounts)"));
        AddQueue(new Queue(3, "Dealing desk", false, "lee", "Lee (Dealing)"));
        long day = 24L * 3600 * 1000;
        for (String user : new String[] { "demo", "trader" }) {
            Room chat = Open(user, support, "Customer support");
            chat.closed = true;
            Say(chat, user, new Date(System.currentTimeMillis() - 3 * day), "How do I change my password?");
            Say(chat, support.agent, new Date(System.currentTimeMillis() - 3 * day + 60000),
                    "Open Settings and choose Change password.");
            Room holiday = Open(user, null, "Market holiday");
            Say(holiday, "backoffice", new Date(System.currentTimeMillis() - day),
                    "Markets close early on Friday at 17:00.");
            Room instruments = Open(user, null, "New instruments");
            Say(instruments, "backoffice", new Date(System.currentTimeMillis() - 2 * day),
                    "Silver and gold now trade around the clock.");
            instruments.read = true;
        }
    }

    private Queue AddQueue(Queue queue) {
        queues.put(queue.id, queue);
        return queue;
    }

    private Room Open(String owner, Queue queue, String title) {
        Room room = new Room(nextRoomId++, owner, queue, title);
        rooms.put(room.name, room);
        return room;
    }

    private Line Say(Room room, String sender, Date time, String text) {
        return Add(room, sender, time, com.plaintortf.Rtf.rtf().p(text).out().toString());
    }

    private Line Add(Room room, String sender, Date time, String rtf) {
        Line line = new Line(nextLineId++, sender, time, rtf);
        room.lines.add(line);
        return line;
    }

    void Stop() {
        later.shutdownNow();
    }

    /**
     * The reply to a chat request of the user's session.
     */
    synchronized Message Reply(ServerState.User user, Message request) {
        String referenceId = Text(request, MessageTagKey.ReferenceId);
        Room room = rooms.get(Text(request, MessageTagKey.Room_Name));
        if (room != null && !room.owner.equals(user.name)) {
            room = null;
        }
        Message reply = null;
        switch (request.messageType) {
            case GetContacListInfoRequest:
                reply = ContactList();
                break;
            case GetOfflineMessageRequest:
                reply = OfflineNotices(user, referenceId);
                break;
            case ChatRequestToQueue:
                reply = RequestChat(user, request, referenceId);
                break;
            case NewChatMessage:
                reply = room == null || room.closed || room.isNotice() ? null : Chat(room, user, request, referenceId);
                break;
            case ChatMessageAcknowledgement:
                reply = room == null ? null : Acknowledge(room, request);
                break;
            case GetRecentConversationRequest:
                reply = RecentConversations(user);
                break;
            case GetRoomInfoRequest:
                reply = room == null ? null : RoomMessage(MessageType.GetRoomInfoResponse, room, true);
                break;
            case GetRoomMessageRequest:
                reply = room == null ? null : History(new Message(MessageType.GetRoomMessageResponse), room);
                break;
            default:
                break;
        }
        return reply != null ? reply : Refuse(request);
    }

    /**
     * The support group, its agents and the queues.
     */
    private Message ContactList() {
        Message reply = new Message(MessageType.GetContacListInfoResponse);
        reply.setItem(MessageTagKey.Groups, "1" + Field + "Support");
        StringBuilder agents = new StringBuilder();
        StringBuilder items = new StringBuilder();
        for (Queue queue : queues.values()) {
            agents.append(100 + queue.id).append(Field).append(queue.agent).append(Field)
                    .append(queue.available ? "Online" : "Offline").append(Field).append(queue.agentName).append(Field)
                    .append(1).append(Record);
            items.append(queue.id).append(Field).append(queue.name).append(Field).append(queue.available)
                    .append(Record);
        }
        reply.setItem(MessageTagKey.UserInfo, agents.toString());
        reply.setItem(MessageTagKey.Item, items.toString());
        return reply;
    }

    /**
     * The count of unread notices; a moment later each of them arrives as a notice room.
     */
    private Message OfflineNotices(ServerState.User user, String referenceId) {
        int unread = 0;
        for (Room room : rooms.values()) {
            if (room.isNotice() && !room.read && room.owner.equals(user.name)) {
                unread++;
                Message notice = RoomMessage(MessageType.NewRoomCreationRequest, room, true);
                Later(() -> server.Push(referenceId, notice));
            }
        }
        Message reply = new Message(MessageType.GetOfflineMessageResponse);
        reply.setItem(MessageTagKey.Result, String.valueOf(unread));
        return reply;
    }

    /**
     * An available queue takes the request (RequestPending); a moment later its agent opens a
     * room with the user's opening message and answers it. Any other queue rejects it.
     */
    private Message RequestChat(ServerState.User user, Message request, String referenceId) {
        Queue queue = queues.get(NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.Item)));
        Message reply = new Message(MessageType.ChatResponseFromQueue);
        TradingServer.Copy(request, reply, MessageTagKey.RequestId);
        TradingServer.Copy(request, reply, MessageTagKey.Item);
        if (queue == null || !queue.available) {
            reply.setItem(MessageTagKey.StatusUpdate, "3");
            return reply;
        }
        reply.setItem(MessageTagKey.StatusUpdate, "1");
        Room room = Open(user.name, queue, queue.name);
        room.requestId = NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.RequestId));
        Line opening = Add(room, user.name, new Date(), Text(request, MessageTagKey.Message));
        Later(() -> Start(room, opening, referenceId));
        return reply;
    }

    /**
     * The agent takes the chat: ChatStarted with the room, the room, the opening message and the
     * agent's answer.
     */
    private synchronized void Start(Room room, Line opening, String referenceId) {
        Message started = new Message(MessageType.ChatResponseFromQueue);
        started.setItem(MessageTagKey.RequestId, String.valueOf(room.requestId));
        started.setItem(MessageTagKey.Item, String.valueOf(room.queue.id));
        started.setItem(MessageTagKey.StatusUpdate, "2");
        started.setItem(MessageTagKey.Room_Name, room.name);
        server.Push(referenceId, started);
        server.Push(referenceId, RoomMessage(MessageType.NewRoomCreationResponse, room, false));
        server.Push(referenceId, LineMessage(room, opening));
        Answer(room, opening, referenceId);
    }

    /**
     * Stores the user's message and echoes it with its id; a moment later the agent answers.
     */
    private Message Chat(Room room, ServerState.User user, Message request, String referenceId) {
        Line line = Add(room, user.name, new Date(), Text(request, MessageTagKey.Message));
        Later(() -> Answer(room, line, referenceId));
        return LineMessage(room, line);
    }

    /**
     * The agent's answer, in its own words around what the user wrote.
     */
    private synchronized void Answer(Room room, Line to, String referenceId) {
        String text = PlainText(to.rtf);
        String answer = text.endsWith("?")
                ? "You asked: \"" + text + "\" Let me look into that for you, " + room.owner + "."
                : "Thank you, " + room.owner + ". I have noted: \"" + text + "\" Anything else?";
        server.Push(referenceId, LineMessage(room, Say(room, room.queue.agent, new Date(), answer)));
    }

    private Message Acknowledge(Room room, Message request) {
        room.read = true;
        Message reply = new Message(MessageType.ChatMessageAcknowledgement);
        reply.setItem(MessageTagKey.Room_Name, room.name);
        TradingServer.Copy(request, reply, MessageTagKey.Message_Id);
        reply.setItem(MessageTagKey.ChatHistory, room.name);
        return reply;
    }

    /**
     * One record per room of the user with its last message: roomId, roomName, sender, text,
     * time, Chat or Notice, unread, title.
     */
    private Message RecentConversations(ServerState.User user) {
        StringBuilder records = new StringBuilder();
        for (Room room : rooms.values()) {
            if (!room.owner.equals(user.name) || room.lines.isEmpty()) {
                continue;
            }
            Line last = room.lines.get(room.lines.size() - 1);
            records.append(room.id).append(Field).append(room.name).append(Field).append(last.sender).append(Field)
                    .append(last.rtf).append(Field).append(last.time).append(Field)
                    .append(room.isNotice() ? "Notice" : "Chat").append(Field).append(room.isNotice() && !room.read)
                    .append(Field).append(room.title).append(Record);
        }
        Message reply = new Message(MessageType.GetRecentConversationResponse);
        reply.setItem(MessageTagKey.ChatHistory, records.toString());
        return reply;
    }

    /**
     * A room's tags (name, id, owner, members, request, title, notice marker, read-only), with
     * its history when asked.
     */
    private Message RoomMessage(MessageType type, Room room, boolean withHistory) {
        Message message = new Message(type);
        message.setItem(MessageTagKey.Room_Name, room.name);
        message.setItem(MessageTagKey.RoomId, String.valueOf(room.id));
        message.setItem(MessageTagKey.Sender_Name, room.owner);
        message.setItem(MessageTagKey.Users_DisplayNames,
                room.owner + Field + room.owner + ";" + room.sender() + Field + room.senderName());
        if (room.requestId > 0) {
            message.setItem(MessageTagKey.RequestId, String.valueOf(room.requestId));
        }
        message.setItem(MessageTagKey.Remarks, room.title);
        if (room.isNotice()) {
            message.setItem(MessageTagKey.ActionType, "Notice");
        }
        message.setItem(MessageTagKey.IsReadOnly, String.valueOf(room.isNotice() || room.closed));
        return withHistory ? History(message, room) : message;
    }

    private static Message History(Message message, Room room) {
        message.setItem(MessageTagKey.Room_Name, room.name);
        StringBuilder records = new StringBuilder();
        for (Line line : room.lines) {
            records.append(line.id).append(Field).append(line.sender).append(Field).append(line.time).append(Field)
                    .append(line.rtf).append(Record);
        }
        message.setItem(MessageTagKey.ChatHistory, records.toString());
        return message;
    }

    private static Message LineMessage(Room room, Line line) {
        Message message = new Message(MessageType.NewChatMessage);
        message.setItem(MessageTagKey.Room_Name, room.name);
        message.setItem(MessageTagKey.RoomId, String.valueOf(room.id));
        message.setItem(MessageTagKey.Message_Id, String.valueOf(line.id));
        message.setItem(MessageTagKey.Sender_Name, line.sender);
        message.setItem(MessageTagKey.Message, line.rtf);
        message.setItem(MessageTagKey.TimeStamp, line.time);
        message.setItem(MessageTagKey.DisplayName, line.sender.equals(room.owner) ? room.owner : room.senderName());
        return message;
    }

    private void Later(Runnable task) {
        later.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException ex) {
                // The server is stopping.
            }
        }, AgentDelayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The text of an RTF message; text that is not RTF as it is.
     */
    static String PlainText(String rtf) {
        try {
            RTFEditorKit kit = new RTFEditorKit();
            Document document = kit.createDefaultDocument();
            kit.read(new StringReader(rtf), document, 0);
            return document.getText(0, document.getLength()).trim();
        } catch (Exception ex) {
            return rtf.trim();
        }
    }

    /**
     * GenericResponse InvalidRequest: no such room of the user, or a room closed to new messages.
     */
    private static Message Refuse(Message request) {
        Message reply = new Message(MessageType.GenericResponse);
        reply.setItem(MessageTagKey.ErrorId, String.valueOf(ServerError.InvalidRequest.getValue()));
        TradingServer.Copy(request, reply, MessageTagKey.UserName);
        return reply;
    }

    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? "" : value.toString();
    }
}
