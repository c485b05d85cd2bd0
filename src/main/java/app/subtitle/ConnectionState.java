package app.subtitle;

/**
 * Identifies the media period that a playback state refers to, by the unique id of the period.
 */
public final class ConnectionState {
    public final Object periodUid;

    public ConnectionState(Object periodUid) {
        this.periodUid = periodUid;
    }
}
