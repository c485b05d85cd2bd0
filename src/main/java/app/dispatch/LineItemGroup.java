package app.dispatch;

/**
 * Shared values for exceptions that end a gesture or a wait as normal control flow.
 */
public final class LineItemGroup {

    /**
     * An empty stack trace, set on such exceptions instead of filling in the real one, since they
     * are thrown often and never reported.
     */
    public static final StackTraceElement[] sharedStackTrace = new StackTraceElement[0];

    private LineItemGroup() {
    }
}
