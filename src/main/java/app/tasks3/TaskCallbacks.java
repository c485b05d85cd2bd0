package app.tasks3;

/**
 * Marker interface RequestTaskFragment requires of its host.
 */
public interface TaskCallbacks {
}
