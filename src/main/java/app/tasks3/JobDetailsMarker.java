/*
 * Declares no methods, so any class can implement it as a type tag.
 */
package app.tasks3;

public interface JobDetailsMarker{
}
