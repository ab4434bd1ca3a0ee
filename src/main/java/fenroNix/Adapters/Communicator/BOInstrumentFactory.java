/*
 * Copies a server binary option instrument record onto a new instrument bound to the given symbol:
 * id, interval, lock-out interval, order and contract amount limits, payout, expiry price source
 * and enabled flag.
 */
package fenroNix.Adapters.Communicator;

import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiryPriceSource;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.Data.ISymbol;

/**
 * Builds binary option instruments from server records, on the symbol they trade.
 */
public class BOInstrumentFactory {

    public BinaryOptionInstrument CreateBoInstrument(ISymbol symbol, AmpBinaryOptionInstrument ampInstrument) {
        BinaryOptionInstrument instrument = new BinaryOptionInstrument(symbol);
        // With a null record nothing is copied, and the bare instrument on the symbol is still
        // returned rather than null.
        if (ampInstrument != null) {
            instrument.setBinaryOptionInstrumentId(ampInstrument.getBOInstrumentId());
            instrument.setInterval(ampInstrument.getInterval());
            instrument.setLockOutInterval(ampInstrument.getLockOutInterval());
            instrument.setMinAmountPerOrder(ampInstrument.getMinAmountPerOrder());
            instrument.setMaxAmountPerContract(ampInstrument.getMaxAmountPerContract());
            instrument.setPayoutPercentage(ampInstrument.getPayoutPercentage());
            // The source arrives as a number and is turned into the enum through forValue.
            instrument.setBOExpiryPriceSource(BinaryOptionExpiryPriceSource.forValue(ampInstrument.getBOExpiryPriceSource()));
            instrument.setEnabled(ampInstrument.getEnabled());
        }
        return instrument;
    }
}
