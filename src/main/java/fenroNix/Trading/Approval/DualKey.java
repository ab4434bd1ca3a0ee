package fenroNix.Trading.Approval;

/**
 * Request key made of a local request id and a reference id (the connection's). Two keys are equal
 * when both parts are equal.
 */
public class DualKey {
    private final int Key1;
    private final String Key2;

    public DualKey(int key1, String key2) {
        Key1 = key1;
        Key2 = key2;
    }

    public final int getKey1() {
        return Key1;
    }

    public final String getKey2() {
        return Key2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        DualKey other = (DualKey) obj;
        return Key1 == other.Key1 && (Key2 == null ? other.Key2 == null : Key2.equals(other.Key2));
    }

    @Override
    public int hashCode() {
        return 31 * Key1 + (Key2 == null ? 0 : Key2.hashCode());
    }

    @Override
    public String toString() {
        return Key1 + ":" + Key2;
    }
}
