/*
 * Wraps a binary option contract as a combo-box entry. toString shows the contract's name with its
 * expiry time, and CompareTo orders entries by the contract's expiry time.
 */
package fenroNix.Trading.BinaryOptions;

public class BinaryOptionContractExpiryComboItem {

    private BinaryOptionContract privateBinaryOptionContract;

    public BinaryOptionContractExpiryComboItem(
            BinaryOptionContract BinaryOptionContract) {
        setBinaryOptionContract(BinaryOptionContract);
    }

    public final BinaryOptionContract getBinaryOptionContract() {
        return privateBinaryOptionContract;
    }

    private void setBinaryOptionContract(
            BinaryOptionContract value) {
        privateBinaryOptionContract = value;
    }

    @Override
    public String toString() {
        return getBinaryOptionContract().getContractNameWithExpiryTime();

    }

    public final int CompareTo(BinaryOptionContractExpiryComboItem other) {
        // Delegates to Date.compareTo, so the result is negative when this contract expires before
        // the other, zero when the expiry times are equal, and positive otherwise.
        return getBinaryOptionContract().getExpiryTime().compareTo(other.getBinaryOptionContract().getExpiryTime());
    }

    public final int CompareTo(Object o) {
        BinaryOptionContractExpiryComboItem item;
        // Anything that is not an item, including null, yields 1, so this item sorts after it.
        item = o instanceof BinaryOptionContractExpiryComboItem ? (BinaryOptionContractExpiryComboItem)o : (BinaryOptionContractExpiryComboItem)null;
        if (item  == null)
        {
            return 1;
        }
        return CompareTo(item);

    }
}
