package app.availability.model;

/**
 * A small coded value from the server: a label and slug or code for item types and options, and
 * the latitude and longitude strings for a place.
 */
public final class Coordinates {
    public long id;
    public String label = "";
    public String slug = "";
    public String code = "";
    public String latitude;
    public String longitude;

    public Coordinates(long id) {
        this.id = id;
    }
}
