/*
 * Methodless marker that ReportTaskFragment requires its attaching activity to implement.
 */
package app.tasks3;

public interface
ReportCallbacks {
}
