/*
 * Pairs a numeric tag id with a tag name.
 */
package app.availability.model;

public final class LineTag {
    public int tagId;
    public String tagName;
}
