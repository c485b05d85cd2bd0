package source;

import androidx.media3.common.Timeline;

/**
 * A media source together with the timeline that it reported last.
 */
public final class PeriodSource {
    public Timeline timeline;

    public PeriodSource(Timeline timeline) {
        this.timeline = timeline;
    }
}
