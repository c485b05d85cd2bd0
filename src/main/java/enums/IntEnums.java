package enums;

/**
 * Enums kept as plain ints: each constant is its ordinal plus one, so 0 means "no value".
 */
public final class IntEnums {
    private IntEnums() {
    }

    /**
     * The constants of an int enum with count entries, in declaration order: 1, 2, ..., count.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
