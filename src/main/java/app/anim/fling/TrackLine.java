package app.anim.fling;

/**
 * The scope a fling scrolls through: each step goes to its ScrollLogic, on that logic's own
 * scroll scope.
 */
public final class TrackLine {
    public final ScrollLogic scrollLogic;

    public TrackLine(ScrollLogic scrollLogic) {
        this.scrollLogic = scrollLogic;
    }

    /** Scrolls by offset and returns the part consumed. */
    public long scrollBy(int source, long offset) {
        return scrollLogic.performScroll(scrollLogic.scrollScope, offset, source);
    }
}
