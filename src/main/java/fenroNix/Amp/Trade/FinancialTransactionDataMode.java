package fenroNix.Amp.Trade;

/**
 * Layout of an AmpFinancialTransaction record; it has one, with every field.
 */
public enum FinancialTransactionDataMode {
    allData
}
