package fenroNix.Amp.Trade;

/**
 * Layout of an AmpInstrumentTemplateInfo record; it has one, with every field.
 */
public enum AmpInstrumentTemplateInfoDataMode {
    AllData
}
