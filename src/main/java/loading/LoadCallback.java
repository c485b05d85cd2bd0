package loading;

/**
 * Result of a bitmap load: the loaded object, or a failure.
 */
public interface LoadCallback {
    void onSuccess(Object result);

    void onFailure();
}
