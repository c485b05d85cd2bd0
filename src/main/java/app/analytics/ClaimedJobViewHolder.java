package app.analytics;

/**
 * A holder that waits on a running job for its content.
 */
public interface ClaimedJobViewHolder {
}
