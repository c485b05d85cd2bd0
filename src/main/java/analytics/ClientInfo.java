package analytics;

/**
 * Identifies the calling app to the measurement service.
 */
public class ClientInfo {
    public final String appId;

    public ClientInfo(String appId) {
        this.appId = appId;
    }

    public final String getAppId() {
        return appId;
    }
}
