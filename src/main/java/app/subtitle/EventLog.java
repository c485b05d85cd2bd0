package app.subtitle;

/**
 * Where a discarding track output sends samples: on to the real output, on until the metadata of
 * the next sample has passed, or away.
 */
public enum EventLog {
    PASS_THROUGH,
    DISCARD_AFTER_NEXT_SAMPLE_METADATA,
    DISCARDING
}
