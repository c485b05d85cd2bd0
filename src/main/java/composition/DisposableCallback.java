package composition;

/**
 * A callback tied to a pending operation: clear releases what it holds, and resumeWithException
 * delivers a failure to the operation's waiter.
 */
public abstract class DisposableCallback {
    public abstract void clear();

    public abstract void resumeWithException(Throwable cause);
}
