/*
 * Methodless marker for VersionTaskFragment; VersionCheckTask casts the implementer to
 * BaseActivity.
 */
package app.tasks3;

public interface
VersionCallbacks {
}
