package media;

/**
 * Counts of the media of a job.
 */
public final class MediaInfo {
    public int photoCount;
    public int videoCount;
}
