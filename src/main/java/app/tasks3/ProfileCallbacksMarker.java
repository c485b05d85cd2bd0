/*
 * Empty interface an activity must implement before SearchTaskFragment attaches to it.
 */
package app.tasks3;

public interface ProfileCallbacksMarker {
}
