package status;

/**
 * Progress of one piece of work on a job, such as sending a task or a note to the server.
 */
public enum JobStatus {
    NOT_STARTED,
    LOADING,
    SUCCESS
}
