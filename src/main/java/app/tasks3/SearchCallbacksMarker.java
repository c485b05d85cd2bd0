/*
 * Empty interface an activity must implement before ReportTaskFragment2 attaches to it.
 */
package app.tasks3;

public interface SearchCallbacksMarker {
}
