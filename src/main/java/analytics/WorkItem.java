package analytics;

/**
 * The app instance id that the measurement service gives for an app.
 */
public final class WorkItem {
    public final String appInstanceId;

    public WorkItem(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }
}
