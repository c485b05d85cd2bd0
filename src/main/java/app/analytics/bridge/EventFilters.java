package app.analytics.bridge;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names of analytics events that are kept to the measurement service itself and are not handed on
 * to listeners: internal install, exposure and experiment events.
 */
public final class EventFilters {
    public static final Set<String> excludedNames = new HashSet<>(Arrays.asList(
            "_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx",
            "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));

    private EventFilters() {
    }
}
