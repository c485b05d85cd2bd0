package app.availability.model;

/**
 * The quote settings of a job: the hint that the quote's justification field shows (the field
 * falls back to its own hint when this one is empty).
 */
public final class QuoteSettings {
    public String justificationHint;
}
