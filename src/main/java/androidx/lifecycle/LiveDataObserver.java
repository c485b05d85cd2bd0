package androidx.lifecycle;

/**
 * Receives each value that an observed source delivers.
 */
public interface LiveDataObserver {
    void onResult(Object value);
}
