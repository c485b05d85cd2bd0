package app.data;

/**
 * The catalog that a user's settings refer to; copies of the settings share it.
 */
public final class Catalog {
    public long id;
    public String name;
}
