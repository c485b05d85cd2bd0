package types;

/**
 * The state of a request made on a job.
 */
public enum RequestStatus {
    REQUESTED,
    APPROVED
}
