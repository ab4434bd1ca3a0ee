package fenroNix.Amp.Trade;

/**
 * Layout of an AmpEquityHitPriceInfo record; it has one, with every field.
 */
public enum AmpEquityHitPriceInfoDataMode {
    AllData
}
