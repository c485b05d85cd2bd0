package app.images;

/**
 * Result of an image load: the loaded object, or a failure.
 */
public interface LoadCallback {
    void onLoaded(Object result);

    void onFailed();
}
