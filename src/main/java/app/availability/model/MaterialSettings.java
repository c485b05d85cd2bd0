package app.availability.model;

/**
 * The material settings of a job: the key of the measure unit (one of the configured measure
 * units, such as "linear-ft") that a new material starts in.
 */
public final class MaterialSettings {
    public String unit;
}
