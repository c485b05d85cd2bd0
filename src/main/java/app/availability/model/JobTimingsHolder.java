package app.availability.model;

import java.util.ArrayList;

/**
 * The job timings of a schedule reply, one per time-of-day slug, and the timing slots still
 * available.
 */
public final class JobTimingsHolder {
    public final ArrayList<JobTiming> timings = new ArrayList<>();
    public final ArrayList<TimeInterval> availableSlots = new ArrayList<>();
}
