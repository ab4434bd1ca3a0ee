/*
 * Immutable value key whose equals and hashCode combine one int and two nullable strings, so it
 * can be used as a hash map key. toString joins the three parts with colons.
 */
package fenroNix.Trading.Approval;

/**
 * Request key made of a request id, a reference id and one more id. Two keys are equal when all
 * three parts are equal.
 */
public class TripleKey {
    private final int Key1;
    private final String Key2;
    private final String Key3;

    public TripleKey(int key1, String key2, String key3) {
        Key1 = key1;
        Key2 = key2;
        Key3 = key3;
    }

    public final int getKey1() {
        return Key1;
    }

    public final String getKey2() {
        return Key2;
    }

    public final String getKey3() {
        return Key3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        TripleKey other = (TripleKey) obj;
        return Key1 == other.Key1 && same(Key2, other.Key2) && same(Key3, other.Key3);
    }

    /**
     * Null-safe string comparison: two nulls count as equal, while a null and a non-null do not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Null strings hash as 0. For example, Key1 1, a Key2 hash of 5 and a null Key3 give
        // 31*(31*1+5)+0 = 1116.
        int hash = 31 * Key1 + (Key2 == null ? 0 : Key2.hashCode());
        return 31 * hash + (Key3 == null ? 0 : Key3.hashCode());
    }

    @Override
    public String toString() {
        return Key1 + ":" + Key2 + ":" + Key3;
    }
}
