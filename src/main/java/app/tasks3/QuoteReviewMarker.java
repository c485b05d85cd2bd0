/*
 * Declares no methods; QuoteSubmitTaskFragment's attach check requires its host to implement it.
 */
package app.tasks3;

public interface QuoteReviewMarker{
}
