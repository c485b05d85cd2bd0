package app.model;

import app.availability.model.Job;
import app.availability.model.LocationAppliance;

/**
 * Pairs a {@link LocationAppliance} with a {@link Job}, tagged with a {@code kind}.
 */
public final class Binding {
    public final int kind;
    public final LocationAppliance appliance;
    public final Job job;

    /**
     * All three fields are final; null is not checked.
     */
    public Binding(int kind, LocationAppliance appliance, Job job) {
        this.kind = kind;
        this.appliance = appliance;
        this.job = job;
    }
}
