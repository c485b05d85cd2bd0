package analytics;

/**
 * A listener that an app registers with the measurement service.
 */
public interface ClaimedJobViewHolder {
}
