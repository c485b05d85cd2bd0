/*
 * Methodless marker that ShareTaskFragment requires its attaching activity to implement.
 */
package app.tasks3;

public interface
ShareCallbacks {
}
