package com.brilaria.utils;

/**
 * What a status bar notification is about. It decides which screen opens when the notification
 * is tapped.
 */
public enum NotificationType {
    /** An order was executed: opens the executed positions. */
    Executed,
    /** A position was settled: opens the settled positions. */
    Settled,
    /** Equity stop or margin call on an account: opens the accounts. */
    Account,
    /** A deposit or withdrawal request was answered: opens the accounts. */
    WithdrawalRequestReponse,
    /** A deposit or withdrawal was confirmed: opens the accounts. */
    RequestConfirmed,
    /** A deposit or withdrawal was cancelled: opens the accounts. */
    RequestCancelled,
    /** There are unread messages: opens the messages. */
    ShowUnreadMessage
}
