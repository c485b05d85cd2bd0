/*
 * Methodless marker that PayoutTaskFragment requires its attaching activity to implement.
 */
package app.tasks3;

public interface PayoutCallbacks {
}
