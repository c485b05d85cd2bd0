package analytics;

/**
 * A callback that an app registers with the measurement service for its ClientInfo.
 */
public interface ViewClickListener {
}
