package app.tasks3;

/**
 * Marker interface FleetUsersTaskFragment requires of its host.
 */
public interface FleetUsersTaskCallbacks {
}
