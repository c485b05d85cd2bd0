/*
 * Methodless marker; PassTaskFragment accepts only an activity implementing it, which
 * ApiRequestTask then casts.
 */
package app.tasks3;

public interface PassCallbacks {
}
