package fenroNix.Trading.BinaryOptions;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binary option contracts keyed by contract id.
 */
public class BinaryOptionContractCollection extends ConcurrentHashMap<Integer, BinaryOptionContract> {
    private static final long serialVersionUID = 1L;

    public final BinaryOptionContract[] GetBinaryOptionContracts() {
        return values().toArray(new BinaryOptionContract[0]);
    }

    /**
     * First contract found whose binary option instrument has the given id; null when none.
     */
    public final BinaryOptionContract GetBOContractByBOInstrumentId(int boInstrumentId) {
        for (BinaryOptionContract contract : values()) {
            if (contract.getBOInstrumentId() == boInstrumentId) {
                return contract;
            }
        }
        return null;
    }

    /**
     * Contracts whose underlying symbol (instrument) has the given id.
     */
    public final BinaryOptionContract[] GetBOContractsByInstrumentId(int instrumentId) {
        ArrayList<BinaryOptionContract> list = new ArrayList<BinaryOptionContract>();
        for (BinaryOptionContract contract : values()) {
            if (contract.getBinaryOptionInstrument() != null
                    && contract.getBinaryOptionInstrument().getInstrumentId() == instrumentId) {
                list.add(contract);
            }
        }
        return list.toArray(new BinaryOptionContract[0]);
    }

    /**
     * Contracts that can take orders: Active, enabled, and with an instrument that has a symbol.
     */
    public final BinaryOptionContract[] GetAllActiveValidContracts() {
        ArrayList<BinaryOptionContract> list = new ArrayList<BinaryOptionContract>();
        for (BinaryOptionContract contract : values()) {
            if (contract.getStatus() == BinaryOptionContractStatus.Active && contract.getEnabled()
                    && contract.getSymbol() != null) {
                list.add(contract);
            }
        }
        return list.toArray(new BinaryOptionContract[0]);
    }
}
