package app.gestures;

import java.util.concurrent.CancellationException;

/**
 * Thrown to stop a running fling. The marker records where it was thrown from (0 for a scroll step).
 */
public final class AnimationCancelledException extends CancellationException {
    public final int marker;

    public AnimationCancelledException(String message, int marker) {
        super(message);
        this.marker = marker;
    }
}
