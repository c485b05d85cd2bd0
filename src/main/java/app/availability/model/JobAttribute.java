package app.availability.model;

/**
 * A named attribute of a job, looked up by name.
 */
public final class JobAttribute {
    public String name = "";
    public String value;
}
