package app.model;

import app.availability.model.LocationAppliance;

/**
 * Pairs a {@link LocationAppliance} with a timestamp.
 */
public final class TimedNode {
    /**
     * Mutable pair with no constructor; timestamp defaults to 0.
     */
    public LocationAppliance appliance;
    public long jobId;
}
