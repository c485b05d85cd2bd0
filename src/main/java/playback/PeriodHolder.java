/*
 * Pairs a period identifier with the Timeline read from a PeriodSource at construction. getValue
 * returns the identifier, and getTimeline returns whatever timeline is currently assigned to the
 * non-final field.
 */
package playback;

import androidx.media3.common.Timeline;

import source.PeriodSource;

public final class PeriodHolder implements EventLog {
    public final Object periodId;
    public Timeline timeline;

    public PeriodHolder(Object periodId, PeriodSource periodSource) {
        this.periodId = periodId;
        timeline = periodSource.timeline;
    }

    @Override
    public final Object getValue() {
        return periodId;
    }

    @Override
    public final Timeline getTimeline() {
        return timeline;
    }
}
