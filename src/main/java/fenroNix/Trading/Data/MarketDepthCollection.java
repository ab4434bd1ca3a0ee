package fenroNix.Trading.Data;

import java.util.ArrayList;

/**
 * The depth levels of one item, best level first. Each level holds its bid and offer side.
 */
public class MarketDepthCollection {

    private final ArrayList<MarketDepth> levels = new ArrayList<MarketDepth>();

    private String itemCode;

    public final String getItemCode() {
        return this.itemCode;
    }

    public final void setItemCode(String value) {
        this.itemCode = value;
    }

    public MarketDepthCollection() {
    }

    public MarketDepthCollection(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * Appends a level; null is ignored.
     */
    public final void Add(MarketDepth level) {
        if (level != null) {
            synchronized (levels) {
                levels.add(level);
            }
        }
    }

    public final int size() {
        synchronized (levels) {
            return levels.size();
        }
    }

    /**
     * The level at index, counted from the best; throws for an index out of range.
     */
    public final MarketDepth getItem(int index) {
        synchronized (levels) {
            return levels.get(index);
        }
    }

    /**
     * A snapshot array of the levels; the level objects themselves are shared, so later updates
     * show in them.
     */
    public final MarketDepth[] GetMarketDepth() {
        synchronized (levels) {
            return levels.toArray(new MarketDepth[levels.size()]);
        }
    }

    /**
     * Clears both sides of every level; the levels stay in place.
     */
    public final void Clear() {
        synchronized (levels) {
            for (MarketDepth level : levels) {
                level.Clear();
            }
        }
    }
}
