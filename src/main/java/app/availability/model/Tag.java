/*
 * Holds a single name string and nothing else.
 */
package app.availability.model;

public final class Tag {
   public String name;
}
