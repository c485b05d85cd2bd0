/*
 * Methodless marker that ReviewTaskFragment requires its attaching activity to implement.
 */
package app.tasks3;

public interface
ReviewCallbacks {
}
