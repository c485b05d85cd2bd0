package app.model;

/**
 * Pairs a {@link JobStatusNote} with a {@code kind} tag.
 */
public final class JobWrapper {
    public final JobStatusNote note;
    public final int kind;
    public boolean visible;

    /**
     * visible always starts true; note may be null.
     */
    public JobWrapper(int kind, JobStatusNote note) {
        this.visible = true;
        this.kind = kind;
        this.note = note;
    }
}
