package app.analytics;

/**
 * Analytics keys: the Amplitude login event and the time the job list was last requested.
 */
public enum AnalyticsEvent {
    AMPLITUDE_LOGIN,
    API_REQUESTED_TIME_JOB_LIST
}
