package app.coroutine;

import java.util.ArrayList;
import java.util.List;

/**
 * A running job with the holders that wait on it; a holder that goes away is removed.
 */
public final class CoroutineJob {
    public final List<Object> holders = new ArrayList<>();

    public final void remove(Object holder) {
        synchronized (holders) {
            holders.remove(holder);
        }
    }
}
