package app.subtitle;

/**
 * Something that holds state to clear for reuse, and resources to give back when it is done.
 */
public interface ReleaseHandler {
    void reset(Object value);

    void release();
}
