package app.tasks3;

/**
 * Marker interface JobDetailsTaskFragment requires of its host, the screen that updates a job's price.
 */
public interface UpdatePriceView {
}
