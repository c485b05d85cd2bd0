package app.availability.model;

/**
 * Plain holder of a code and its description.
 */
public final class KeyValue {
   public String description;
   public String code;
}
