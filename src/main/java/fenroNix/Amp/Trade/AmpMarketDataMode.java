package fenroNix.Amp.Trade;

/**
 * Layout of an AmpMarket record; it has one, with every field.
 */
public enum AmpMarketDataMode {
    AllData
}
