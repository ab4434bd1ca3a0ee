package fenroNix.Amp.Trade;

/**
 * Layout of an AmpUserAccountMap record: the ids alone, or the ids followed by the user name.
 */
public enum UserAccountMapDataMode {
    MapOnly,
    MapWithUserName
}
