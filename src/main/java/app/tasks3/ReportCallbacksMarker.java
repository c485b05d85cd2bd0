/*
 * Empty interface an activity must implement before DeadlineTaskFragment attaches to it.
 */
package app.tasks3;

public interface ReportCallbacksMarker {
}
