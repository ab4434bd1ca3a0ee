package fenroNix.Amp.Trade;

/**
 * Layout of an AmpInstrumentTemplate record; it has one, with every field.
 */
public enum AmpInstrumentTemplateDataMode {
    AllData
}
