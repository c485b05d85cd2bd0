/*
 * Empty interface an activity must implement before CacheTaskFragment attaches to it.
 */
package app.tasks3;

public interface JobMarker {
}
