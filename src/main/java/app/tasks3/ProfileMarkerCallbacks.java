/*
 * Declares no methods; ProfileMarkerTaskFragment's attach check requires its host to implement it.
 */
package app.tasks3;

public interface ProfileMarkerCallbacks{
}
