package app.status;

/**
 * Compares status values held as small ints: each status is its position in its list plus one, and
 * 0 stands for no status at all.
 */
public final class StatusChecker {

    private StatusChecker() {
    }

    /**
     * True when value is the status numbered expected. A value of 0 (no status) throws, so callers
     * check for 0 first where it can occur.
     */
    public static boolean matches(int value, int expected) {
        if (value == 0) {
            throw new NullPointerException("status is not set");
        }
        return value == expected;
    }

    /**
     * Same comparison as {@link #matches(int, int)}.
     */
    public static boolean matchesStatus(int value, int expected) {
        return matches(value, expected);
    }

    /**
     * True when flags holds the mode numbered flag; same comparison as {@link #matches(int, int)}.
     */
    public static boolean hasFlag(int flags, int flag) {
        return matches(flags, flag);
    }

    /**
     * Same comparison as {@link #matches(int, int)}.
     */
    public static boolean isStatus(int value, int expected) {
        return matches(value, expected);
    }

    /**
     * Same comparison as {@link #matches(int, int)}; callers pass 1, the success status.
     */
    public static boolean isSuccess(int value, int expected) {
        return matches(value, expected);
    }

    /**
     * Same comparison as {@link #matches(int, int)}.
     */
    public static boolean check(int value, int expected) {
        return matches(value, expected);
    }

    /**
     * Position in its list of the status numbered value (value minus one). A value of 0 (no
     * status) throws.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("status is not set");
        }
        return value - 1;
    }

    /**
     * Same as {@link #ordinal(int)}.
     */
    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    /**
     * Same as {@link #ordinal(int)}.
     */
    public static int toPosition(int value) {
        return ordinal(value);
    }

    /**
     * Same as {@link #ordinal(int)}.
     */
    public static int fromCode(int value) {
        return ordinal(value);
    }

    /**
     * Appends value and then tail to builder and returns the builder's whole text.
     */
    public static String join(Object value, String tail, StringBuilder builder) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }

    /**
     * The four texts one after another, e.g. a label, a value, a second label and a second value.
     */
    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
