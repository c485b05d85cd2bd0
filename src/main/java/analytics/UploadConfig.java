package analytics;

/**
 * Settings of one upload request; for now only the source it comes from.
 */
public final class UploadConfig {
    public final UploadSource source;

    private UploadConfig(UploadSource source) {
        this.source = source;
    }

    public static UploadConfig forSource(UploadSource source) {
        return new UploadConfig(source);
    }
}
