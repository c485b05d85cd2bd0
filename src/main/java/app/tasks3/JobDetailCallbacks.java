package app.tasks3;

/**
 * Marker interface that JobDetailTaskFragment requires of its host; the sign-in result is
 * delivered to that host.
 */
public interface JobDetailCallbacks {
}
