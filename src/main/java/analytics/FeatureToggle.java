package analytics;

import android.os.Bundle;

/**
 * A feature that can be switched off, and that reports its events to analytics while it is on.
 */
public interface FeatureToggle {
    boolean isEnabled();

    void logEvent(Bundle params);
}
