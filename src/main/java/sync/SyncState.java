package sync;

/**
 * Whether a job's local changes have been sent to the server.
 */
public final class SyncState {
    public boolean synced;
    public long syncedAt;

    public SyncState(boolean synced) {
        this.synced = synced;
    }
}
