package analytics;

/**
 * Where a batch of measurement data is uploaded from.
 */
public enum UploadSource {
    SGTM_CLIENT
}
