package app.tasks3;

/**
 * Marker interface CancelTaskFragment2 requires of its host.
 */
public interface CancelCallbacks2 {
}
