package app.quote.ui2;

/**
 * Quote action taken from the job progress screen.
 */
public enum QuoteActionType {
    CLOSE
}
