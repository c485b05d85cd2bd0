package hash;

/**
 * Steps of a running hash code.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * Adds the string's hash to the running hash and multiplies the sum, ready for the next field.
     */
    public static int addHash(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
