package status;

/**
 * Progress of one piece of work on a job, such as sending a task or a note to the server.
 */
public enum JobStatus {
    NOT_STARTED,
    LOADING,
    SUCCESS;

    /** True while the work is being sent, when the screen's inputs are locked. */
    public boolean isBusy() {
        return this == LOADING;
    }
}
