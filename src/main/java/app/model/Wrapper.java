/*
 * Immutable holder for a single string value, set once at construction.
 */
package app.model;

public final class Wrapper {
    public final String value;

    public Wrapper(String value) {
        this.value = value;
    }
}
