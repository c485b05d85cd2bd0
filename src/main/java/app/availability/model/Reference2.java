package app.availability.model;

/**
 * Plain id and label pair.
 */
public final class Reference2 {
    public long id;
    public String label;
}
