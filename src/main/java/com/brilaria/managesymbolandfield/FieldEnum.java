package com.brilaria.managesymbolandfield;

/**
 * The price fields a watch-list row can show. The stored field list holds these by name (Gson
 * writes enum constants by name), so renaming a constant drops it from lists saved earlier.
 */
public enum FieldEnum {
    Bid,
    Ask,
    Open,
    High,
    Low,
    PreviousClose,
    Time,
    Last,
    Spread,
    Itemtype,
    Openprice,
    Name,
    TradingStatus,
    Status,
    NetChange
}
