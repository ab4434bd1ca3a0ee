/*
 * Pairs one position id with the quantity to close of it; AmpClosePositionDetails fills one from
 * the second and third fields of each record, files it under side one or two, and writes it back
 * as side, id, quantity.
 */
package fenroNix.Amp.Trade;

/**
 * One position of a close-hedged-positions request and the quantity to close of it.
 */
public class AmpClosePositioninfo {

    private int privatePositionId;

    public final int getPositionId() {
        return privatePositionId;
    }

    public final void setPositionId(int value) {
        privatePositionId = value;
    }

    private double privateQuantity;

    public final double getQuantity() {
        return privateQuantity;
    }

    public final void setQuantity(double value) {
        privateQuantity = value;
    }

    /**
     * Leaves the id at 0 and the quantity at 0.0 until the setters run.
     */
    public AmpClosePositioninfo() {
    }

    public AmpClosePositioninfo(int positionId, double quantity) {
        setPositionId(positionId);
        setQuantity(quantity);
    }
}
