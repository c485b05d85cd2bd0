package playback;

import androidx.media3.common.Timeline;

/**
 * A media source as the playlist knows it: its unique value and the timeline it had last.
 */
public interface EventLog {
    Object getValue();

    Timeline getTimeline();
}
