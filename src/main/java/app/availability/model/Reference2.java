package app.availability.model;

/**
 * Plain size and label pair.
 */
public final class Reference2 {
    public long size;
    public String label;
}
