package fenroNix.Amp.Trade;

/**
 * Kind of account. Dealer, SuperDealer, ChiefDealer and Admin accounts manage other accounts.
 */
public enum TradeAccountType {
    TradeClient(1),
    Dealer(2),
    SuperDealer(3),
    ChiefDealer(4),
    Admin(5),
    MarketMaker(6),
    ClearingMember(7);

    private final int intValue;

    TradeAccountType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static TradeAccountType forValue(int value) {
        for (TradeAccountType item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
