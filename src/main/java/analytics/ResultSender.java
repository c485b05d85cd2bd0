package analytics;

import android.os.Bundle;

/**
 * Returns a result bundle to the receiver that asked for it.
 */
public interface ResultSender {
    void sendResult(com.google.android.gms.internal.measurement.n0_2 target, Bundle bundle);
}
