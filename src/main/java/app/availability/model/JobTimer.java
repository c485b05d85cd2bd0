package app.availability.model;

/**
 * The work timer of a job: when it started and how long it has run before.
 */
public final class JobTimer {
    public long startedAt;
    public long elapsedMillis;
    public boolean running;
}
