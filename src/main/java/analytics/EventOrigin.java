package analytics;

/**
 * Who logged an event: the app itself, or the measurement SDK on its own.
 */
public enum EventOrigin {
    APP,
    AUTO
}
