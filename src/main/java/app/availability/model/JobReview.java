package app.availability.model;

/**
 * The customer's review of a job.
 */
public final class JobReview {
    public int rating;
    public String comment;
}
