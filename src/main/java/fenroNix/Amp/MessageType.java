package fenroNix.Amp;

import java.util.HashMap;

/**
 * Message types of the Amp protocol, sent as the MessageType tag. The numbers are the protocol:
 * each is unique and getStringValue() is the number as text. new Message() starts with the first
 * constant, the keep-alive ping.
 */
public enum MessageType {
    // Sent by the client
    ControlClientConnectRequestMessage(1),
    NewOrderRequest(2),
    EditOrderRequest(3),
    CloseHedgedPositions(4),
    PasswordChangeRequestMessage(5),
    ChartDataRequest(6),
    MarketDepthRequest(7),
    BinaryOptionOrderRequest(8),
    BinaryOptionTraderChoiceRequest(9),
    ApprovalRequest(10),
    DSRequest(11),
    PayGateMasterRequest(12),

    // Trading replies and pushes
    OrderStatusResponse(20),
    PositionStatus(21),
    OrderSettled(22),
    AccountSummary(23),
    DSResponse(24),
    ChartDataResponse(25),
    InstrumentStatusChange(26),
    PasswordChangeResponseMessage(27),
    ApprovalResponse(28),
    MarketDepthResponse(29),
    BinaryOptionTraderChoiceResponse(30),
    UserReloginRequest(31),
    GenericResponse(32),
    BinaryOptionContractStatusChange(33),
    BinaryOptionOrderResponse(34),
    ForceLogoutMessage(35),

    // Pay gate
    PayGateMasterResponse(40),
    PayGateTransactionRequest(41),
    PayGateTransactionResponse(42),
    PayGateStatusRequest(43),
    PayGateStatusResponse(44),
    PayGateSyncRequest(45),
    PayGateSyncResponse(46),
    PayGateApprovalRequest(47),
    PayGateApprovalResponse(48),

    // Chat
    NewRoomCreationRequest(60),
    NewRoomCreationResponse(61),
    NewChatMessage(62),
    ChatMessageAcknowledgement(63),
    Chatroomaction(64),
    GetRoomInfoResponse(65),
    GetOfflineMessageResponse(66),
    GetRoomMessageResponse(67),
    GetContacListInfoResponse(68),
    statusChange(69),
    GetRecentConversationResponse(70),
    AddUserToChatResponse(71),
    ChatResponseFromQueue(72),
    ChatQueueStatus(73),

    // Administration
    AddUserResponse(80),
    EditUser(81),
    DeleteUser(82),
    AddGroup(83),
    EditGroup(84),
    DeleteGroup(85),
    RelocatingUsersGroups(86),

    // Not named by the client code: session and chat requests, for the connection, the chat client
    // and the stand-in server
    ControlClientConnectResponseMessage(100),
    LoginRequest(101),
    LoginResponse(102),
    LogoutRequest(103),
    LogoutResponse(104),
    ConnectionRequest(105),
    ConnectionResponse(106),
    DemoUserCreationRequest(107),
    DemoUserCreationResponse(108),
    GetRoomInfoRequest(109),
    GetOfflineMessageRequest(110),
    GetRoomMessageRequest(111),
    GetContacListInfoRequest(112),
    GetRecentConversationRequest(113),
    AddUserToChatRequest(114),
    ChatRequestToQueue(115);

    private static final HashMap<Integer, MessageType> mappings = new HashMap<Integer, MessageType>();

    static {
        for (MessageType item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    MessageType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The value as decimal text, as it is written on the wire.
     */
    public String getStringValue() {
        return String.valueOf(intValue);
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static MessageType forValue(int value) {
        return mappings.get(value);
    }
}
