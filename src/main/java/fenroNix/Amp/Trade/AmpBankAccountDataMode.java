package fenroNix.Amp.Trade;

/**
 * Layout of an AmpBankAccount record; it has one, with every field.
 */
public enum AmpBankAccountDataMode {
    AllData
}
