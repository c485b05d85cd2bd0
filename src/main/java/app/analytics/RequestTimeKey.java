/*
 * Single constant naming the job list API request time key.
 */
package app.analytics;

public enum RequestTimeKey {
    API_REQUESTED_TIME_JOB_LIST
}
