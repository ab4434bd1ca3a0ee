package fenroNix.Amp;

import java.util.HashMap;

/**
 * Tag keys of an Amp message. A tag goes on the wire as value=text, so the numbers are the
 * protocol: each is unique and getStringValue() is the number as text.
 */
public enum MessageTagKey {
    // Framing
    InitItem(0),
    MessageType(1),
    TimeStamp(2),

    // Tags read or written by the client
    Account(3),
    AccountBalance(4),
    ActionBy(5),
    ActionType(6),
    Amount(7),
    AmpData(8),
    AmpDataMode(9),
    ApiStatus(10),
    ApprovalDetails(11),
    ApprovalDetailsDataFormat(12),
    ApprovalRequestId(13),
    ApprovalType(14),
    Ask(15),
    AvailableMargin(16),
    BOContractId(17),
    BOInstrumentId(18),
    BaseCurrencyRate(19),
    Bid(20),
    BlockedUsers(21),
    CancelQty(22),
    ChatHistory(23),
    ClosePositionDetails(24),
    ClosingPositionId(25),
    CollateralSecurity(26),
    Commision(27),
    CompressedData(28),
    CurrentStatus(29),
    DSReqContext(30),
    DSReqRowCount(31),
    DSResData(32),
    DSResTotalPage(33),
    DeliveryMode(34),
    Deposit(35),
    DisplayName(36),
    Enabled(37),
    Equity(38),
    ErrorId(39),
    ExecutedQty(40),
    ExecutionId(41),
    ExpiryPrice(42),
    ExpiryTime(43),
    High(44),
    InitiatedTime(45),
    Instrument(46),
    InstrumentSessionSettingId(47),
    Interval(48),
    IsClosed(49),
    IsReadOnly(50),
    Item(51),
    Last(52),
    LastUpdatedTime(53),
    LeverageOnPositions(54),
    LiqOrderNumber(55),
    Low(56),
    MailId(57),
    MarginStatus(58),
    MarketId(59),
    MaxDeviation(60),
    MaxItemCount(61),
    Message(62),
    Message_Id(63),
    NewPassword(64),
    NotifiedTime(65),
    OldPassword(66),
    OneSideMargin(67),
    OpenPositionId(68),
    OrderExpiryDateTime(69),
    OrderId(70),
    OrderLimitPrice(71),
    OrderPrice(72),
    OrderQty(73),
    OrderRejectReason(74),
    OrderSide(75),
    OrderSourceId(76),
    OrderStatus(77),
    OrderStopPrice(78),
    OrderTag(79),
    OrderType(80),
    OtherCharges(81),
    Parameter1(82),
    PayGateId(83),
    PayoutAmount(84),
    PayoutPercentage(85),
    PendingOrderId(86),
    PreviousUpdatedTime(87),
    Rate(88),
    RedirectedTime(89),
    RefAssociatedPendingOrderId(90),
    RefPositionIdOfBracket(91),
    ReferenceId(92),
    RemainingQty(93),
    Remarks(94),
    RemovedUser(95),
    RequestId(96),
    RequestedDate(97),
    Result(98),
    RoomActionType(99),
    RoomId(100),
    Room_Name(101),
    Sender_Name(102),
    SettledPL(103),
    SettledQty(104),
    SettlementId(105),
    Spread(106),
    StatusUpdate(107),
    Storage(108),
    TimeInForce(109),
    TimeUpdate(110),
    TransMasterId(111),
    TransactionDateTime(112),
    TransactionDetails(113),
    UnrealisedPL(114),
    UsedMargin(115),
    UserId(116),
    UserName(117),
    Users_DisplayNames(118),
    ValueDate(119),
    cliOrderId(120),

    // Not named by the client code: login, login reply sections and demo-user creation, for the
    // connection and the stand-in server
    Password(200),
    ProductName(201),
    ProductVersion(202),
    MyProducts(203),
    UserInfo(204),
    InstrumentTypes(205),
    SessionSettings(206),
    Instruments(207),
    Groups(208),
    GroupInstruments(209),
    InstrumentTemplates(210),
    InstrumentTemplatesInfo(211),
    CurrencyList(212),
    AccountCurrencies(213),
    AccountGroupMaps(214),
    Accounts(215),
    LoginInfoMessages(216),
    Name(217),
    Phone(218),
    City(219),
    State(220),
    Zip(221),
    Country(222),
    Address(223),
    SubscribeNewsLetters(224),
    EmailId(225);

    private static final HashMap<Integer, MessageTagKey> mappings = new HashMap<Integer, MessageTagKey>();

    static {
        for (MessageTagKey item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    MessageTagKey(int value) {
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
    public static MessageTagKey forValue(int value) {
        return mappings.get(value);
    }
}
