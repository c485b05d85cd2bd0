/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.tasks3;

public interface CacheMarker {
}
