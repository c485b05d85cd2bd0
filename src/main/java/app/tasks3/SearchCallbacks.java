package app.tasks3;

/**
 * Marker interface SearchQueryTaskFragment requires of its host.
 */
public interface SearchCallbacks {
}
