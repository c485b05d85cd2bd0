package support;

/**
 * Holds the session that callbacks act on; its type depends on who created the holder.
 */
public final class SessionHolder {
    public final Object target;

    public SessionHolder(Object target) {
        this.target = target;
    }
}
