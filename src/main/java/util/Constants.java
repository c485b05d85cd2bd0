package util;

/**
 * Time conversions that keep the two special time values, unset and end of source, as they are.
 */
public final class Constants {
    /** The time is not set. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** The time is the end of the source. */
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    private Constants() {
    }

    public static long msToUs(long timeMs) {
        return (timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE) ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return (timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE) ? timeUs : timeUs / 1000;
    }
}
