/*
 * Builds a binary option contract on the given instrument, then copies its id, name, expiry time
 * and price, payout, status and enabled flag from the server record.
 */
package fenroNix.Adapters.Communicator;

import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;

/**
 * Builds binary option contracts from server contract records.
 */
public class BoContractFactory {

    public BinaryOptionContract CreateBinaryOptionContract(BinaryOptionInstrument instrument, AmpBinaryOptionContract ampContract) {
        BinaryOptionContract contract = new BinaryOptionContract(instrument);
        // A null record leaves the new contract with its default values, so the caller still gets
        // a contract back and not null.
        if (ampContract != null) {
            contract.setBOContractId(ampContract.getBOContractId());
            contract.setBOContractName(ampContract.getBOContractName());
            contract.setExpiryTime(ampContract.getExpiryTime());
            contract.setExpiryPrice(ampContract.getExpiryPrice());
            contract.setPayoutPercentage(ampContract.getPayoutPercentage());
            contract.setStatus(ampContract.getStatus());
            contract.setEnabled(ampContract.getEnabled());
        }
        return contract;
    }
}
