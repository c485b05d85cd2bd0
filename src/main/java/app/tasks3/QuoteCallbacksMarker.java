/*
 * Declares no methods; QuoteMarkerTaskFragment's attach check requires its host to implement it.
 */
package app.tasks3;

public interface QuoteCallbacksMarker{
}
