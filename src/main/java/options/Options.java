/*
 * Holds two flags, sizeLimited and minimal, and the constructor rejects them both being true.
 * maxSize is accepted but not stored.
 */
package options;

public class Options {

    public final boolean sizeLimited;

    public final boolean minimal;

    /**
     * Shared default with both flags false.
     */
    public static final DefaultOptions DEFAULT = new DefaultOptions(-1, false, false);

    static {
        // These instances are discarded, so each only runs the constructor's check.
        new Options(-1, true, false);
        new Options(76, false, true);
        new Options(64, false, true);
    }

    // Size-limited and minimal options are mutually exclusive.
    public Options(int maxSize, boolean sizeLimited, boolean minimal) {
        this.sizeLimited = sizeLimited;
        this.minimal = minimal;
        // For example, (76, false, true) passes, while any call with both flags true throws.
        if (sizeLimited && minimal) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
}
