package app.ui.lists;

import w7.y0_2;

// Immutable pair of a track and its index.
public final class TrackIndex {
    public final y0_2 track;
    public final int index;

    /**
     * Stores both values as given, with no null or range check.
     */
    public TrackIndex(y0_2 track, int index) {
        this.track = track;
        this.index = index;
    }
}
