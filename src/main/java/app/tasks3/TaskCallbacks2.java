package app.tasks3;

/**
 * Marker interface ListTaskFragment requires of its host.
 */
public interface TaskCallbacks2 {
}
